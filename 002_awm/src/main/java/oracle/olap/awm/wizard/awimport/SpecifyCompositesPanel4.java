package oracle.olap.awm.wizard.awimport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the create wizard where the order of the members of each cube's composite
 * is set: the cube is chosen in the combo box, and its members (dimensions, and composites as
 * "&lt;A B&gt;") are moved with the Up and Down buttons. updateGridDataAndOrder gives the members
 * the order of the rows.
 */
public class SpecifyCompositesPanel4 extends WizardPanel
{
  public SpecifyCompositesPanel4(ImportWizard importWizard)
  {
    super("wizard_aw_create_dim_order"); //$NON-NLS-1$
    m_importWizard = importWizard;
    if (importWizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_dim_order"); //$NON-NLS-1$
    jbInit();
  }

  public JComboBox getCubeNameCB()
  {
    return m_cubeNameCB;
  }

  /**
   * Lists the cubes in the combo box.
   */
  public void initialiseCubeListComboBox(Vector cubeNames)
  {
    // Changing the combo box's items fires selection events. The flag keeps the listener from
    // saving and reloading the grid while the list is rebuilt.
    m_filling = true;
    m_cubeNameCB.removeAllItems();
    for (int i = 0; i < cubeNames.size(); i++)
      m_cubeNameCB.addItem(cubeNames.get(i));
    m_filling = false;
  }

  /**
   * Shows the members of the cube's composite in their order.
   */
  public void initialiseDimensionNameGrid(String cubeName)
  {
    // Remembered so that updateGridDataAndOrder writes back to the cube whose members are shown.
    m_cubeName = cubeName;
    SpecifyCompositesPanel3.fillGrid(m_grid, m_importWizard.getCompositesListForCube(cubeName));
  }

  /**
   * Gives the members of the shown cube's composite the order of the grid's rows.
   */
  public void updateGridDataAndOrder()
  {
    // Does nothing before any cube is shown, or when the cube has no composite.
    AWComposite composite = (m_cubeName == null) ? null : m_importWizard.getCompositesListForCube(m_cubeName);
    if (composite == null)
      return;
    Vector members = composite.getCompositeVector();
    for (int row = 0; row < m_grid.getRowCount(); row++)
    {
      Object label = m_grid.getData(0, row);
      // Each row goes to the first member with an equal label, and that member gets the row number
      // plus one, so row 0 becomes order 1. Rows with no matching member are skipped. Among
      // members sharing a label, only the first is renumbered.
      for (int i = 0; i < members.size(); i++)
      {
        Object member = members.get(i);
        if (SpecifyCompositesPanel3.getMemberLabel(member).equals(label))
        {
          if (member instanceof AWDimObject)
            ((AWDimObject)member).setOrder(row + 1);
          else
            ((AWComposite)member).setOrder(row + 1);
          break;
        }
      }
    }
  }

  private void jbInit()
  {
    setLayout(new BorderLayout(0, 5));
    MultiLineLabel topLabel = new MultiLineLabel();
    topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_4.TOP_LABEL")); //$NON-NLS-1$
    JPanel cubePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    JLabel cubeLabel = new JLabel(ResourceUtils.getString("MEASURE_FOLDER.CUBE.NAME")); //$NON-NLS-1$
    cubeLabel.setLabelFor(m_cubeNameCB);
    cubePanel.add(cubeLabel);
    cubePanel.add(m_cubeNameCB);
    JPanel north = new JPanel(new BorderLayout(0, 5));
    north.add(topLabel, BorderLayout.NORTH);
    north.add(cubePanel, BorderLayout.SOUTH);

    m_grid = new ArrayTwoDModel(1, 0);
    SpreadTable table = SpecifyCompositesPanel3.createMemberTable(m_grid);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(table);
    scrollPane.setPreferredSize(new Dimension(400, 200));

    add(north, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
    add(SpecifyCompositesPanel3.createMoveButtons(table, m_grid), BorderLayout.EAST);

    // Another cube keeps the order given to the one shown before.
    m_cubeNameCB.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Only the new selection is handled; the event for the item being deselected is ignored.
        if (m_filling || e.getStateChange() != ItemEvent.SELECTED)
          return;
        // Saving must come before reloading, because reloading replaces both the grid and the
        // remembered cube.
        updateGridDataAndOrder();
        initialiseDimensionNameGrid((String)e.getItem());
      }
    });
  }

  private ImportWizard   m_importWizard;
  private JComboBox      m_cubeNameCB = new JComboBox();
  private ArrayTwoDModel m_grid;
  private String         m_cubeName = null;
  private boolean        m_filling = false;
}
