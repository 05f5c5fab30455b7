package oracle.olap.awm.ui.dialog;

import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 *  A thread that is launched from the ThreadedDialog after user presses OK or YES button;
 */
public class ThreadedDialogActionThread extends Thread
{

   private ThreadedDialog m_dialog = null;

   // helper flag to do a check in case user closes dialog, then ActionThread's doAction
   // method is still running in background and returns or exceptions,  Exception handler would
   // hit if no dialog was found and InvokeLater would not attempt to interact with dialog.
   private boolean m_stop = false;

    /**
     *  Constructor.
     */

   public ThreadedDialogActionThread(ThreadedDialog dialog)
   {
     super("ThreadedDialogActionThread");

     //store dialog away for later.
     m_dialog = dialog;
   }

   /**
    *
    *  Starts the process of performing the action. Called when thread is started.
   */
   public void run()
   {
     boolean isRet = false;

     try
     {
       // Any exception is logged and counts as failure, so the dialog is told it cannot be
       // dismissed.
       isRet = doAction(m_dialog);
     }
     catch (Exception ex) {Logger.logError("ThreadedDialogActionThread.run", ex);}

     // inform dialog about state
     final boolean ret = isRet;
     // m_stop is set from the event thread and read here without synchronization; when set, the
     // dialog hears nothing.
     if (!m_stop)
     {
        if (ret == true) //action was performed successfully
        {
          MiscUtils.invokeInEventThreadLater(
             new Runnable() { public void run() {m_dialog.setErrorContext(getErrorContext());
                                                             m_dialog.dialogCanBeDismissed();} }
          );
        }
        else   //Could not perform action.  Tell dialog it cannot be undismissed
        {
          MiscUtils.invokeInEventThreadLater(
            new Runnable() { public void run() {m_dialog.setErrorContext(getErrorContext());
                                                            m_dialog.dialogCannotBeDismissed();} }
          );
        }
     }
   }

 /**
   *
   * Flag the thread as stopped so it no longer notifies the dialog.
 */
  protected void stopThread()
  {
    // Only suppresses the callbacks in run; it does not interrupt doAction.
    m_stop = true;
  }

  /**
   *
   * Perform Action.  Must be overriden in derived classes.
  */
   public boolean doAction(ThreadedDialog dialog)
   {
    // this method performs the action.  Return true if worked ok, otherwise false.
     return true;
   }

   private Object m_errorContext = null;

  /**
     * Set an object into this thread.  Used inside doAction by base class or setting the
     * error context.
     *
     * @param errorContext
     */
      protected void setErrorContext(Object errorContext)
      {
        m_errorContext = errorContext;
      }

      /**
       * Get the object that was set from the ActionThread.  This is also used in EventDispatchThread for
       * retrieving the error context thrown.
       * The error context is thrown by the doAction method in the ActionThread, or used myself to set the
       * error condition.
       */
      protected Object getErrorContext()
      {
        return m_errorContext;
      }


}
