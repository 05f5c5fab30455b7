/* Stand-in for the maker's shared utilities (not available): a list of event listeners. */
package oracle.bali.share.event;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps listeners in the order they were added; a listener added twice is kept once.
 */
public class ListenerManager
{
  public ListenerManager()
  {
  }

  public synchronized void addListener(Object listener)
  {
    if (listener != null && !m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public synchronized void removeListener(Object listener)
  {
    m_listeners.removeElement(listener);
  }

  /**
   * The listeners at the time of the call, so a listener may add or remove listeners while the
   * event is delivered.
   */
  public synchronized Enumeration getListeners()
  {
    return ((Vector)m_listeners.clone()).elements();
  }

  private final Vector m_listeners = new Vector();
}
