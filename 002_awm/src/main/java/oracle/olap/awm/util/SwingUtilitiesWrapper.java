package oracle.olap.awm.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import oracle.olap.awm.preferences.PreferencesManager;

/**
 * A wrapper class for Swing Utilities class.
 * Runs the invokeAndWait in a different thread.  
 * If the thread does not finish within a given time, the thread may be interrupted. 
 */
public class SwingUtilitiesWrapper {
    /**
     * Constructor
     */
    public SwingUtilitiesWrapper() {
    }

    /**
     * If the property _aw.event.thread = N, calls SwingUtilities.invokeAndWait
     * Otherwise, calls the invokeAndWaitWithTimeOut method.
     * @param doRun  a Runnable object which contains the 'work' to be performed in the dispatching.
     */
    public static void invokeAndWait(Runnable doRun) throws InterruptedException, InvocationTargetException {
        // A null preference makes this throw NullPointerException, so the setting must exist.
        if (PreferencesManager.getInstance().getPreference("_aw.event.thread").equalsIgnoreCase("N")) {
            SwingUtilities.invokeAndWait(doRun);
        } else {
            // This path never throws the declared checked exceptions; errors from doRun are only
            // logged by the helper thread.
            invokeAndWaitWithTimeOut(doRun);
        }
    }

    /**
     * starts SwingUtilWrapperThread method
     * @param doRun  a Runnable object which contains the 'work' to be performed in the dispatching.
     */
    public static void invokeAndWaitWithTimeOut(Runnable doRun) {
        SwingUtilWrapperThread t = new SwingUtilWrapperThread(doRun);
        t.start();
        long start = System.currentTimeMillis();
        long cur = System.currentTimeMillis();
        // Polls every 100 ms for at most 3000 ms; the limit is fixed here and does not use
        // GetTimeout.
        while (t.isAlive() && cur - start < 3000) {
            // wait until the thread finishes or the timeout
            try {
                // Interrupts are swallowed so the wait continues until the thread ends or the time
                // is up.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            cur = System.currentTimeMillis();
        }
        if (t.isAlive()) {
            // On timeout the caller returns while doRun may still be queued or running on the
            // event thread.
            Logger.logDebug("SwingUtilitiesWrapper.invokeAndWait", "Thread not finished");
            if (PreferencesManager.getInstance().getPreference("_aw.event.thread.stop").equalsIgnoreCase("Y")) {
                // user wants to stop the thread if it is alive
                t.interrupt();
            }
        }
    }

    /**
     * Read in from aw startup key. If not present defaults to 3000.
     * @return timeout (in milliseconds) after which we end dispatching.
     */
    public static int GetTimeout() {
        if (!_readTimeout) {
            String timeout = PreferencesManager.getInstance().getPreference("_aw.event.thread.timeout");
            if (timeout != null) {
                // A non-numeric value throws NumberFormatException, and _readTimeout stays false
                // so the next call reads it again.
                _timeout = Integer.parseInt(timeout);
                // Values under 500 ms are raised to 500, e.g. "100" gives 500.
                if (_timeout < 500)
                    _timeout = 500;
            }
            _readTimeout = true;
        }

        return _timeout;
    }

    private static boolean _readTimeout = false;
    private static int _timeout = 3000;
}
