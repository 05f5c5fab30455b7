package oracle.olap.awm.ui;

import javax.swing.SwingUtilities;

/**
 * Runs a piece of work on its own thread, away from the event thread. A subclass puts the work in
 * construct(), whose result get() hands back; finished() then runs on the event thread, e.g. to
 * close a busy dialog. Typical use:
 * <pre>
 *   SwingWorker worker = new SwingWorker() {
 *     public Object construct() { ...; return result; }
 *     public void finished() { busyDialog.stop(); }
 *   };
 *   worker.start();
 *   busyDialog.startModal();
 *   Object result = worker.get();
 * </pre>
 */
public abstract class SwingWorker
{
  public SwingWorker()
  {
    Runnable doConstruct = new Runnable()
    {
      public void run()
      {
        try
        {
          setValue(construct());
        }
        finally
        {
          // Set and announced in the finally, so a get() waiting on this worker wakes even when
          // construct() throws; m_value then stays null.
          synchronized (SwingWorker.this)
          {
            m_done = true;
            SwingWorker.this.notifyAll();
          }
          // Queued only after the waiters are woken, and runs on the event thread whether or not
          // construct() threw.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              finished();
            }
          });
        }
      }
    };
    m_thread = new Thread(doConstruct, "SwingWorker"); //$NON-NLS-1$
  }

  /**
   * Does the work, on the worker thread.
   * @return the result, handed out by get()
   */
  public abstract Object construct();

  /**
   * Runs on the event thread once construct() has returned.
   */
  public void finished()
  {
  }

  /**
   * Starts the worker thread.
   */
  public void start()
  {
    m_thread.start();
  }

  /**
   * Interrupts the worker thread.
   */
  public void interrupt()
  {
    m_thread.interrupt();
  }

  /**
   * Waits for construct() to return and gives its result. Returns null when the worker was never
   * started, or when the waiting thread is interrupted.
   */
  public Object get()
  {
    synchronized (this)
    {
      // A thread never started is not alive, so get() returns null at once instead of waiting for
      // ever.
      while (!m_done && m_thread.isAlive())
      {
        try
        {
          wait();
        }
        catch (InterruptedException e)
        {
          // Restores the interrupt flag that wait() cleared.
          Thread.currentThread().interrupt();
          return null;
        }
      }
      return m_value;
    }
  }

  /**
   * Synchronized on the worker, as get() is, so get() sees the value written on the worker thread.
   */
  private synchronized void setValue(Object value)
  {
    m_value = value;
  }

  private Object  m_value = null;
  private boolean m_done  = false;
  private Thread  m_thread;
}
