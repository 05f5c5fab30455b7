/*
 * Deploys an aggregation plan to a cube on a background thread, with auto-commit off so the work
 * is committed only after the deploy finishes and is rolled back on any exception. Banner,
 * progress and log updates go through updateWizardPageUI, which hands each one to the event thread
 * instead of touching the page from this thread. Every message is also kept in m_logBuf, whose
 * full text goes to the page's success or failure callback at the end. Stopping is cooperative:
 * stopAggDeploy only sets a flag, and cancelAggDeploy turns that flag into an exception, so a
 * cancel takes the same rollback-and-failure path as an error.
 */
package oracle.olap.awm.wizard.aggdeploy;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;

import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.WizardThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
    Runs the aggregation plan deploy in a separate thread,
    reporting progress to the wizard page along the way.
**/
public class AggDeployThread extends WizardThread
{

    /**
        Constructor
    **/
    public AggDeployThread(Connection conn, AggDeployWizard wizard, AggDeployProcessObjects wizardPage)
    {
        super("AggDeployThread");
        m_conn = conn;
        m_wizardPage = wizardPage;
        m_wizard = wizard;
    }


    /**
        The main entry point for starting the aggregation plan deploy process.
    **/
    public void run()
    {
        performAggDeploy();
    }


    /**
        Stops the aggregation plan deploy process.
    **/
    public void stopAggDeploy()
    {
        // The running thread only sees this flag at its checks: before the deploy, after
        // AggPlanBO.deploy returns, and before the commit. A deploy call already in progress
        // therefore runs to completion.
        m_stop = true;
    }

    
    /**
        The thread's main code. 
    **/
    private void performAggDeploy()
    {
        updateBannerLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.PREPARING"));
        try
        {
            // If a stop was requested before any work began, this throws, and the catch below
            // rolls back and reports failure.
            if (m_stop) cancelAggDeploy();
            ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");

            // Auto-commit is turned off; the changes are committed once the deploy has finished.
            m_conn.setAutoCommit(false);

            /*******************************************************
                Perform the Deploy
            *******************************************************/            
            m_totalStages = 1;
            // The start and finish times bracket the deploy in the PL/SQL log file, so its
            // statements can be matched to this run.
            String now = Calendar.getInstance().getTime().toString();
            AwUtils.writePLSQLToLogFile("", null, "Aggregation Plan deploy start - " + now);
            createAggDeploy(m_conn, m_wizard.getAwCubeDO());
            now = Calendar.getInstance().getTime().toString();
            AwUtils.writePLSQLToLogFile("", null, "Aggregation Plan deploy finish - " + now);

            // This is the last stop check before the commit. A stop requested during the deploy
            // throws here, so the work is rolled back instead of committed.
            if (m_stop) cancelAggDeploy();
            m_conn.commit();
            updateBannerLabel(MessageFormat.format(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_PROCESSING"), m_wizard.getAwCubeDO().getName()));
            // m_progress is 1 and m_totalStages is 1, so this reports 100.
            updateProgress(m_progress);
            
            // We need to hide the waiting dialog, and enable the wizard.
            m_wizard.hideBusyCursor();
            AggDeploySucceeded();
        }
        catch (Exception e)
        {
            // Every exception ends up here, including the one cancelAggDeploy throws. The busy
            // cursor is hidden, uncommitted work is rolled back, and failure is reported with the
            // log gathered so far.
            m_wizard.hideBusyCursor();
            tidyUpOnError();
            aggDeployFailed();
        }
    }


    private void createAggDeploy(Connection conn, AwCubeDO awCubeDO) throws Exception
    {
        try
        {
            System.out.println("createAggDeploy");
            
            updateBannerLabel(MessageFormat.format(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DEPLOY_AGGPLAN"), m_wizard.getAggPlanDO().getName()));

            AggPlanBO.deploy(conn, m_wizard.getWorkspaceDO(), m_wizard.getAwCubeDO(), m_wizard.getAggPlanDO());

            if (m_stop) cancelAggDeploy();
        }
        catch (SQLException ex)
        {
            // The SQL error is shown in the log and then rethrown, so performAggDeploy still rolls
            // back and reports failure.
            displaySQLException(conn, ex, ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION"));
            throw ex;
        }
        catch (Exception ex)
        {
            System.out.println("Caught Exception in createAggDeploy. Exception = " + ex.getMessage());
            throw ex;
        }
    }

    /*******************************************************
        Various support Methods etc.
    *******************************************************/            
    private void tidyUpOnError()
    {
        try
        {
            updateBannerLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.TIDYING_UP"));            

            // Because auto-commit was turned off, this discards everything the deploy did on
            // m_conn.
            m_conn.rollback();
        }
        catch (Exception e)
        {
            // A failed rollback is only logged and not rethrown, so aggDeployFailed still runs
            // afterwards.
            Logger.logError("AggDeployThread.tidyUpOnError", e);
            addToLog(e + "");
        }
    }
    

    private void cancelAggDeploy() throws Exception
    {
        addToLog(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
        // The same cancellation text is written to the log and used as the exception message.
        throw new Exception(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
    }    


    /**
     * A trailing newline is added only when missing, so the buffer and the log window get
     * identical lines. A null msg throws at endsWith.
     */
    public void addToLog(String msg)
    {
        // Put a newline on the end if there isnt already one there
        if (!msg.endsWith("\n"))
            msg = msg + "\n";

        m_logBuf.append(msg);

        // Update the log window on the UI
        updateLogTextArea(msg);
    }
    

    public void updateBannerLabel(String label)
    {
        // Banner text is also appended to the log, so the final log records every phase.
        addToLog(label);
        updateWizardPageUI(label, null, -1, null);
    }
    
    
    private void updateStageLabel(String label)
    {
        addToLog(label);
        updateWizardPageUI(null, label, -1, null);
    }
    
    
    private void updateProgress(int stageNumber)
    {
        // The value is a percentage of stages done. With 1 total stage and stage 1 this gives 100;
        // with 4 stages and stage 1 it gives 25.
        updateWizardPageUI(null, null, (int)((100.0 / (float)m_totalStages) * (float)stageNumber), null);
    }
    
    
    private void updateLogTextArea(String logText)
    {
        updateWizardPageUI(null, null, -1, logText);
    }


    private void updateLogToFile()
    {
        try
        {
            if (PreferencesManager.getInstance().getSaveToLogFile())
            {
                String locn = AggDeployWizard.getLogFileLocation();
                File logFile = new File(locn);
                FileOutputStream fos = new FileOutputStream(logFile);
                fos.write(m_wizardPage.getLogTextAreaText().getBytes());
                fos.close();
            }
        }
        catch (Exception ex)
        {
            // Not much point logging an exception at this point
            System.out.println("Exception during writing the log text area to file in AggDeployThread");
            System.out.println("Exception = " + ex);
        }
    }
    
    
    private void updateWizardPageUI(final String bannerLabel, final String stageLabel, final int progress, final String logText)
    {
        // This runs off the event thread, so each page update is queued through
        // MiscUtils.invokeInEventThreadLater rather than called directly.
        MiscUtils.invokeInEventThreadLater(new Runnable()
        {
            public void run()
            {
                m_wizardPage.updateUI(bannerLabel, stageLabel, progress, logText);
            }
        });
    }


    private void AggDeploySucceeded()
    {
        MiscUtils.invokeInEventThreadLater(new Runnable()
        {
            public void run()
            {
                // m_logBuf is read when the Runnable runs, not when it is queued.
                m_wizardPage.aggDeploySucceeded(m_logBuf.toString());
            }
        });
    }


    private void aggDeployFailed()
    {
        MiscUtils.invokeInEventThreadLater(new Runnable()
        {
            public void run()
            {
                m_wizardPage.aggDeployFailed(m_logBuf.toString());
            }
        });
    }


/******************************************************************************
    PRIVATE VARIABLES
******************************************************************************/
    private AggDeployWizard m_wizard = null;
    private Connection m_conn = null;
    private AggDeployProcessObjects m_wizardPage = null;
    private boolean m_stop = false;
    /**
     * This holds the full log text, which is passed to the success or failure callback.
     */
    private StringBuffer m_logBuf = new StringBuffer(128);
    /**
     * This stays 1 and is the stage number reported when the deploy completes.
     */
    private int m_progress = 1;
    /**
     * This is set to 1 before the deploy and used as the divisor in updateProgress.
     */
    private int m_totalStages;
}
