/*
 * Shows a PreferencesDialogPanel in a resizable ThreadedDialog, selects the requested tab after
 * setting the content, and supplies a PreferencesDialogActionThread for OK processing. When that
 * thread stores a ValidationError, dialogCannotBeDismissed shows its message. If the error names a
 * panel, it also switches the tabbed pane to that panel and focuses the offending component.
 */
package oracle.olap.awm.preferences;

import java.awt.Frame;
import java.util.Vector;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Used to set user preferences. The content for the dialog is <CODE>PreferencesDialogPanel</CODE>.
 */

public class PreferencesDialog extends ThreadedDialog {

    /**
     * Tab codes for the constructor and PreferencesDialogPanel.selectTab. DEFAULT_TAB, like any
     * unknown value, leaves the selection unchanged.
     */
    public static final int DEFAULT_TAB = 0;
    public static final int NAVIGATOR_TAB = 1;
    public static final int AW_TAB = 2;
    public static final int LOGGING_TAB = 3;
    PreferencesDialogPanel m_panel ;

    /**
     * Creates a new instance.
     *
     * @param parent The parent frame.
     */
    public PreferencesDialog( Frame parent, int tabToShow, boolean showNavigatorTab, boolean showAWTab, Vector propertyList ) {
	super( parent, ResourceUtils.getString("PREFERENCES_DIALOG.NAME"), 7);
	setResizable( true );
	m_panel = new PreferencesDialogPanel(this, showNavigatorTab, showAWTab, propertyList);
	
	setContent( m_panel );
        
	/* Select proper tab - otherwise last displayed tab is active when shown */
	m_panel.selectTab( tabToShow );
    }


    /* Implements ThreadedDialog::dialogCannotBeDismissed() */
    protected void dialogCannotBeDismissed() {
	super.dialogCannotBeDismissed();

	// Set by PreferencesDialogActionThread.doAction when validateTabs returns an error.
	Object obj = getErrorContext();
	if ( obj != null ) {
	    // Assumes only ValidationError is stored; any other type throws ClassCastException.
	    ValidationError ve = (ValidationError) obj;
	    MiscUtils.showError(ve.getError(), null);
            if (ve.getOffendingPanel() != null) {
                ((PreferencesDialogPanel) this.getContent()).tabbedPane.
                        setSelectedComponent(ve.getOffendingPanel());
                if ( ve.getOffendingComponent() != null )
                    ve.getOffendingComponent().requestFocus(); 
            }
	}
    }


    /* Implements ThreadedDialog::getActionThread() */
    protected ThreadedDialogActionThread getActionThread() {
	return new PreferencesDialogActionThread( this );
    }
}
