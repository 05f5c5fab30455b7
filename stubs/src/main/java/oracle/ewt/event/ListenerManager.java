/* Stand-in for the maker's lightweight UI toolkit (not available): a list of event listeners. */
package oracle.ewt.event;

import java.util.EventListener;
import java.util.Enumeration;
import java.util.Vector;

public class ListenerManager
{
  private final Vector<EventListener> m_listeners = new Vector<EventListener>();

  public synchronized void addListener(EventListener l)
  {
    if (l != null && !m_listeners.contains(l))
      m_listeners.addElement(l);
  }

  public synchronized void removeListener(EventListener l)
  {
    m_listeners.removeElement(l);
  }

  /**
   * The listeners registered now (a copy, so listeners may come and go while it is walked), or
   * null when there are none.
   */
  public synchronized Enumeration getListeners()
  {
    if (m_listeners.isEmpty())
      return null;
    return new Vector<EventListener>(m_listeners).elements();
  }
}
