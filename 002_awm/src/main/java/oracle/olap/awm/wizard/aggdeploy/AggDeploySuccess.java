package oracle.olap.awm.wizard.aggdeploy;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Last page in the deploy wizard (success). When this page is showed,
 * the log of the deployment is displayed.
 * <br>
 * This page has only one button (Finish) for user to dismiss the wizard
 * and return to previous pane.
 *
 */
public class AggDeploySuccess extends AggDeployWizardPage
{
    /**
     * Constructor
     *
     */
    public AggDeploySuccess()
    {
        m_panel = new AggDeploySuccessPanel();

        initialise(m_panel, IMAGE, ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.TITLE"));
        setCanGoBack(false);
    }

    protected void onEnterPage()
    {
        getWizard().enableCancel(false);
        String message = "";

        // The log file path is appended only when saving to a log file is enabled.
        if (PreferencesManager.getInstance().getSaveToLogFile()) {
        	String filename = AggDeployWizard.getLogFileLocation();
        
        	message = MessageFormat.format(
            ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.LABEL_4"),
            filename);
        }
        
        String resultMessage = getAggDeployWizard().getImportLog();
        String allMessage = message;
        
        // A null import log is left out, so the text area shows only the file message.
        if ( resultMessage != null ) {
        	allMessage = resultMessage + "\n" + message;
        }
        m_panel.getLogTextArea().setText( allMessage );


        // Add help for the aggregation deployment success page
        getWizard().setHelpID("wizard_aggplan_success");
        AwmHelp.getInstance().getHelpID(getWizard());

    }

    private AggDeploySuccessPanel m_panel = null;

    private static final String IMAGE = "awImport.gif";
}
