/*
 * Waits until its host dialog opens, then initialises the property viewer with the stored database
 * object and sets the dialog's title from a resource string.
 */
package oracle.olap.awm.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Initialises the property viewer and sets the dialog title once the dialog
 * has been opened.
 */
class AwmFrameDialogAdapter extends WindowAdapter {
	
	/**
	 * The database object is only held here and is passed to the viewer when the dialog opens, so
	 * it must still be valid then.
	 */
	AwmFrameDialogAdapter(AwmFrame frame, PropertyViewer dataObjectDialog, DatabaseDO dataObject, CreateDialogHost dialog) {
		super();

		this.frame = frame;
		this.dataObjectDialog = dataObjectDialog;
		this.databaseDO = dataObject;
		this.dialog = dialog;
	}
		
	public void windowOpened(WindowEvent e) {
		// A window fires windowOpened only on its first display, so the viewer is initialised once
		// per dialog.
		dataObjectDialog.initialise(databaseDO);
		
		// Set the title
		String title = ResourceUtils.getString("MODELER.DATABASE.ADD.TO.TREE");
		dialog.setTitle(title);
	}

	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------
	
	private final PropertyViewer dataObjectDialog;
	private final DatabaseDO databaseDO;
	private final CreateDialogHost dialog;
	
	@SuppressWarnings("unused")
	private final AwmFrame frame;
}
