package oracle.olap.awm.wizard.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;

/**
 * Input handler of the hierarchy column of the export wizard's dimension grid: each row's cell is
 * chosen from the hierarchies of that row's dimension.
 */
class GridCellParamInputHandler extends ProxyInputHandler
    implements ItemListener
{
  public GridCellParamInputHandler(SpecifyDimHierPanel parent)
  {
    // The null handler is the fallback for rows without hierarchies, which keeps those cells from
    // being edited.
    super(NullInputHandler.getCellInputHandler());
    m_parentPanel = parent;
  }

  /**
   * Builds a combo box of the hierarchies of the row's dimension; a dimension without
   * hierarchies gets no combo box and its cell is not edited.
   */
  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    Vector hierarchies = m_parentPanel.getHierarchyVector(m_parentPanel.getDimensionName(row));
    if (hierarchies == null || hierarchies.size() == 0)
      return super.getCellInputHandler(grid, column, row);
    ComboBoxInputHandler handler = new ComboBoxInputHandler();
    handler.setItems(hierarchies.toArray());
    JComboBox comboBox = (JComboBox)handler.getEditControl(grid, column, row);
    // Removing first keeps the listener from being added twice if the same combo box is handed out
    // again. Otherwise each choice would be written twice.
    comboBox.removeItemListener(this);
    comboBox.addItemListener(this);
    // Only the last cell asked for is remembered, and every choice is written to that cell.
    m_grid = grid;
    m_column = column;
    m_row = row;
    return handler;
  }

  /**
   * Puts the chosen hierarchy into the row's cell.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // m_grid stays null until a combo box has been built.
    if (e.getStateChange() == ItemEvent.SELECTED && m_grid != null)
      m_grid.getModel().setData(m_column, m_row, e.getItem());
  }

  private SpecifyDimHierPanel m_parentPanel;
  private Grid                m_grid;
  private int                 m_column;
  private int                 m_row;
}
