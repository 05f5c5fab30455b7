/* Stand-in for the maker's UI toolkit (not available): told when a grid cell edit starts and ends. */
package oracle.bali.ewt.grid;

import java.util.EventListener;

public interface GridEditListener
  extends EventListener
{
  /**
   * An edit of the cell begins (a check cell: before its value is toggled).
   */
  public void cellEditing(GridEvent event);

  /**
   * The edited value is in the model.
   */
  public void cellEdited(GridEvent event);
}
