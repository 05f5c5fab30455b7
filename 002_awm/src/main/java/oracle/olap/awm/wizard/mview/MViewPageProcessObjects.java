/*
 * Runs the long task on a background MViewThread and mirrors its progress. onEnterPage opens
 * mview.log for appending and writes a timestamp. The first time only, it clears the panel, shows
 * a busy cursor and starts the thread with the cube's connection and this page. updateUI adds
 * messages to both the text area and the file. aggPlanSucceeded or aggPlanFailed stores the log,
 * makes one outcome page visible, selects it and closes the file. Moving back and forward stays
 * disabled throughout.
 */
package oracle.olap.awm.wizard.mview;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class MViewPageProcessObjects extends MViewWizardPage
{
  public MViewPageProcessObjects()
  {
    m_panel = new MViewPageProcessObjectsPanel();
    initialise(m_panel, IMAGE,
               ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.TITLE"));
    super.setCanGoBack(false);
    super.setCanAdvance(false);
  }

  public MViewPageProcessObjectsPanel getPanel()
  {
    return m_panel;
  }

  /**
   * Writes one message and then a line separator, and does nothing while m_fos is null. Any I/O
   * error is printed rather than thrown, so the caller's UI update still completes.
   */
  private void updateLogToFile(String test)
  {
    try
    {
      if (m_fos != null)
      {
        m_fos.write(test, 0, test.length());
        m_fos.newLine();
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception during writing the log text area to file in RefreshPageProcessObjects.java"); //@ not localizable
      System.out.println("Exception = " + e); //@ not localizable
    }
  }

  /**
   * Requires onEnterPage to have created the thread first; before that, m_thread is null.
   */
  public void cancelAggPlan()
  {
    m_thread.stopAggPlan();
  }

  /**
   * Each argument is optional: a null string or a negative percent leaves that part unchanged. For
   * example, updateUI(null, "Stage 2", 40, null) changes only the stage label and the progress
   * bar.
   */
  public void updateUI(String banner, String stage, int percent,
                       String logMessage)
  {
    if (banner != null)
      m_panel.getBannerLabel().setText(banner);

    if (stage != null)
      m_panel.getStageLabel().setText(stage);

    if (percent >= 0)
      m_panel.getProgressBar().setValue(percent);

    if (logMessage != null)
    {
      // The message is added to the text area with no separator, while the file copy gets a
      // newline after it.
      String text = m_panel.getLogTextArea().getText() + logMessage;
      m_panel.getLogTextArea().setText(text);
      updateLogToFile(logMessage);
    }
  }

  public String getLogTextAreaText()
  {
    return m_panel.getLogTextArea().getText();
  }


  /**
   * The success and failure paths differ only in which outcome page is made visible and selected.
   * Both remove the busy cursor, store the log and close the log file.
   */
  public void aggPlanSucceeded(String log)
  {
    getWizardObject().hideBusyCursor();

    getWizardObject().setAggPlanLog(log);
    getWizardObject().getMViewSuccess().setVisible(true);
    getWizardObject().getMViewFailure().setVisible(false);
    getWizardObject().selectPage(getWizardObject().getMViewSuccess());

    try
    {
      if (m_fos != null)
        m_fos.close();
    }
    catch (Exception e)
    {
      System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java"); //@ not localizable
      System.out.println("Exception = " + e); //@ not localizable
    }
  }

  public void aggPlanFailed(String log)
  {
    getWizardObject().hideBusyCursor();

    getWizardObject().setAggPlanLog(log);
    getWizardObject().getMViewSuccess().setVisible(false);
    getWizardObject().getMViewFailure().setVisible(true);
    getWizardObject().selectPage(getWizardObject().getMViewFailure());
   
    try
    {
      if (m_fos != null)
        m_fos.close();
    }
    catch (Exception e)
    {
      System.out.println("Exception during closing of log file in RefreshPageProcessObjects.java"); //@ not localizable
      System.out.println("Exception = " + e); //@ not localizable
    }
       
  }

  protected void onEnterPage()
  {
    Logger.logDebug("RefreshPageProcessObjects.onEnterPage", "in"); //@ not localizable
    getWizardObject().setHelpID("wizard_aggplan_process");
    AwmHelp.getInstance().getHelpID(getWizardObject());
   
    try
    {
      // Opened in append mode, so each run adds to the file's earlier contents. The file is opened
      // on every entry, even after processing has already started.
      m_fos = new BufferedWriter(new FileWriter("mview.log", true));
      String msg = Calendar.getInstance().getTime().toString();
      // Write timestamp message
      m_fos.write(msg, 0, msg.length());
      m_fos.newLine();
    }
    catch (Exception e)
    {
      // A failure to open is only logged. On a first entry m_fos then stays null, and file logging
      // is skipped.
      Logger.logDebug("RefreshPageProcessObjects.onEnterPage", e); //@ not localizable
    }
   

    Logger.logDebug("RefreshPageProcessObjects.onEnterPage", "before if"); //@ not localizable
    // Guards against re-entry: coming back to the page never starts a second thread.
    if (!m_processed)
    {
      // Clears leftover progress before the thread begins reporting.
      m_panel.getBannerLabel().setText("");
      m_panel.getStageLabel().setText("");
      m_panel.getProgressBar().setValue(0);
      m_panel.getLogTextArea().setText("");

      // Put a busy cursor on wizard
      getWizardObject().showBusyCursor();

      // Connection for the worker thread
      m_conn = getWizardObject().getCubeDO().getConnection();

      // Set off the thread to carry out the long running task
      Logger.logDebug("RefreshPageProcessObjects.onEnterPage", "creating MView Thread"); //@ not localizable
      m_thread = new MViewThread(m_conn, getWizardObject(), this);
      Logger.logDebug("RefreshPageProcessObjects.onEnterPage", "starting thread"); //@ not localizable
      m_thread.start();
    }

    // Only start the processing once
    m_processed = true;
  }

  private MViewPageProcessObjectsPanel m_panel = null;
  private MViewThread m_thread = null;
  private Connection m_conn = null;
  /**
   * Set after the first entry and never reset.
   */
  private boolean m_processed = false;
  private static final String IMAGE = "awImport.gif";
  private BufferedWriter m_fos = null;
}
