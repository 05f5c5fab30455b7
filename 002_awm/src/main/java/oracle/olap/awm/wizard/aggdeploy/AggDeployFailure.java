package oracle.olap.awm.wizard.aggdeploy;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Last page in the deploy wizard (failure). When this page is showed,
 * the log message describes the error that occurred.
 * <br>
 * This page has only one button (Finish) for user to dismiss the wizard
 * and return to previous pane.
 *
 */
public class AggDeployFailure extends AggDeployWizardPage
{
    /**
     * Constructor
     *
     */
    public AggDeployFailure()
    {
        m_panel = new AggDeployFailurePanel();

        // The title comes from the import wizard's resource key.
        initialise(m_panel, IMAGE, ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.TITLE"));
        setCanGoBack(false);
    }

    protected void onEnterPage()
    {
        getWizard().enableCancel(false);
        String message = "";

        // The log file path is shown only when saving to a log file is enabled; otherwise the
        // message stays empty.
        if (PreferencesManager.getInstance().getSaveToLogFile()) {        

	        String filename = AggDeployWizard.getLogFileLocation();
	        
	        message = MessageFormat.format(
	            ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.LABEL_3"),
	            filename);
        }

        // When no import log is set, the concatenation shows the text "null".
        m_panel.getLogTextArea().setText(getAggDeployWizard().getImportLog() + "\n" + message);

        // Add help for the aggregation deployment failure page
        getWizard().setHelpID("wizard_aggplan_failed");
        // The help ID must be set before help is looked up for the wizard.
        AwmHelp.getInstance().getHelpID(getWizard());

    }

    AggDeployFailurePanel m_panel = null;

    private static final String IMAGE = "awImport.gif";
}
