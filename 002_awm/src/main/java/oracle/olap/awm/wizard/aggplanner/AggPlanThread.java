package oracle.olap.awm.wizard.aggplanner;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.WizardThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This class handles creating and deleting aggregation plans
 */
public class AggPlanThread extends WizardThread
{
  public AggPlanThread(Connection conn, AggPlanWizard dlg, AggPlanPageProcessObjects  ccDlg)
  {

    super("AggPlanThread");

    m_conn         = conn;
    m_wizardPage = ccDlg;
    m_wizard     = dlg;
  }

  public void run()
  {
    performAggPlan();
  }

  /**
   * This is used to stop the aggregation plan thread early if the user pressed
   * the "Cancel" button
   */
  public void stopAggPlan()
  {
    m_stop = true;
  }

  // private variables
  private AggPlanWizard                           m_wizard              = null;
  private Connection                                m_conn                  = null;
  private AggPlanPageProcessObjects             m_wizardPage   = null;
  private boolean                                   m_stop                = false;
  private StringBuffer                              m_logBuf              = new StringBuffer(128);
  /**
   * Starts at 1 so the first completed item reports stage 2 of m_totalStages, matching the extra
   * stage counted in performAggPlan.
   */
  private int                                       m_progress            = 1;
  private int                                       m_totalStages;

