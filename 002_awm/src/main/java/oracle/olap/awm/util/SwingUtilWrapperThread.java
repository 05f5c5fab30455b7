package oracle.olap.awm.util;

import javax.swing.SwingUtilities;

/**
 * Implements a thread to run SwingUtilities.invokeAndWait().
 */
class SwingUtilWrapperThread extends Thread {
    /**
     * Constructor.
     */
    public SwingUtilWrapperThread(Runnable doRun) {
        _doRun = doRun;
    }

    /**
     * Invokes the run method of doRun on the event dispatch thread.
     */
    public void run() {
        try {
            // Blocks this helper thread, not the caller, until the event dispatch thread has run
            // doRun.
            SwingUtilities.invokeAndWait(_doRun);
        } catch (Exception e) {
            // Failures inside doRun arrive wrapped and are only logged; the waiting caller never
            // sees them.
            Logger.logError("SwingUtilWrapperThread.run", e);
        }
    }

    Runnable _doRun;

}
