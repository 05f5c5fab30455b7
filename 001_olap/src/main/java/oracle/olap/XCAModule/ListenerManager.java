package oracle.olap.XCAModule;

/**
 * This class helps in managing listeners. It is essentially a wrapper around
 * the EWT listeners.
 */
public class ListenerManager {
  // EWT's listener manager
  oracle.ewt.event.ListenerManager listeners =
      new oracle.ewt.event.ListenerManager();

  /**
   * Add the specified listener to the list of listeners
   * @param l the listener
   */
  public synchronized void addListener(java.util.EventListener l) {
    listeners.addListener(l);
  }

  /**
   * Notify all the listeners by invoking the
   * notification callback on each listener
   * @param evt the event object to be dispatched
   * @param listener the implementation of a
   * callback operation on a given listener
   */
  public void notifyListeners(java.util.EventObject evt, Callback listener) {
    // A null enumeration means no listeners are registered, so nothing is notified.
    java.util.Enumeration e = listeners.getListeners();
    if (e == null)
      return; // nothing to do
    while (e.hasMoreElements()) {
      // A null callback or event stops dispatch for every remaining listener. It is checked inside
      // the loop, so an empty listener list never reaches it.
      if (listener == null || evt == null)
        break;
      // Only NullPointerException is caught here; any other runtime exception from a listener ends
      // the whole notification.
      try {
        // the callback does the dispatch, so the API of every
        // listener need not be known here.
        java.util.EventListener client = (java.util.EventListener) e.nextElement();
        listener.invoke(client, evt);
      }
      catch (NullPointerException npe) {
        // a listener failing with a null pointer is skipped
      }
    }
  }

  /**
   * Remove the specified listener from the list of listeners
   * @param l the listener to be removed
   */
  public synchronized void removeListener(java.util.EventListener l) {
    listeners.removeListener(l);
  }

  /**
   * The call back interface required by this listener
   * manager.
   */
  public interface Callback {
    void invoke(java.util.EventListener listener, java.util.EventObject evt);
  }
}
