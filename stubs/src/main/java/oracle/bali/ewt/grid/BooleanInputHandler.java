/* Stand-in for the maker's UI toolkit (not available): toggles the Boolean of a check cell. */
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.model.TwoDModel;

/**
 * A press on the cell (a click, or the space bar) toggles its Boolean value in the model. The
 * grid's edit listeners hear cellEditing before the toggle and cellEdited after it.
 */
public class BooleanInputHandler
  extends CellInputHandler
{
  public BooleanInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return _sInstance;
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    _toggle(grid, column, row);
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
    if (event.getKeyChar() == ' ')
      _toggle(grid, column, row);
  }

  private void _toggle(Grid grid, int column, int row)
  {
    TwoDModel model = grid.getModel();
    if (!grid.isEnabled() || row < 0 || row >= model.getRowCount())
      return;
    grid.fireCellEditing(column, row);
    // Read after cellEditing, which may itself have changed the value.
    Object value = model.getData(column, row);
    model.setData(column, row, Boolean.valueOf(!Boolean.TRUE.equals(value)));
    grid.fireCellEdited(column, row);
  }

  private static final BooleanInputHandler _sInstance = new BooleanInputHandler();
}
