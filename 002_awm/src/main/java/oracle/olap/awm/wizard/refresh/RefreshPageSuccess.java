/*
 * Final page after a successful refresh: it shows the log the processing page stored on the wizard
 * and, when saving to a log file is enabled, a localized line naming the file location. Back is
 * disabled, and on entry button 0 is relabeled Cancel and cancelling is turned off.
 */
package oracle.olap.awm.wizard.refresh;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageSuccess extends RefreshWizardPage {
    public RefreshPageSuccess(RefreshWizard refreshWizard) {
        m_panel = new RefreshPageSuccessPanel(refreshWizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.IMPORT_SUCCESS.TITLE"));
        setCanGoBack(false);
    }

    protected void onEnterPage() {
       getWizard().setButtonsText(0, ResourceUtils.getString("WIZARD_CANCEL"));
        getWizard().setHelpID("wizard_aw_refresh_success");
        AwmHelp.getInstance().getHelpID(getWizard());
        getWizard().enableCancel(false);
        // With file logging off the note stays empty, leaving the stored log plus one trailing
        // newline.
        String logFileMessage = "";
        if(PreferencesManager.getInstance().getSaveToLogFile()){
            String logfileLocation = getRefreshWizard().getLogFileLocation();
            Object location = logfileLocation.toString();
            logFileMessage = MessageFormat.format(ResourceUtils.getString("REFRESH_WIZARD.PAGE.IMPORT_SUCCESS.LABEL_LOG"),
                                                          new Object[] { location}); }
        m_panel.getLogTextArea().setText( getRefreshWizard().getRefreshLog() + "\n" +
                                              logFileMessage
                                             );

    }

    private RefreshPageSuccessPanel m_panel = null;
    private static final String IMAGE = "awImport.gif";
}
