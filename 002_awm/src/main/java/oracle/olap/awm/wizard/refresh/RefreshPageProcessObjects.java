/*
 * Runs the refresh and shows its progress. On first entry it clears the banner, stage, progress
 * bar and log area, shows the busy cursor, and starts a RefreshThread with the workspace
 * connection, the wizard's two candidate lists and this page. updateUI, importSucceeded and
 * refreshFailed are the public entry points for progress and outcome: log text goes to the text
 * area and, when the save-to-file preference is on, to a log file opened on entry that the two
 * outcome methods close. Back and Next stay disabled throughout.
 */
package oracle.olap.awm.wizard.refresh;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageProcessObjects extends RefreshWizardPage {
    public RefreshPageProcessObjects() {
        m_panel = new RefreshPageProcessObjectsPanel();
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.TITLE"));
        // Disable going back and advancing
        setCanGoBack(false);
        setCanAdvance(false);
    }

    public RefreshPageProcessObjectsPanel getPanel() {
        return m_panel;
    }
    /**
     * Nothing is written when no file was opened; a write failure is printed and swallowed, so the
     * text area update in updateUI still stands.
     */
    private void updateLogToFile(String text){
        try {
            if (m_fos != null) {
               m_fos.write(text, 0, text.length());
               m_fos.newLine();
            }
        } catch (Exception e) {
          System.out.println("Exception during writing the log text area to file in RefreshPageProcessObjects.java");
          System.out.println("Exception = "+e);
        }

    }


    /**
     * Needs onEnterPage to have started the thread first; before that m_refreshThread is null.
     */
    public void cancelRefresh() {
        m_refreshThread.stopRefresh();
    }

    /**
     * Each argument is optional: a null string or a negative value leaves that widget unchanged,
     * so a caller can update only the stage or only the progress. Log messages are appended to the
     * text area exactly as given, with no separator added, while the file copy gets a line break
     * after each message.
     */
    public void updateUI(String banner, String stage, int value, String logMessage) {
        if (banner != null) {
            m_panel.getBannerLabel().setText(banner);
        }
        if (stage != null) {
            m_panel.getStageLabel().setText(stage);
        }
        if (value >= 0) {
            m_panel.getProgressBar().setValue(value);
        }
        if (logMessage != null) {
            String logText = m_panel.getLogTextArea().getText() +
                         logMessage;
            m_panel.getLogTextArea().setText(logText);
            updateLogToFile(logMessage);
        }
    }


    public String getLogTextAreaText() {
        return m_panel.getLogTextArea().getText();
    }

    /**
     * Stores the log of a successful refresh and closes the log file.
     */
    public void importSucceeded(String logMessage) {
        getRefreshWizard().hideBusyCursor();
        // The stored log is what RefreshPageSuccess shows when it is entered.
        getRefreshWizard().setRefreshLog(logMessage);
        try {
            if (m_fos != null) {
                m_fos.close();
            }
        } catch (Exception e) {
          System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java");
          System.out.println("Exception = "+e);
        }
    }

    /**
     * Stores the log of a failed refresh and closes the log file.
     */
   public void refreshFailed(String logMessage) {
        getRefreshWizard().hideBusyCursor();
        // The stored log is what RefreshPageFailure shows when it is entered.
        getRefreshWizard().setRefreshLog(logMessage);
        try {
            if (m_fos != null) {
                m_fos.close();
            }
        } catch (Exception e) {
          System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java");
          System.out.println("Exception = "+e);
        }
    }



    protected void onEnterPage() {
        // Button 0 reads Abort while processing; the success and failure pages set it back to the
        // Cancel label.
        getWizard().setButtonsText(0, "Abort");
        getWizard().setHelpID("wizard_aw_refresh_processing");
          AwmHelp.getInstance().getHelpID(getWizard());
          try {
              // When the preference is on, the log file is opened in append mode and a timestamp
              // line is written before any message. If opening fails the exception is printed and
              // m_fos keeps its earlier value, which stays null on a first entry, so messages then
              // go only to the text area.
              String fileNamePath = getRefreshWizard().getLogFileLocation();
              if(PreferencesManager.getInstance().getSaveToLogFile()){
                  m_fos = new BufferedWriter(new FileWriter(fileNamePath.toString(), true));
                  // Add the time just after the log starts
                  String currentTime = Calendar.getInstance().getTime().toString();
                  m_fos.write(currentTime, 0, currentTime.length());
                  m_fos.newLine();
              }
           } catch (Exception e) {
             System.out.println("Exception during Creating the log file in RefreshPageProcessObjects.java");
             System.out.println("Exception = "+e);
           }

        // Run the refresh only once
        if (!m_processed) {
            m_panel.getBannerLabel().setText("");
            m_panel.getStageLabel().setText("");
            m_panel.getProgressBar().setValue(0);
            m_panel.getLogTextArea().setText("");
            getWizard().showBusyCursor();
            Vector refreshCandidates = getRefreshWizard().getRefreshCandidates();
            Vector createCandidates = getRefreshWizard().getCreateCandidates();
            m_conn = getRefreshWizard().getWorkspaceDO().getConnection();
            m_refreshThread =
                    new RefreshThread(m_conn, getRefreshWizard(), refreshCandidates,
                                      createCandidates, this);
            m_refreshThread.start();
        }
        m_processed = true;
    }


    private RefreshPageProcessObjectsPanel m_panel = null;
    private RefreshThread m_refreshThread = null;
    private Connection m_conn = null;
    private boolean m_processed = false;
    private BufferedWriter m_fos = null;

    private static final String IMAGE = "awImport.gif";
}
