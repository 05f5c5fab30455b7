package oracle.olap.awm.app;

import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * The main class of the application, where everything is set in motion.
 */
public class AwmApp {

	/**
	 * Constructor
	 */
	public AwmApp() {
		// No connection details, so the frame opens without connecting.
		m_appThread = new AppInitialisationThread(null);
	}
	
	/**
	 * Constructor
	 */
	public AwmApp(String user, String password, String db) {
		// The credentials are wrapped and passed to the initialisation thread, which creates the
		// frame with them.
		m_appThread = new AppInitialisationThread(new ConnectionDetails(user, password, db));
	}
	    
	/**
	 * Start the initialisation thread.
	 */
	public void startInitializationThread() {
		// Construction always sets the thread, so this check always passes; calling this twice
		// throws, since a thread can be started only once.
		if (m_appThread != null) {
			m_appThread.start();
		}
	}

	/**
	 * Main
	 */
	public static void main(String[] args) {
		try {
			AwmApp app = new AwmApp();
			app.startInitializationThread();
		} catch (Exception ex) {
			System.out.println("Exception = " + ex);
		}
	}
	
	/**
	 * Close the application
	 */
	public static void close() {
		// Closing and the open check both act on the frame singleton, not on this object.
		AwmFrame.freeInstance();
	}

	/**
	 * Check if the application is open
	 */
	public static boolean isOpen() {
		return AwmFrame.instanceExists();
	}

	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------

	private AppInitialisationThread m_appThread = null;
}
