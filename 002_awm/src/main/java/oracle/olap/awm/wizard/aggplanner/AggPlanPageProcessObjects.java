package oracle.olap.awm.wizard.aggplanner;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This page runs the aggregation plan in a separate thread and shows its
 * progress and log.
 */
public class AggPlanPageProcessObjects extends AggWizardPage
{
    /**
     * Creates the process objects page of the AggPlan wizard.
     * @param aggPlanWizard the AggPlan wizard
     */
    public AggPlanPageProcessObjects(AggPlanWizard aggPlanWizard) {
        m_panel = new AggPlanPageProcessObjectsPanel(aggPlanWizard);
        String title = ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.TITLE");
        initialise(m_panel, IMAGE, title);
        setCanGoBack(false);
    }

    /**
     * Gets the panel for this page
     * @return the process objects panel
     */
    public AggPlanPageProcessObjectsPanel getPanel()
    {
      return m_panel;
    }

    /**
     * Appends one log chunk plus a line separator to the log file. It does nothing when no file is
     * open, either because file logging is off or because opening failed in onEnterPage. Write
     * errors are printed and swallowed so the run carries on.
     */
    private void updateLogToFile(String logText) {
        try {
            if(m_fos != null) {

               // Write the modified text to the file
                final int length = logText.length();
                m_fos.write(logText, 0, length);
                m_fos.newLine();
           }
        }
        catch (Exception e) {
           System.out.println("Exception during writing the log text area to file in RefreshPageProcessObjects.java");
           System.out.println("Exception = " + e);
        }
    }

    /**
     * m_aggPlanThread is set only in onEnterPage, so calling this before the page has been entered
     * throws NullPointerException.
     */
    public void cancelAggPlan() {
        m_aggPlanThread.stopAggPlan();
    }

    /**
     * Updates the user interface during the aggplan process.
     * {@link AggPlanThread} calls this method periodically.
     * @param banner the new string to display as the banner; if null is specified the banner is
     * not changed
     * @param stage the new string to display as the stage name; if null the stage name is not changed
     * @param progress the new percentage complete; negative values leave the progress bar unchanged
     * @param logText non-null string is appended the current log text
     */
    public void updateUI(String banner, String stage, int progress, String logText) {
    
        if(banner != null) {
            m_panel.getBannerLabel().setText(banner);
        }
    
        if(stage != null) {
            m_panel.getStageLabel().setText(stage);
        }
    
        if(progress >= 0) {
            m_panel.getProgressBar().setValue(progress);
        }
    
        if(logText != null) {
            // the log is written from the thread via this callback, after each message
    
            final String logStr = m_panel.getLogTextArea().getText() + logText;
            // The area is rebuilt from its whole text plus the new chunk on every call, so each
            // call costs time in proportion to the log length so far.
            m_panel.getLogTextArea().setText(logStr);
            
            // write the log to the specified log file
            updateLogToFile(logText);
        }
    }

    /**
     * Gets the text of the text area where the log is displayed
     * @return the log text
     */
    public String getLogTextAreaText(){
        return m_panel.getLogTextArea().getText();
    }
    
    /**
     * Notification that the aggplan has completed successfully.
     * This method should be called from the Swing Event Dispatch thread.
     */
    public void aggPlanSucceeded(String log)
    {
        getAggPlanWizard().hideBusyCursor();
    
        // Set log text and ask BasicWizard to display the success page
        getAggPlanWizard().setAggPlanLog(log);
        // The success page is made visible and the failure page hidden before selecting, so the
        // wizard only offers the page that matches the outcome.
        getAggPlanWizard().getAggPlanSuccess().setVisible(true);
        getAggPlanWizard().getAggPlanFailure().setVisible(false);
        
        getAggPlanWizard().selectPage(getAggPlanWizard().getAggPlanSuccess());
        
        // close the log file, if applicable
        try {
            if(m_fos != null) {
                // Closing flushes the BufferedWriter; until then, recent log lines may be held
                // only in memory.
                m_fos.close();
            }
        }
        catch (Exception e) {
           System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java");
           System.out.println("Exception = " + e);
        }   
    }

    /**
     * Notification that the aggplan has failed.
     * This method should be called from the Swing Event Dispatch thread.
     * @param log logs showing the error
     */
    public void aggPlanFailed(String log)
    {
        getAggPlanWizard().hideBusyCursor();
    
        // Set log text and ask BasicWizard to display the failure page
        getAggPlanWizard().setAggPlanLog(log);
        getAggPlanWizard().getAggPlanSuccess().setVisible(false);
        getAggPlanWizard().getAggPlanFailure().setVisible(true);
        getAggPlanWizard().selectPage(getAggPlanWizard().getAggPlanFailure());
        
        // close the log file, if applicable
        try {
            if(m_fos != null) {
                m_fos.close();
            }
        }
        catch (Exception e) {
           System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java");
           System.out.println("Exception = " + e);
        }   
    }

    /**
     * Called when entering the page.
     */
    protected void onEnterPage()
    {
        // Set the help id for this wizard page
        final String helpIDRoot = ((AggPlanWizard)getWizard()).getAggPlanDO() != null ? "wizard_aggedit_" : "wizard_aggplan_";
        // A non-null AggPlanDO means an existing plan is being edited. That gives ids such as
        // "wizard_aggedit_process" instead of "wizard_aggplan_process".
        getWizard().setHelpID(helpIDRoot+"process");
        
        AwmHelp.getInstance().getHelpID(getWizard());

        try {
            // if the log should be saved to a file then do that
            if(PreferencesManager.getInstance().getSaveToLogFile()) {

               String path = AggPlanWizard.getLogFileLocation();
               
               // The file is opened in append mode, so runs accumulate in one file. The timestamp
               // line written next marks where this run starts.
               m_fos = new BufferedWriter(new FileWriter(path, true));
               
               String buffer = Calendar.getInstance().getTime().toString();

               // Write the modified text to the file
               final int length = buffer.length();
               m_fos.write(buffer, 0, length);
               m_fos.newLine();
           }
        }
        catch (Exception e) {
           // If opening the file throws, m_fos is not assigned and the run continues with
           // on-screen logging only.
           System.out.println("Exception during Creating the log file in RefreshPageProcessObjects.java");
           System.out.println("Exception = " + e);
        }

        // The display is reset and the thread started only on the first entry. Re-entering the
        // page does not start a second run.
        if( !m_processed ) {
            m_panel.getBannerLabel().setText(""); // reset
            m_panel.getStageLabel().setText(""); // reset
            m_panel.getProgressBar().setValue(0); // reset
            m_panel.getLogTextArea().setText(""); // reset;
    
            // The cursor is hidden again in aggPlanSucceeded or aggPlanFailed.
            getWizard().showBusyCursor();
    
            final Connection csql = getAggPlanWizard().getWorkspaceDO().getConnection();
            m_aggPlanThread = new AggPlanThread(csql, getAggPlanWizard(), this);
            m_aggPlanThread.start();
        }
        m_processed = true;
    }

    private AggPlanPageProcessObjectsPanel m_panel = null;
    private AggPlanThread m_aggPlanThread = null;
    private boolean m_processed = false;
    private BufferedWriter m_fos = null;

    /**
     * The name of the image file to display in the wizard pane.
     */
    private final static String IMAGE = "awImport.gif";
}
