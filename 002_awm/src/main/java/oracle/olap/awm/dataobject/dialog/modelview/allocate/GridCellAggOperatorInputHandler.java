/*
 * Gives the operator column a combo box filled with that row's operator labels and reports each
 * choice back to the grid panel. getCellInputHandler records the grid, row and column being
 * edited, so itemStateChanged knows which row a later selection belongs to.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.model.ArrayTwoDModel;

// Supplies the operator combo box for the operator column of the grid.

class GridCellAggOperatorInputHandler extends ProxyInputHandler
              implements ItemListener
{
  private String []m_ComboList = null;
  private DimensionModelOperatorGridPanel m_parentPanel = null;
  private Grid m_grid;
  /**
   * Hold the cell most recently handed a combo box; they are overwritten each time
   * getCellInputHandler runs.
   */
  private int m_row, m_column;

  public GridCellAggOperatorInputHandler (DimensionModelOperatorGridPanel panel)
  {
    this(NullInputHandler.getCellInputHandler());
    m_parentPanel = panel;
  }

  public GridCellAggOperatorInputHandler
    (CellInputHandler handler)
  {
    super(handler);
  }

  /**
   * No state check is made, so a change in a JComboBox reaches this method for the deselected item
   * and then for the selected one; the later call leaves the new choice on the row.
   */
  public void itemStateChanged(ItemEvent evt)
  {
    String op = (String)evt.getItem();
    ArrayTwoDModel model = (ArrayTwoDModel)m_grid.getModel();
    m_parentPanel.setUIOperatorDisplay(m_row, op);
    m_parentPanel.getPropertyPanel().fieldValueChanged();
  }

  public CellInputHandler getCellInputHandler (Grid grid,
                                               int columnIndex,
                                               int rowIndex)
  {

    ComboBoxInputHandler opComboColumnHandler  = new ComboBoxInputHandler() ;
    JComboBox editor = (JComboBox) opComboColumnHandler.getEditControl(grid,columnIndex,
                                                                       rowIndex );

    // Removing before adding keeps this listener from being registered twice if the same editor is
    // returned again.
    editor.removeItemListener( this );
    editor.addItemListener( this );
    m_column = columnIndex;
    m_row = rowIndex;
    m_grid = grid;

    // The combo lists the labels from the row's operator lookup, the same labels the panel later
    // turns back into keys.
    opComboColumnHandler.setItems( m_parentPanel.getOperatorLookup( rowIndex ).getValues() );

    return (CellInputHandler)opComboColumnHandler;

  }
}
