/* Stand-in for the maker's UI toolkit (not available): a change in a one-dimensional model. */
package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * A range of items of a OneDModel that was added, removed or changed. The ids are the ones the
 * program passes (2001 items added, 2002 items removed).
 */
public class OneDModelEvent
  extends EventObject
{
  public static final int ITEMS_ADDED = 2001;
  public static final int ITEMS_REMOVED = 2002;
  public static final int INVALIDATE_ITEMS = 2003;

  public OneDModelEvent(Object source, int id, int start, int count)
  {
    super(source);
    m_id = id;
    m_start = start;
    m_count = count;
  }

  public int getID()
  {
    return m_id;
  }

  public int getStart()
  {
    return m_start;
  }

  public int getCount()
  {
    return m_count;
  }

  /**
   * Hands this event to the listener method that matches its id.
   */
  public void deliver(OneDModelListener listener)
  {
    switch (m_id)
    {
      case ITEMS_ADDED:   listener.itemsAdded(this);      break;
      case ITEMS_REMOVED: listener.itemsRemoved(this);    break;
      default:            listener.invalidateItems(this); break;
    }
  }

  private final int m_id;
  private final int m_start;
  private final int m_count;
}
