/* Stand-in for the maker's UI toolkit (not available): items moved by a Shuttle. */
package oracle.bali.ewt.shuttle;

import java.awt.datatransfer.Transferable;
import java.util.EventObject;

public class ShuttleEvent
  extends EventObject
{
  public static final int ITEMS_MOVED = 1;
  public static final int ITEMS_REMOVED = 2;
  public static final int ITEMS_REORDERED = 3;

  public ShuttleEvent(Shuttle shuttle, int id, Transferable[] items)
  {
    super(shuttle);
    m_id = id;
    m_items = items;
  }

  public int getID()
  {
    return m_id;
  }

  public Transferable[] getItems()
  {
    return m_items;
  }

  private final int m_id;
  private final Transferable[] m_items;
}
