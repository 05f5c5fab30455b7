/*
 * Final wizard page shown after a refresh fails: it displays the log text stored on the wizard
 * and, when the user preference to save logs to a file is on, a localized note naming the log file
 * location. Going back is disabled, and on entry button 0 is relabeled Cancel and cancelling is
 * turned off.
 */
package oracle.olap.awm.wizard.refresh;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageFailure extends RefreshWizardPage {
    public RefreshPageFailure(RefreshWizard refreshWizard) {
        m_panel = new RefreshPageFailurePanel(refreshWizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REFRESH_FAILURE.TITLE"));
        setCanGoBack(false);
    }

    protected void onEnterPage() {
       getWizard().setButtonsText(0, ResourceUtils.getString("WIZARD_CANCEL"));
        getWizard().setHelpID("wizard_aw_refresh_failure");
        AwmHelp.getInstance().getHelpID(getWizard());
        // The log note stays empty when file logging is off, so the text area then shows the
        // stored log followed by one trailing newline.
        String logFileMessage = "";
        getWizard().enableCancel(false);
        if(PreferencesManager.getInstance().getSaveToLogFile()){
            String logfileLocation = getRefreshWizard().getLogFileLocation();
            Object location = logfileLocation.toString();
            logFileMessage = MessageFormat.format(ResourceUtils.getString("REFRESH_WIZARD.PAGE.REFRESH_FAILURE.LABEL_LOG"),
                                                          new Object[] { location});
        }

        m_panel.getLogTextArea().setText( getRefreshWizard().getRefreshLog() + "\n" +
                                              logFileMessage
                                             );

    }
    RefreshPageFailurePanel m_panel = null;
    private static final String IMAGE = "awImport.gif";
}
