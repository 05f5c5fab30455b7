/* Stand-in for the maker's UI toolkit (not available): how the cells of a grid column take input. */
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The grid hands a cell's mouse clicks and typed keys to the handler of the cell's column, and
 * edits the cell in the control getEditControl gives (none: the cell is not edited in place).
 */
public abstract class CellInputHandler
{
  protected CellInputHandler()
  {
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
  }

  /**
   * A click on the cell acts as a press on it.
   */
  public void mouseClicked(MouseEvent event, Grid grid, int column, int row)
  {
    mousePressed(event, grid, column, row);
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
  }

  /**
   * The control the cell is edited in, or null when the cell is not edited in place.
   */
  public Component getEditControl(Grid grid, int column, int row)
  {
    return null;
  }

  /**
   * Mouse clicks that start an edit.
   */
  int getClickCountToStart()
  {
    return 2;
  }

  void setEditValue(Component control, Object value)
  {
  }

  Object getEditValue(Component control)
  {
    return null;
  }
}
