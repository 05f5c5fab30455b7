/*
 * Edits the composites of the cubes being imported. The wizard's composites table, a Hashtable
 * keyed by cube name, is the shared state, and every change here is made in place on its
 * AWComposite objects. initialiseCubeListComboBox must run before the table is shown, since
 * updateCompositeTable reads the cube names it stores. Choosing a cube in the combo box rebuilds
 * the member grid through initialiseDimensionNameGrid. defineComposite and removeComposite each
 * change the chosen cube's composite, renumber it, and then redraw both the member grid and the
 * bottom table.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the create wizard where the composites of the cubes are defined. Each cube
 * being imported has a composite holding its dimensions (kept in the wizard's composites table,
 * by cube name); the table at the bottom shows every cube's composite. For the cube chosen in the
 * combo box the members are listed: "Define" starts the composite wizard to group dimensions into
 * a new composite, "Remove" puts the dimensions of the chosen composite back.
 */
public class SpecifyCompositesPanel extends WizardPanel
{
  public SpecifyCompositesPanel(ImportWizard importWizard, SpecifyComposites page)
  {
    super("wizard_aw_create_composite"); //$NON-NLS-1$
    m_importWizard = importWizard;
    m_page = page;
    // When getImportWizardCalledMode is true, the add-cube help topic replaces the one given to
    // super.
    if (importWizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_composite"); //$NON-NLS-1$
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
    // Stored for updateCompositeTable and passed to the composite wizard to check names against.
    m_cubeNames = cubeNames;
    // m_filling mutes the item listener while the combo box is refilled, so the grid is not
    // rebuilt for each item added. As a result the member grid keeps showing its old cube until
    // initialiseDimensionNameGrid is called.
    m_filling = true;
    m_cubeNameCB.removeAllItems();
    for (int i = 0; i < cubeNames.size(); i++)
      m_cubeNameCB.addItem(cubeNames.get(i));
    m_filling = false;
  }

  /**
   * Makes sure each cube has its composite in the wizard (holding the cube's dimensions at
   * first), drops the composites of cubes no longer imported, and shows them all in the table.
   */
  public void initialiseCubeNameCompositeTable(Vector cubeNames)
  {
    Hashtable composites = m_importWizard.getCompositesTable();
    // The loop walks a copy of the keys, because removing from the Hashtable while iterating its
    // live key set would throw ConcurrentModificationException.
    for (Enumeration e = new Vector(composites.keySet()).elements(); e.hasMoreElements(); )
    {
      Object cubeName = e.nextElement();
      if (!cubeNames.contains(cubeName))
        composites.remove(cubeName);
    }
    for (int i = 0; i < cubeNames.size(); i++)
    {
      String cubeName = (String)cubeNames.get(i);
      // Existing composites are kept, so edits made earlier survive a return to this page; only
      // cubes without an entry get a new composite.
      if (composites.get(cubeName) == null)
        composites.put(cubeName, createCubeComposite(cubeName));
    }
    m_importWizard.setCompositesTable(composites);
    updateCompositeTable();
  }

  /**
   * Lists the members of the cube's composite.
   */
  public void initialiseDimensionNameGrid(String cubeName)
  {
    m_cubeName = cubeName;
    AWComposite composite = m_importWizard.getCompositesListForCube(cubeName);
    // The grid is cleared before the null check, so a cube with no composite shows an empty grid.
    if (m_memberGrid.getRowCount() > 0)
      m_memberGrid.removeRows(0, m_memberGrid.getRowCount());
    if (composite == null)
      return;
    // Hidden column 2 holds the member object itself, which lets removeComposite get the composite
    // back from the selected row.
    Vector members = SpecifyCompositesPanel3.getOrderedMembers(composite);
    for (int row = 0; row < members.size(); row++)
    {
      Object member = members.get(row);
      m_memberGrid.addRows(row, 1);
      m_memberGrid.setData(0, row, SpecifyCompositesPanel3.getMemberLabel(member));
      m_memberGrid.setData(1, row, ResourceUtils.getString((member instanceof AWComposite)
                                                           ? "IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.COMPOSITE" //$NON-NLS-1$
                                                           : "IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.DIMENSION")); //$NON-NLS-1$
      m_memberGrid.setData(2, row, member);
    }
  }

  // A new cube composite: the cube's dimensions, in the catalog's order.
  private AWComposite createCubeComposite(String cubeName)
  {
    AWComposite composite = new AWComposite();
    // The name is cut to 30 characters. For cube "SALES" it is "SALES_COMPOSITE", 15 characters,
    // and is kept whole. A 25-character cube name gives 35 characters, so the last 5, part of the
    // suffix, are dropped.
    String name = cubeName + "_COMPOSITE"; //$NON-NLS-1$
    composite.setName(name.length() > 30 ? name.substring(0, 30) : name);
    String owner = m_page.getOwnerForCubeName(cubeName);
    // Without a known owner the lookup is by cube name alone; otherwise it is narrowed to the
    // owner's cube.
    Vector dimensions = (owner == null)
                        ? DimensionBO.getDimensionsOwnedByCube(m_importWizard.getConnection(), cubeName)
                        : DimensionBO.getDimensionsOwnedByCube(m_importWizard.getConnection(), cubeName, owner);
    for (int i = 0; i < dimensions.size(); i++)
      composite.addDimension(new AWDimObject((String)dimensions.get(i), 0, 0));
    return composite;
  }

  private void updateCompositeTable()
  {
    if (m_compositeTable.getRowCount() > 0)
      m_compositeTable.removeRows(0, m_compositeTable.getRowCount());
    // Until the cube names have been set, the bottom table stays empty.
    if (m_cubeNames == null)
      return;
    for (int row = 0; row < m_cubeNames.size(); row++)
    {
      String cubeName = (String)m_cubeNames.get(row);
      AWComposite composite = m_importWizard.getCompositesListForCube(cubeName);
      m_compositeTable.addRows(row, 1);
      m_compositeTable.setData(0, row, cubeName);
      m_compositeTable.setData(1, row, (composite == null) ? "" : composite.getFullCompositeName()); //$NON-NLS-1$
    }
  }

  // Defines a new composite of the chosen cube with the composite wizard and adds it to the
  // cube's composite in place of its dimensions.
  private void defineComposite()
  {
    // Nothing happens until a cube has been shown in the member grid.
    AWComposite cubeComposite = (m_cubeName == null) ? null : m_importWizard.getCompositesListForCube(m_cubeName);
    if (cubeComposite == null)
      return;
    DefineCompositesWizard wizard = new DefineCompositesWizard(m_importWizard, m_cubeName, m_cubeNames);
    // On cancel, the cube's composite is left unchanged.
    if (!wizard.showInDialog(AwmFrame.getInstance()))
      return;
    AWComposite newComposite = wizard.getNewlyAddedComposite();
    // A composite defined with no members is dropped.
    if (newComposite.getCompositeVector().size() == 0)
      return;
    cubeComposite.deleteAllDimension(newComposite);
    cubeComposite.addComposite(newComposite);
    // Members are renumbered after the change, and then both views are redrawn because each reads
    // from the same composite object.
    SpecifyCompositesPanel3.renumber(cubeComposite);
    initialiseDimensionNameGrid(m_cubeName);
    updateCompositeTable();
  }

  // Removes the chosen composite from the cube's composite, putting its dimensions back.
  private void removeComposite()
  {
    int row = SpreadTableUtils.getTableSelectedRow(m_memberTable);
    AWComposite cubeComposite = (m_cubeName == null) ? null : m_importWizard.getCompositesListForCube(m_cubeName);
    // Only a composite row can be removed: the method does nothing when no row is selected, when
    // no cube is shown, or when the selected row holds a dimension.
    if (row < 0 || cubeComposite == null || !(m_memberGrid.getData(2, row) instanceof AWComposite))
      return;
    AWComposite composite = (AWComposite)m_memberGrid.getData(2, row);
    // The composite is removed by name, not by object.
    cubeComposite.removeCompositeAddDimensionsFromRemovedComposite(composite.getName());
    SpecifyCompositesPanel3.renumber(cubeComposite);
    initialiseDimensionNameGrid(m_cubeName);
    updateCompositeTable();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    MultiLineLabel topLabel = new MultiLineLabel();
    topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.TOP_LABEL")); //$NON-NLS-1$

    JPanel cubePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
    JLabel cubeLabel = new JLabel(ResourceUtils.getString("MEASURE_FOLDER.CUBE.NAME")); //$NON-NLS-1$
    cubeLabel.setLabelFor(m_cubeNameCB);
    cubePanel.add(cubeLabel);
    cubePanel.add(m_cubeNameCB);
    m_cubeNameCB.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // A combo box fires DESELECTED for the old item and then SELECTED for the new one.
        // Reacting only to SELECTED rebuilds the grid once per change.
        if (!m_filling && e.getStateChange() == ItemEvent.SELECTED)
          initialiseDimensionNameGrid((String)e.getItem());
      }
    });

    String[] memberHeaders = {
      ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.DIM_NAME"), //$NON-NLS-1$
      ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.TYPE"), //$NON-NLS-1$
      "hidden" //$NON-NLS-1$
    };
    m_memberGrid = new ArrayTwoDModel(memberHeaders.length, 0);
    m_memberTable = SpreadTableUtils.createSpreadTable(memberHeaders, m_memberGrid);
    m_memberTable.setColumnWidth(0, 250);
    // Column 2 stays hidden; it only holds the member object for that row.
    m_memberTable.setColumnVisible(2, false);
    EWTScrollPane memberPane = new EWTScrollPane();
    memberPane.getViewport().add(m_memberTable);
    memberPane.setPreferredSize(new Dimension(400, 150));

    JButton defineButton = new JButton(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.DEFINE")); //$NON-NLS-1$
    JButton removeButton = new JButton(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.REMOVE")); //$NON-NLS-1$
    defineButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        defineComposite();
      }
    });
    removeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeComposite();
      }
    });
    // The buttons are stacked in one column, and the filler with weighty 1.0 pushes them to the
    // top.
    JPanel buttons = new JPanel(new GridBagLayout());
    GridBagConstraints b = new GridBagConstraints();
    b.gridx = 0;
    b.gridy = GridBagConstraints.RELATIVE;
    b.fill = GridBagConstraints.HORIZONTAL;
    b.insets = new Insets(0, 5, 5, 0);
    buttons.add(defineButton, b);
    buttons.add(removeButton, b);
    b.weighty = 1.0;
    buttons.add(new JPanel(), b);
    JPanel members = new JPanel(new BorderLayout());
    members.add(memberPane, BorderLayout.CENTER);
    members.add(buttons, BorderLayout.EAST);

    String[] compositeHeaders = {
      ResourceUtils.getString("MEASURE_FOLDER.CUBE.NAME"), //$NON-NLS-1$
      ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.COMPOSITE") //$NON-NLS-1$
    };
    m_compositeTable = new ArrayTwoDModel(compositeHeaders.length, 0);
    SpreadTable compositeTable = SpreadTableUtils.createSpreadTable(compositeHeaders, m_compositeTable);
    compositeTable.setColumnWidth(0, 150);
    compositeTable.setColumnWidth(1, 350);
    EWTScrollPane compositePane = new EWTScrollPane();
    compositePane.getViewport().add(compositeTable);
    compositePane.setPreferredSize(new Dimension(400, 100));

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    add(topLabel, c);
    add(cubePanel, c);
    c.fill = GridBagConstraints.BOTH;
    // Spare height goes to the member list and the composite table by their weights, 1.0 to 0.5,
    // so the list gets two thirds of it.
    c.weighty = 1.0;
    add(members, c);
    c.weighty = 0.5;
    add(compositePane, c);
  }

  private ImportWizard      m_importWizard;
  private SpecifyComposites m_page;
  private JComboBox         m_cubeNameCB = new JComboBox();
  private ArrayTwoDModel    m_memberGrid;
  private SpreadTable       m_memberTable;
  private ArrayTwoDModel    m_compositeTable;
  private Vector            m_cubeNames = null;
  /**
   * The cube shown in the member grid, which both buttons act on; it is null until a cube has been
   * shown.
   */
  private String            m_cubeName = null;
  private boolean           m_filling = false;
}