  private void performAggPlan()
  {
    // Update banner label
    updateBannerLabel(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.PREPARING"));

    try
      {
        if (m_stop)
          cancelAggPlan();

        String currLabel =
          ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");
        // Auto-commit is turned off so the delete, create and all additions form one transaction
        // that commit or tidyUpOnError's rollback can finish as a unit.
        m_conn.setAutoCommit(false);

        ArrayTwoDModel model =
          m_wizard.getAggPlanSelectMeasures().getPanel().getMeasureGrid();

        int rows = model.getRowCount();
        // One stage is counted up front, so progress never reaches 100% from selected items alone;
        // with 2 measures and 3 levels there are 6 stages and the last update shows (100/6)*6 =
        // 100.
        m_totalStages = 1;

        // Column 0 of the measure grid holds the check mark; this loop must select exactly the
        // rows addMeasuresToAggPlan processes or the progress percentage will not match.
        for (int i=0; i < rows; i++)
          {

            Object checked = model.getData(0, i);

            // Identity comparison against Boolean.TRUE: a checked cell holding a different Boolean
            // instance would not count, and the same test is used in addMeasuresToAggPlan so the
            // stage count and the work done stay in step.
            if (checked == Boolean.TRUE)
              {
                m_totalStages ++;
              }
          }
        Hashtable table =
          m_wizard.getAggPlanSelectLevel().getPanel().getDimensionLevelTable();
        Enumeration keys = table.keys();

        // Only selected levels count as stages, matching the test in addLevelsToAggPlan.
        while (keys.hasMoreElements())
          {
            String key = (String) keys.nextElement();
            Object[] values = (Object[]) table.get(key);
            AwDimensionDO dimension = (AwDimensionDO) values[0];
            ArrayList levelArr = (ArrayList)values[1];
            for (Iterator iter = levelArr.iterator(); iter.hasNext();)
              {
                AwLevelDO awLevelDO = (AwLevelDO)iter.next() ;
                if(awLevelDO.isSelected())
                  {
                    m_totalStages ++;
                  }
              }
          }
        //AggPlan start Date Time entry in logfile
        String startDate = Calendar.getInstance().getTime().toString() ;
        AwUtils.writePLSQLToLogFile("", null, "Aggregation Plan start - "+startDate);

        // A non-null plan object means the wizard was opened to edit; the old plan is removed
        // first and recreated under the same transaction.
        if (m_wizard.getAggPlanDO() != null)
          {
            /*
             * User has selected edit, so delete the existing aggplan.
             */
            deleteAggPlan(m_conn);
          }

        createAggPlan(m_conn);

        //Add measures to the AggPlan
        addMeasuresToAggPlan(m_conn);
        addLevelsToAggPlan(m_conn);
        //AggPlan finished Date Time entry in logfile
        String endDate = Calendar.getInstance().getTime().toString() ;
        AwUtils.writePLSQLToLogFile("", null, "Aggregation Plan finished - "+endDate);

        // canceled?
        if (m_stop)
          cancelAggPlan();

        m_conn.commit();
        //Finished
        updateBannerLabel(
          MessageFormat.format(
            ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_PROCESSING2"),
            m_wizard.getAggPlanName().getPanel().getAggPlanName()
            ));

        m_wizard.hideBusyCursor();
        aggPlanSucceeded();
      }
    catch (Exception e)
      {
        m_wizard.hideBusyCursor();
        tidyUpOnError();
        aggPlanFailed();
      }
  }
  /**
   * This method creates a aggPlan
   */
  private void createAggPlan(Connection conn) throws Exception
  {

    try
      {
   	 // Runs inside performAggPlan's transaction; nothing is committed here.
   	 System.out.println("createAggPlan");
        updateBannerLabel(
          MessageFormat.format(
            ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CREATE_AGGPLAN"),
            m_wizard.getAggPlanName().getPanel().getAggPlanName()
            ));
            AggPlanBO.create(conn,m_wizard.getAggPlanName().getPanel().getAggPlanName(), m_wizard.getWorkspaceDO(), m_wizard.getAwCubeDO()) ;

        if (m_stop)
          cancelAggPlan();
      }
    catch (SQLException e)
      {
        displaySQLException(conn, e, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION"));
        // SQL errors are shown to the user and then rethrown so performAggPlan skips the commit.
        throw e;
      }
    catch (Exception e)
      {
        System.out.println("Caught Exception in createAggPlan. Exception = " + e.getMessage());
        throw e;
      }
  }

  /**
   * This method deletes a aggPlan
   */
  private void deleteAggPlan(Connection conn) throws Exception
  {

    try
      {
   	 System.out.println("createAggPlan");
        updateBannerLabel(
          MessageFormat.format(
            ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DELETE_AGGPLAN"),
            m_wizard.getAggPlanName().getPanel().getAggPlanName()
            ));
            AggPlanBO.delete(conn, m_wizard.getWorkspaceDO(), m_wizard.getAwCubeDO(), m_wizard.getAggPlanDO()) ;

        if (m_stop)
          cancelAggPlan();
      }
    catch (SQLException e)
      {
        displaySQLException(conn, e, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION"));
        throw e;
      }
    catch (Exception e)
      {
        System.out.println("Caught Exception in createAggPlan. Exception = " + e.getMessage());
        throw e;
      }
  }
  /**
   * Adds every checked measure grid row (name from column 1) to the plan, advancing progress once
   * per measure.
   */
  private void addMeasuresToAggPlan(Connection conn) throws Exception
  {
    try
      {
        System.out.println("addMeasuresToAggPlan");
        String bannerText = ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADD_MEASURES_TO_AGGPLAN");
        ArrayTwoDModel model =
          m_wizard.getAggPlanSelectMeasures().getPanel().getMeasureGrid();

        int rows = model.getRowCount();

        for (int i=0; i < rows; i++)
          {
            Object checked = model.getData(0, i);

            if (checked == Boolean.TRUE)
              {
                String measureName = (String) model.getData(1, i) ;
                String dimensionName = (String) model.getData(4, i) ;
                String classification = (String)model.getData(2, i);
                updateBannerLabel(MessageFormat.format(bannerText, measureName));
                AggPlanBO.addMeasures(conn,m_wizard.getAggPlanName().getPanel().getAggPlanName(),m_wizard.getWorkspaceDO(),m_wizard.getAwCubeDO(),measureName) ;
                // set progress bar
                m_progress++;
                updateProgress(m_progress);

                // canceled?
                if (m_stop)
                  cancelAggPlan();
              }
          }
      }
    catch (SQLException e)
      {
        displaySQLException(conn, e, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION"));
        throw e;
      }
    catch (Exception e)
      {
        System.out.println("Caught Exception in addMeasuresAggPlan. Exception = " + e.getMessage());
        throw e;
      }
  }
  /**
   * Adds every selected level of every dimension in the level table to the plan, advancing
   * progress once per level.
   */
  private void addLevelsToAggPlan(Connection conn) throws Exception
  {
    try
      {
        System.out.println("addLevelsToAggPlan");
        String bannerText = ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADD_LEVEL_AGGPLAN");
        Hashtable table =
          m_wizard.getAggPlanSelectLevel().getPanel().getDimensionLevelTable();

        Enumeration keys = table.keys();

        while (keys.hasMoreElements())
          {
            String key = (String) keys.nextElement();
            Object[] values = (Object[]) table.get(key);
            AwDimensionDO dimension = (AwDimensionDO) values[0];
            ArrayList levelArr = (ArrayList)values[1];
            for (Iterator iter = levelArr.iterator(); iter.hasNext();)
              {
                AwLevelDO awLevelDO = (AwLevelDO)iter.next() ;
                String levelName = awLevelDO.getName() ;
                if(awLevelDO.isSelected())
                  {
                    updateBannerLabel(MessageFormat.format(bannerText, levelName));
                    AggPlanBO.addLevel(conn,m_wizard.getAggPlanName().getPanel().getAggPlanName(),
                    		 m_wizard.getWorkspaceDO(),
                    		 m_wizard.getAwCubeDO(),
                                       dimension, levelName) ;
                    m_progress++;
                    updateProgress(m_progress);
                    if (m_stop)
                      cancelAggPlan();
                  }
              }
          }

      }
    catch (SQLException e)
      {
        displaySQLException(conn, e, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION"));
        throw e;
      }
    catch (Exception e)
      {
        System.out.println("Caught Exception in addLevelsToAggPlan. Exception = " + e.getMessage());
        throw e;
      }
  }
  /**
   * Tidy up when there's an error in the aggregation plan process
   */
  private void tidyUpOnError()
  {
    try
      {
        /*
         * The pending transaction opened by this thread
         * is the one that created the aggPlan,
         * so it is OK to call rollback on m_conn directly.
         */
        updateBannerLabel(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.TIDYING_UP"));
        /* Remove new aggPlan */
        m_conn.rollback();

      }
    catch (Exception e)
      {
        Logger.logError("AggPlanThread.tidyUpOnError", e);
        addToLog("" + e + "");
      }
  }

  /**
   * Cancel the aggregation plan - called from within the worker thread when stop is
   * clicked. Logs the cancellation and throws to abort the remaining work.
   *
   * @exception Exception
   */
  private void cancelAggPlan() throws Exception
  {
    addToLog(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
    throw new Exception(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
  }

  /**
   * Add text to the log text area
   *
   * @param text
   */
  public void addToLog(String text)
  {
    // Each entry is forced to end in a newline so appended entries stay on separate lines.
    String str = text;

    if (!text.endsWith("\n"))
      str += "\n";

    m_logBuf.append(str);

    // now update the text area
    updateLogTextArea(str);
  }

  /**
   * Set the banner label - this method is safe to call from within this thread
   *
   * @param text
   *
   */
  public void updateBannerLabel(String text)
  {
    addToLog(text);
    updateWizardPageUI(text, null, -1, null);
  }

  /**
   * Set the stage label - this method is safe to call from within this thread
   *
   * @param text
   */
  private void updateStageLabel(String text)
  {
    addToLog(text);
    updateWizardPageUI(null, text, -1, null);
  }

  /**
   * Update the progress bar - this method is safe to call from within this
   * thread
   *
   * @param value
   */
  private void updateProgress(int value)
  {
    // Scales the stage count to a 0-100 percentage; -1 passed elsewhere leaves the bar unchanged.
    updateWizardPageUI(null, null, (int) (((100.0 / (float) m_totalStages) * (float) value)), null);
  }

  /**
   * Update the log text area - this method is safe to call from within this
   * thread
   *
   * @param text
   */
  private void updateLogTextArea(String text)
  {
    updateWizardPageUI(null, null, -1, text);
  }

  /**
   * Write contents of log text area to log file
   */
  private void updateLogToFile()
  {
    try
      {
        PreferencesManager pm = PreferencesManager.getInstance();
        boolean saveToLogPref = pm.getSaveToLogFile();

        if (saveToLogPref)
          {
            String fileName = AggPlanWizard.getLogFileLocation();
            File logfile = new File(fileName);
            // Overwrites the log file each time rather than appending.
            FileOutputStream fos = new FileOutputStream(logfile);
            fos.write(m_wizardPage.getLogTextAreaText().getBytes());
            fos.close();
          }
      }
    catch (Exception e)
      {
         System.out.println("Exception during writing the log text area to file in AggPlanThread");
        System.out.println("Exception = " + e);
      }
  }

  /**
   * Method to update the wizard page UI in a safe manner: the update is
   * posted to the event thread, so this is safe to call from within this
   * thread and must always be used to call AggPlanPageProcessObjects.updateUI()
   *
   * @param bannerLabel
   * @param stageLabel
   * @param progress
   * @param logText
   */
  private void updateWizardPageUI(
    final String bannerLabel,
    final String stageLabel,
    final int    progress,
    final String logText)
  {
    MiscUtils.invokeInEventThreadLater(new Runnable()
      {
        public void run()
        {
          m_wizardPage.updateUI(bannerLabel, stageLabel, progress, logText);
        }
      });
  }

  /**
   * Run when the aggregation plan is completed successfully - posts
   * AggPlanPageProcessObjects.aggPlanSucceeded() to the event thread
   */
  private void aggPlanSucceeded()
  {
    MiscUtils.invokeInEventThreadLater(new Runnable()
      {
        public void run()
        {
          m_wizardPage.aggPlanSucceeded(m_logBuf.toString());
        }
      });
  }

  /**
   * Run if the aggregation plan encounters errors or the user pressed the stop
   * button - posts AggPlanPageProcessObjects.aggPlanFailed() to the event thread
   */
  private void aggPlanFailed()
  {
    MiscUtils.invokeInEventThreadLater(new Runnable()
      {
        public void run()
        {
          m_wizardPage.aggPlanFailed(m_logBuf.toString());
        }
      });
  }
}
