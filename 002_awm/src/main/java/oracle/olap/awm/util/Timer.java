package oracle.olap.awm.util;

/**
 * Timer utility class
 * Used for timing events.
 */
public class Timer {
    /**
     * Constructor.
     * @param name a name for the operation.
     */
    public Timer(String name) {
        // Only note the time if timing is on.
        if (m_timing) {
            // Name and start are only kept while timing is on, so switching m_timing on after
            // construction prints a null name.
            m_name = name;
            m_start = System.currentTimeMillis();
        }
    }

    /**
     * Resets the time.
     */
    public void start() {
        // Only note the time if timing is on.
        if (m_timing) {
            m_start = System.currentTimeMillis();
        }
    }

    /**
     * Reports the time since start() was last called.
     */
    public void end() {
        // Only note the time if timing is on.
        if (m_timing) {
            m_end = System.currentTimeMillis();
            // Splits elapsed time into whole seconds and remainder, e.g. 2345 ms prints "2 seconds
            // 345 milliseconds".
            System.err.println("Timer '" + m_name
                    + "' took "
                    + (m_end - m_start)/1000
                    + " seconds "
                    + (m_end - m_start)%1000
                    + " milliseconds");
        }
    }

    /**
     * Turns timing on or off.
     * Turned off by default. 
     */
    public static boolean m_timing = false;
    
    /**
     * Instance fields, while m_timing is static and switches every Timer at once.
     */
    private String m_name = null;
    private long m_start=0, m_end=0;
}
