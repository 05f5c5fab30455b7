package oracle.olap.ExpressWorksheet;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarTextItem;
import oracle.olap.XCAModule.TextDataSink;

/** Implementation of a status bar. The main editor window uses this
 * class for the main status line in the window.
 * 
 */ 
class FrontEndStatusBar extends StatusBar implements TextDataSink {


    private StatusBarTextItem  _statusMsg;

    /**
     * 
     * @param initialMsg the initial status message
     */
    public FrontEndStatusBar(String initialMsg) {
	super();
	_statusMsg = new StatusBarTextItem(initialMsg);
	addItem(_statusMsg);
    }

    /**
    * Overridden to update the status message */
    public void setText(String msg) {
	if (! msg.equals(_statusMsg.getText())) {
	    _statusMsg.setText(msg);
            paintImmediate();
	}
    }

}
