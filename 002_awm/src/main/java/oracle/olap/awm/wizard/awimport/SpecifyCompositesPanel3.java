package oracle.olap.awm.wizard.awimport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the composite wizard where the members of the new composite are put in
 * order: one row per member (a dimension name, or a nested composite as "&lt;A B&gt;"), moved with
 * the Up and Down buttons. The page applies the row order to the composite.
 */
public class SpecifyCompositesPanel3 extends WizardPanel
{
  public SpecifyCompositesPanel3(ImportWizard importWizard, DefineCompositesWizard defineCompositesWizard)
  {
    super("wizard_aw_create_sparse_order"); //$NON-NLS-1$
    m_defineCompositesWizard = defineCompositesWizard;
    if (importWizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_sparse_order"); //$NON-NLS-1$
    jbInit();
  }

  public ArrayTwoDModel getGridArray()
  {
    return m_grid;
  }

  /**
   * Fills the grid with the members of the new composite, in their order.
   */
  public void initialiseDimensionNameGrid()
  {
    fillGrid(m_grid, m_defineCompositesWizard.getNewlyAddedComposite());
  }

  //--------------------------------------------------------------------------
  // Helpers shared by the composite panels
  //--------------------------------------------------------------------------

  /**
   * Returns the members (AWDimObjects and AWComposites) of a composite sorted by their order.
   */
  static Vector getOrderedMembers(AWComposite composite)
  {
    Vector members = new Vector(composite.getCompositeVector());
    // Insertion sort on a copy, so the composite's own vector keeps its listing. The sort is
    // stable: members with equal orders keep their listed order. For example, orders 2, 1, 2 put
    // the second member first, then the first and third as listed.
    for (int i = 1; i < members.size(); i++)
    {
      Object member = members.get(i);
      int j = i;
      while (j > 0 && getOrder(members.get(j - 1)) > getOrder(member))
      {
        members.set(j, members.get(j - 1));
        j--;
      }
      members.set(j, member);
    }
    return members;
  }

  /**
   * Returns how a member is shown: a dimension by its name, a composite by its dimensions in
   * angle brackets.
   */
  static String getMemberLabel(Object member)
  {
    if (member instanceof AWDimObject)
      return ((AWDimObject)member).getName();
    // Anything that is not an AWDimObject is taken to be an AWComposite; any other type throws
    // ClassCastException.
    return ((AWComposite)member).getFullCompositeName();
  }

  /**
   * Numbers the members of a composite 1, 2, ... in the order they are listed in.
   */
  static void renumber(AWComposite composite)
  {
    // Numbers come from the position in the vector, not from the current orders: three members get
    // 1, 2, 3 whatever they held before.
    Vector members = composite.getCompositeVector();
    for (int i = 0; i < members.size(); i++)
      setOrder(members.get(i), i + 1);
  }

  /**
   * Fills a one-column grid with the members of a composite, in their order.
   */
  static void fillGrid(ArrayTwoDModel grid, AWComposite composite)
  {
    // Old rows are removed first so that a refill does not add to the rows of the composite shown
    // before. A null composite leaves the grid empty.
    if (grid.getRowCount() > 0)
      grid.removeRows(0, grid.getRowCount());
    if (composite == null)
      return;
    Vector members = getOrderedMembers(composite);
    for (int row = 0; row < members.size(); row++)
    {
      // Column 0 holds the member's label, and updateGridDataAndOrder matches that label to find
      // the member again.
      grid.addRows(row, 1);
      grid.setData(0, row, getMemberLabel(members.get(row)));
    }
  }

  /**
   * Swaps a row of a one-column grid with the row above (step -1) or below (step 1), and returns
   * the row it moved to, or the row itself when it cannot move.
   */
  static int moveRow(ArrayTwoDModel grid, int row, int step)
  {
    int other = row + step;
    // A negative row means no row is given. A move past either end leaves the grid as it is, e.g.
    // row 0 with step -1 returns 0.
    if (row < 0 || other < 0 || other >= grid.getRowCount())
      return row;
    Object value = grid.getData(0, row);
    grid.setData(0, row, grid.getData(0, other));
    grid.setData(0, other, value);
    return other;
  }

  /**
   * Returns a table showing a one-column grid read only, with a header.
   */
  static SpreadTable createMemberTable(ArrayTwoDModel grid)
  {
    String[] headers = { ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.DIM_NAME") }; //$NON-NLS-1$
    SpreadTable table = new SpreadTable(grid, new ArrayOneDModel(headers), null);
    table.setRowHeaderVisible(false);
    table.setColumnWidth(0, 300);
    table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    // Cells cannot be edited, so each row keeps the exact label of its member.
    table.getGrid().setColumnCellInputHandler(0, NullInputHandler.getCellInputHandler());
    table.getColumnHeader().setCanMoveItems(false);
    table.getColumnHeader().setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
    return table;
  }

  /**
   * Returns a panel with Up and Down buttons that move the focus row of the table.
   */
  static JPanel createMoveButtons(final SpreadTable table, final ArrayTwoDModel grid)
  {
    JPanel buttons = new JPanel(new GridBagLayout());
    JButton up = new JButton(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.MOVE_UP")); //$NON-NLS-1$
    JButton down = new JButton(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.MOVE_DOWN")); //$NON-NLS-1$
    ActionListener mover = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Cell focus = table.getGrid().getFocusCell();
        if (focus == null)
          return;
        // Any command other than "down" moves the row up.
        int step = "down".equals(e.getActionCommand()) ? 1 : -1; //$NON-NLS-1$
        int row = moveRow(grid, focus.row, step);
        // Focus follows the moved row, so pressing the button again keeps moving the same member.
        // At an end the focus stays put.
        table.getGrid().setFocusCell(new Cell(0, row));
      }
    };
    up.setActionCommand("up"); //$NON-NLS-1$
    down.setActionCommand("down"); //$NON-NLS-1$
    up.addActionListener(mover);
    down.addActionListener(mover);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(0, 5, 5, 0);
    buttons.add(up, c);
    buttons.add(down, c);
    // The empty panel takes the spare height, which keeps the buttons at the top.
    c.weighty = 1.0;
    buttons.add(new JPanel(), c);
    return buttons;
  }

  /**
   * Same rule as getMemberLabel: anything that is not a dimension is cast to AWComposite.
   */
  private static int getOrder(Object member)
  {
    return (member instanceof AWDimObject) ? ((AWDimObject)member).getOrder()
                                           : ((AWComposite)member).getOrder();
  }

  private static void setOrder(Object member, int order)
  {
    if (member instanceof AWDimObject)
      ((AWDimObject)member).setOrder(order);
    else
      ((AWComposite)member).setOrder(order);
  }

  private void jbInit()
  {
    setLayout(new BorderLayout(0, 5));
    MultiLineLabel topLabel = new MultiLineLabel();
    topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_3.TOP_LABEL")); //$NON-NLS-1$
    // One column and no rows until the grid is filled.
    m_grid = new ArrayTwoDModel(1, 0);
    SpreadTable table = createMemberTable(m_grid);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(table);
    scrollPane.setPreferredSize(new Dimension(400, 200));
    add(topLabel, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
    add(createMoveButtons(table, m_grid), BorderLayout.EAST);
  }

  private DefineCompositesWizard m_defineCompositesWizard;
  private ArrayTwoDModel         m_grid;
}
