/* Stand-in for the maker's UI toolkit (not available): told of the items a Shuttle moves. */
package oracle.bali.ewt.shuttle;

import java.util.EventListener;

public interface ShuttleListener
  extends EventListener
{
  /**
   * Items moved from the "from" picker to the "to" picker.
   */
  public void shuttleItemsMoved(ShuttleEvent event);

  /**
   * Items moved back from the "to" picker to the "from" picker.
   */
  public void shuttleItemsRemoved(ShuttleEvent event);

  /**
   * The order of the "to" picker's items changed.
   */
  public void shuttleItemsReordered(ShuttleEvent event);
}
