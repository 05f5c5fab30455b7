package oracle.olap.awm.app;

import javax.swing.UIManager;

import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.IconCache;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.Timer;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Thread that sets the look and feel, shows the splash window and opens the
 * main frame.
 */
public class AppInitialisationThread extends Thread {

	/**
	 * Constructor 
	 */
	public AppInitialisationThread(ConnectionDetails connectionDetails) {
		super("AppInitialisationThread");
		
		m_connectionDetails = connectionDetails;
	}

	public void run() {
		Timer timer = new Timer("AppInitialisationThread");

		// The look and feel is applied on the event thread, and this thread waits for it, so the
		// splash window and frame below are created under the chosen look and feel.
		MiscUtils.invokeInEventThreadAndWait(new Runnable() {
			public void run() {
				try {
					String lookAndFeel = "O2";  // "O2" is the default L&F; "O" and "B" are also accepted

					AwmFrame.LOOK_AND_FEEL = "oracle.bali.ewt.olaf2.OracleLookAndFeel";
					
					// Set L&F based on the "_awm.look.feel" preference
					String _look_feel = PreferencesManager.getInstance().getPreference("_awm.look.feel");				
					// An empty or missing preference keeps the default "O2" look and feel.
					if (_look_feel != null  &&  _look_feel.length() > 0)
					{
						lookAndFeel = _look_feel;
					}
					// Any value other than "O" or "B" falls back to the class set above.
					if (lookAndFeel.equalsIgnoreCase("O"))
					{
						AwmFrame.LOOK_AND_FEEL = "oracle.bali.ewt.olaf.OracleLookAndFeel";
					}
					if (lookAndFeel.equalsIgnoreCase("B"))
					{
						AwmFrame.LOOK_AND_FEEL = "oracle.bali.ewt.olaf.BrowserLookAndFeel";
					}
					UIManager.setLookAndFeel(AwmFrame.LOOK_AND_FEEL);
					
					
				} catch (Exception ex) {
					// A failed look and feel is logged only; startup goes on with whatever look
					// and feel is current.
					Logger.logError("AppInitialisationThread.run()", ex);
				}
			}
		});
		
		// Show the splash window now so the user does not have to wait while frames are created
		SplashWindow splashWindow = new SplashWindow();
		splashWindow.setVisible(true);
		
		// Initialise the singletons
		IconCache.getInstance();
		
		// Initialise help
		AwmHelp.getInstance();
		
		// Create the main frame
		AwmFrame frame = null;
		// With no connection details the splash is hidden after the frame is built; otherwise it
		// is hidden first, before the frame is created with those details.
		if (m_connectionDetails == null) {
			frame = AwmFrame.getInstance();
			splashWindow.setVisible(false);
		} else {
			splashWindow.setVisible(false);
			frame = AwmFrame.getInstance(m_connectionDetails);
		}

		// Show the main frame
		if (frame != null) {
			frame.setVisible(true);
		}
		
		timer.end();
	}

	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------

	private ConnectionDetails m_connectionDetails = null;
}
