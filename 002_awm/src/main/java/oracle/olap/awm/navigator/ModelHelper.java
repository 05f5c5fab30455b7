package oracle.olap.awm.navigator;

import java.util.Vector;

import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;

/**
 * Keeps the listeners of a one-dimensional model and hands them its events.
 */
public class ModelHelper
{
  public ModelHelper()
  {
  }

  public synchronized void addModelListener(OneDModelListener listener)
  {
    // Adding a listener twice keeps one entry, so it gets each event once.
    if (!m_listeners.contains(listener))
    {
      m_listeners.addElement(listener);
    }
  }

  public synchronized void removeModelListener(OneDModelListener listener)
  {
    m_listeners.removeElement(listener);
  }

  /**
   * Hands the event to every listener (to the method its id names).
   */
  public void deliverEvent(OneDModelEvent event)
  {
    Object[] listeners;
    synchronized (this)
    {
      // Copied under the lock and delivered outside it, so a listener may add or remove listeners
      // while an event is handed out.
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
    {
      event.deliver((OneDModelListener)listeners[i]);
    }
  }

  private Vector m_listeners = new Vector();
}
