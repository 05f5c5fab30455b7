package oracle.olap.awm.wizard.awimport;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page that creates the UI components for the Processing Objects page
 *
 * This page initiates a thread that actually performs the data
 * and metadata import into Oracle.
 */
public class PageProcessObjects extends WizardPage
{
    // ---------- DATA MEMBERS BEGIN ----------
    private PageProcessObjectsPanel m_panel = null;
    /**
     * Stays null until onEnterPage starts the import, so cancelImport must only be called after
     * the page has been entered.
     */
    private ImportThread m_importThread = null;
    private Connection m_conn = null;
    /**
     * Set after the first entry so that re-entering the page never clears the progress UI or
     * starts a second import.
     */
    private boolean m_processed = false;
    // Log File Persistence
    private BufferedWriter m_fos = null;
    // ---------- DATA MEMBERS END ----------
    private static final String IMAGE = "awImport.gif";

    // ---------- CTOR SECTION BEGIN ----------
    public PageProcessObjects(ImportWizard importWizard)
    {
        super();
        m_panel = new PageProcessObjectsPanel(importWizard);
        m_conn = importWizard.getConnection();
        initialise(m_panel, IMAGE, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.TITLE"));
        setCanGoBack(false);
        setCanAdvance(false);
    }
    // ---------- CTOR SECTION END ----------

    /**
     * Returns the panel used by this page of the wizard.
     */
    public PageProcessObjectsPanel getPanel()
    {
        return m_panel;
    }

    /**
     * Stops the running import.
     */
    public void cancelImport ()
    {
        System.out.println("Import wizard cancelled in Page Process Objects");
        m_importThread.stopImport();
    }

    /**
     * This method is called to update the various components of the
     * UI that provide progress information and results to the user.
     */
    public void updateUI(String message, String stage, int progress, String text)
    {
        if (message != null)
            m_panel.getBannerLabel().setText(message);

        if (stage != null)
            m_panel.getStageLabel().setText(stage);

        // A negative progress value leaves the bar as it is, so a caller can update only the
        // labels or the log.
        if (progress >= 0)
            m_panel.getProgressBar().setValue(progress);

        if (text != null)
        {
            // Text is appended to the log area exactly as given, with no separator, while the log
            // file gets a line break after each call.
            String str = m_panel.getLogTextArea().getText() + text;
            m_panel.getLogTextArea().setText(str);

            //Append the log text area to the file.
            updateLogToFile(text);
        }
    }

    /**
     * This method is used to update the log file.
     */
    private void updateLogToFile(String message)
    {
        // no log file is open when saving to a log file is switched off
        if (m_fos == null)
            return;

        try
        {
            // Each call writes the message followed by one line break to the file.
            m_fos.write(message,0,message.length());
            m_fos.newLine();
        }
        catch(Exception exception)
        {
            System.out.println("Exception during writing the log text area " + 
			       "to file in PageProcessObjects.java");
            System.out.println("Exception = " + exception);
        }
    }

    /**
     * This method is used to retrieve the log text area data . 
     */
    public String getLogTextAreaText()
    {
            String str;
            str = m_panel.getLogTextArea().getText();
            return (str);
    }

    /**
     * Called on successful import.
     * It closes the log File.
     */
    public void importSucceeded(String text)
    {

        // Both end paths hide the busy cursor, store the final log text in the wizard and close
        // the log file.
        getImportWizard().hideBusyCursor();
        //Save the log text in the wizard
        getImportWizard().setImportLog(text);

        // Close the File ....
        try
        {
          if(m_fos != null)
            m_fos.close();
        }
        catch(Exception exception)
        {
            System.out.println("Exception during closing of log file " + 
			       "in PageProcessObjects.java");
            System.out.println("Exception = " + exception);
        }
    }

    /**
     * Called on failed import.
     * It closes the log File.
     */
    public void importFailed(String text)
    {
        getImportWizard().hideBusyCursor();
        //Save the log text in the wizard
        getImportWizard().setImportLog(text);

        // Close the File ....
        try
        {
          if(m_fos != null)
            m_fos.close();
        }
        catch(Exception exception)
        {
            System.out.println("Exception during closing of log file " +
                           "in PageProcessObjects.java");
            System.out.println("Exception = " + exception);
        }
    }

    // I N H E R I T E D   F U N C T I O N S
    protected void onEnterPage()
    {
        // make sure the ABORT button is shown instead of CANCEL
        getImportWizard().setButtonsText(0,
                                         ResourceUtils.getString("WIZARD_ABORT"));
	getWizard().setButtonsText(0,
				   ResourceUtils.getString("WIZARD_ABORT"));

	//Setting the Help ID for the Page
        if(getImportWizard().getImportWizardCalledMode())
         getWizard().setHelpID("wizard_aw_addcube_processing");
        else
         getWizard().setHelpID("wizard_aw_create_processing");
        AwmHelp.getInstance().getHelpID(getWizard());

        //Log File Persistance 
	//Create a log File before Import starts.
        try
        {
            // The log file is opened on every entry to the page, including re-entries after the
            // import has already started.
            String fileName = 
                getImportWizard().getLogFileLocation();
            //Check on the status of Save to Log file Pref
            if (PreferencesManager.getInstance().getSaveToLogFile())
            {
                // Opened in append mode, so each run adds its own block to the file, starting with
                // a timestamp line.
                m_fos = new BufferedWriter(new FileWriter(fileName.toString(),
                                                     true));
                //Timestamp the File
                String date = Calendar.getInstance().getTime().toString();
                m_fos.write(date,0,date.length());
                m_fos.newLine();
            } 
        }
        catch(Exception exception)
        {
            // If opening fails, m_fos stays null and the import runs with logging to the text area
            // only.
            System.out.println("Exception during Creating the log file " +
                               "in PageProcessObjects.java");
            System.out.println("Exception = " + exception);
        }

        // Only the first entry resets the panel and starts the import thread.
        if (!m_processed)
        {
            // prepare the UI here
            m_panel.getBannerLabel().setText("");
            m_panel.getStageLabel().setText("");
            m_panel.getProgressBar().setValue(0);
            m_panel.getLogTextArea().setText("");

	    //Show the Busy Cursor when Processing Import
	    getWizard().showBusyCursor();

	    // now call the ImportThread
            // start the thread
            Vector vec = getImportWizard().getImportCandidates();
            m_importThread = new ImportThread(m_conn, getImportWizard().getWorkspaceDO(), vec, getImportWizard(), this);
            m_importThread.start();
        }

        m_processed = true;
        // Button 4 is the one PageReviewObjects labels Finish, and it is enabled as soon as the
        // page is entered.
        getWizard().setButtons(4, true);
    }
}
