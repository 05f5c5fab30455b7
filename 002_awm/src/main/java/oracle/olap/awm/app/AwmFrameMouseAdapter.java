package oracle.olap.awm.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for the AWM frame; mouse clicks are ignored.
 */
class AwmFrameMouseAdapter extends MouseAdapter {
	
	AwmFrameMouseAdapter(AwmFrame frame) {
		super();

		this.frame = frame;
	}

	/**
	 * Clicks are deliberately ignored; the frame reference is kept but unused.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	
	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------
	
	private final AwmFrame frame;
}
