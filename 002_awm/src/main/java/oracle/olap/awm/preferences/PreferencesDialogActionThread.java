package oracle.olap.awm.preferences;

import java.util.Vector;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

/**
 * The dialog thread for property preferences dialog.
 */

public class PreferencesDialogActionThread extends ThreadedDialogActionThread {

    /**
     * Creates a new instance.
     * 
     * @param dialog The dialog bound to this thread.
     */ 
    public PreferencesDialogActionThread( ThreadedDialog dialog ) {
	super( dialog );
    }

    /* Implements ThreadedDialogActionThread::doAction() */
    public boolean doAction( ThreadedDialog dialog ) {
        PreferencesDialogPanel content = (PreferencesDialogPanel) dialog.getContent();
        // Validation stops at the first failing tab, and nothing is saved unless every tab passes.
        ValidationError ve = content.validateTabs();
        
        if ( ve != null ) {
            setErrorContext(ve);
        }
        else {
            // Save preferences and notify listeners of changes
            Vector eventsVector = content.savePreferences();
            
            for ( int i = 0 ; i < eventsVector.size() ; i++ ) {
                PreferenceChangeEvent event = (PreferenceChangeEvent) eventsVector.elementAt(i);
                PreferencesManager.getInstance().firePreferenceChangeEvent(event);
            }
        }

        // Returning false keeps the dialog open so dialogCannotBeDismissed can show the error.
        return ve == null;
    }
    
}
