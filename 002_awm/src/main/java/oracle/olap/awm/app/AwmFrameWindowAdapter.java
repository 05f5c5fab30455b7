package oracle.olap.awm.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.olap.awm.navigator.Navigator;

/**
 * Window adapter for the AWM frame: exits the application when the window is
 * closed and refreshes the active navigator when the window gains focus.
 */
class AwmFrameWindowAdapter extends WindowAdapter {
	
	AwmFrameWindowAdapter(AwmFrame frame) {
		super();

		this.frame = frame;
	}
		
	public void windowClosing(WindowEvent event) {
		// Closing the main window ends the whole JVM, with no prompt to save.
		System.exit(0);
	}

    /**
     * Refreshes the tree for the active navigator when the main window gains focus.
     * Frozen trees are exempt. The tree is only refreshed if the user confirms
     * that any outstanding changes in the navigator may be lost.
     */
	public void windowGainedFocus(java.awt.event.WindowEvent e) {
        // Assumes an active navigator always exists; a null here would throw.
        Navigator navigator = frame.getActiveNavigator();
	    
	    if (!navigator.isTreeFrozen()) {
	        // If the user declines to lose changes, the tree is left as it is.
	        if (navigator.confirmLoseOutstandingChanges(null)) {
	            navigator.refreshTree();
	        }
	    }
    }
	
	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------
	
	private final AwmFrame frame;
}
