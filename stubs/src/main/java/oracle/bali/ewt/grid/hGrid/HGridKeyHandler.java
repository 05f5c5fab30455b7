/* Stand-in for the maker's UI toolkit (not available): keys that expand and collapse hierarchical grid rows. */
package oracle.bali.ewt.grid.hGrid;

import java.awt.event.KeyEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.selection.Cell;

/**
 * The grid hands each key pressed to handleKeyEvent. Right (or +) expands the focus row of an
 * HArrayTwoDModel, left (or -) collapses it.
 */
public class HGridKeyHandler
{
  public HGridKeyHandler(Grid grid)
  {
    m_grid = grid;
  }

  public void handleKeyEvent(Grid grid, KeyEvent event)
  {
    Cell cell = grid.getFocusCell();
    if (cell == null || !(grid.getModel() instanceof HArrayTwoDModel))
      return;
    HArrayTwoDModel model = (HArrayTwoDModel)grid.getModel();
    HDataObject row = (HDataObject)model.getData(0, cell.row);
    if (!row.hasChildren())
      return;
    switch (event.getKeyCode())
    {
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_ADD:
        if (!row.isExpanded())
          model.expandRow(0, cell.row);
        event.consume();
        break;
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_SUBTRACT:
        if (row.isExpanded())
          model.collapseExpandedRow(cell.row);
        event.consume();
        break;
      default:
        break;
    }
  }

  private final Grid m_grid;
}
