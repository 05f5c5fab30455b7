package oracle.olap.awm.wizard.awimport;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * provides a Page to display a successful import
 *
 */
public class PageImportSuccess extends WizardPage {

    /**
     * Constructs a new instance of the PageImportSuccess class.
     */
    public PageImportSuccess(ImportWizard wizard) {
        // *** call the constructor of a superclass
        super();

        // *** initialize member variables
        m_panel = new PageImportSuccessPanel(wizard);

        // *** initialize the wizard page
        initialise(
          m_panel, IMAGE,
          ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.TITLE"));
        // Going back is blocked because the import has already run and cannot be redone from an
        // earlier page.
        setCanGoBack(false);
    }

    /**
     * performs action during page initialisation
     */
    protected void onEnterPage() {

        ImportWizard importWizard = getImportWizard();

        // *** set the button text
        importWizard.setButtonsText(0, ResourceUtils
          .getString("ENABLE_OLAPI_BIBEANS.PROGRESS.BUTTON_CANCEL"));
        getWizard().enableCancel(false); // disabled initially


        // *** set the help page and help ID
        getWizard().setHelpID("wizard_aw_create_success");
        AwmHelp helpSystem = AwmHelp.getInstance();
        String helpContextID = helpSystem.getHelpID(getWizard());

        String logMsg = "";
        PreferencesManager prefsManager = PreferencesManager.getInstance();
        // The log file location is appended only when logging to file is on in the preferences.
        if (prefsManager.getSaveToLogFile() == true) {
            // append the log file location to the log contents
            String filePathInfo = importWizard.getLogFileLocation();
            logMsg = MessageFormat.format( ResourceUtils.getString(
              "IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.LABEL_4"), 
              filePathInfo);
        }

        // Shows the import log, then the log file note, which stays empty when file logging is
        // off.
        m_panel.getLogTextArea().setText(importWizard.getImportLog() + "\n" +
          logMsg);
    }

    private PageImportSuccessPanel m_panel = null;

    private static final String IMAGE = "awImport.gif";
}
