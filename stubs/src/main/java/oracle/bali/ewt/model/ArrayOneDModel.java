/* Stand-in for the maker's UI toolkit (not available): a one-dimensional model over an array. */
package oracle.bali.ewt.model;

import java.util.Enumeration;
import java.util.Vector;

import oracle.bali.share.event.ListenerManager;

public class ArrayOneDModel
  implements OneDModel
{
  /**
   * A model of the given number of empty (null) items.
   */
  public ArrayOneDModel(int count)
  {
    m_data.setSize(count);
  }

  public ArrayOneDModel(Object[] data)
  {
    for (int i = 0; i < data.length; i++)
      m_data.addElement(data[i]);
  }

  public synchronized int getItemCount()
  {
    return m_data.size();
  }

  public synchronized Object getData(int index)
  {
    return m_data.elementAt(index);
  }

  public void setData(int index, Object data)
  {
    synchronized (this)
    {
      m_data.setElementAt(data, index);
    }
    _fire(OneDModelEvent.INVALIDATE_ITEMS, index, 1);
  }

  /**
   * Inserts the items before the given index.
   */
  public void addItems(int index, Object[] items)
  {
    synchronized (this)
    {
      for (int i = 0; i < items.length; i++)
        m_data.insertElementAt(items[i], index + i);
    }
    _fire(OneDModelEvent.ITEMS_ADDED, index, items.length);
  }

  public void removeItems(int index, int count)
  {
    synchronized (this)
    {
      for (int i = 0; i < count; i++)
        m_data.removeElementAt(index);
    }
    _fire(OneDModelEvent.ITEMS_REMOVED, index, count);
  }

  public void addModelListener(OneDModelListener listener)
  {
    m_listeners.addListener(listener);
  }

  public void removeModelListener(OneDModelListener listener)
  {
    m_listeners.removeListener(listener);
  }

  private void _fire(int id, int start, int count)
  {
    OneDModelEvent event = new OneDModelEvent(this, id, start, count);
    for (Enumeration e = m_listeners.getListeners(); e.hasMoreElements(); )
      event.deliver((OneDModelListener)e.nextElement());
  }

  private final Vector m_data = new Vector();
  private final ListenerManager m_listeners = new ListenerManager();
}
