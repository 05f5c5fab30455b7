/*
 * Refreshes the cubes of an OLAP analytic workspace from their source cubes on a background
 * thread, turning each step into a DBMS_AWM procedure call. Each call is executed on the JDBC
 * connection, appended to a script file, or both, depending on the wizard's choices. Control runs
 * from run to performRefresh, which calls refreshCubes for each candidate; refreshCubes first
 * refreshes the cube's chosen dimensions through loadAndRefreshDimensions, then builds, uses and
 * deletes a cube load spec. When running or scripting was chosen, runGenSqlObjs then creates
 * access objects for every cube in the workspace. A shared stop flag, progress counter and log
 * buffer tie the steps together, and any exception unwinds to performRefresh, which logs, rolls
 * back and reports failure.
 */
package oracle.olap.awm.wizard.refresh;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.olapi.DispatchADTThread;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * The thread keeps the database work off the UI. Banner, progress and log updates to the wizard
 * page go through updateWizardPageUI, which hands each update to
 * MiscUtils.invokeInEventThreadLater. Another thread asks for cancellation through stopRefresh,
 * and the work methods check that flag between database calls.
 */
public class RefreshThread extends Thread
{
      // FIELDS
      /* The connection. */
      private Connection m_conn = null;

      /* The refresh list. */
      private Vector m_refreshCandidates = null;

      /* The create list. */
      private Vector m_createCandidates = null;

      /* The wizard. */
      private RefreshWizard m_wizard = null;

      /* The workspace DO. */
      private WorkspaceDO m_workspaceDO = null;

      /* The wizard page. */
      private RefreshPageProcessObjects m_wizardPage = null;

      /* Whether the refresh should be cancelled. */
      private boolean m_stop = false;

      /* Whether all the cubes were refreshed/created. */
      private boolean m_allRefreshed = false;
      private boolean m_allCreated = false;

      /**
       * Set to true only after runGenSqlObjs returns. If performRefresh fails while running or
       * scripting was chosen and this is still false, the failure log adds the could-not-enable
       * message for the workspace.
       */
      private boolean m_olapiEnabledForRefresh = false;
      private boolean m_olapiEnabledForCreate = false;


      /* The log buffer. */
      private StringBuffer m_logBuf = new StringBuffer(128);

      /* The progress. */
      private int m_progress = 0;

      // Vector to see which cubes have not been processed
      private Vector cubesNotProcessed = new Vector();

      // Vector to see which cubes have been processed
      private Vector cubesProcessed = new Vector();

      // Vector to see which cubes haven't been created
      private Vector m_cubesNotCreated = new Vector();
      // Vector to see which cubes have been created
      private Vector m_cubesCreated = new Vector();


      // variable to keep track of the total number of stages.
      private int m_stages = 0;

      private int m_totalRefreshStages;

      private int m_totalCreateStages = 6;

      // Vector of the dimension names already in the AW.
      private Vector m_dimListVector = null;

      // CONSTRUCTOR

      /**
       * Constructor.
       */
      public RefreshThread(Connection conn, RefreshWizard wizard,
            Vector refreshCandidates, Vector createCandidates,
            RefreshPageProcessObjects wizardPage)
      {
            // Names the thread RefreshThread, so it can be told apart in thread dumps and
            // debuggers.
            super("RefreshThread");
            m_conn = conn;
            m_refreshCandidates = refreshCandidates;
            m_createCandidates = createCandidates;
            // Both candidate vectors must be non-null. A null list throws here, before the thread
            // is started.
            System.out.println("Refresh List size = " + m_refreshCandidates.size());
            System.out.println("Create List size = " + m_createCandidates.size());
            // The workspace object is taken from the wizard once and cached. runGenSqlObjs still
            // asks m_wizard.getWorkspaceDO() directly for the workspace name.
            m_workspaceDO = wizard.getWorkspaceDO();
            m_wizardPage = wizardPage;
            m_wizard = wizard;
      }



      // METHODS

      /**
       * Does the refresh.
       */
      public void run()
      {
            System.out.println("In run for RefreshThread");
            // The run-now flag, the script flag and the script path are copied into fields before
            // any work starts. The refresh methods read these fields at every DBMS_AWM step to
            // decide whether to execute it, append it to the script, or both.
            m_shouldRunAWRefreshNow = m_wizard.getRunAWRefreshNow();
            m_shouldWriteAwScriptToFileName = m_wizard.getSaveAWRefreshScripts();
            m_AwScriptFileName = m_wizard.getAWScriptFileName();

            // if the list of cubes to be Refreshed is 0 then we do not show the progressbar.
            if (m_refreshCandidates.size() != 0){
                  performRefresh();
            }

            // performRefresh catches any Exception raised inside its main try block, so a failed
            // or cancelled refresh still reaches these calls. They are made on this worker thread,
            // not through the event-thread helper.
            m_wizard.setButtons(0, false);
            m_wizard.setButtons(5, true);
      }


      /**
       * Cancels the refresh
       */
      public void stopRefresh()
      {
            // Only sets the flag. The worker notices it at its next m_stop check, where
            // cancelRefresh throws, so a DBMS_AWM call that is already running finishes first.
            m_stop = true;
      }



      // PRIVATE METHODS


      /**
       * Performs refresh.
       */
      private void performRefresh()
      {
             /* this variable is to remove all the dimensions that were already refreshed
                into cubes which initiated the refreshed of those dimensions */
             m_listOfDimensionsAlreadyRefreshed.removeAllElements();
             System.out.println("Performing Refresh");

             // These panel settings decide whether runGenSqlObjs runs and whether the failure log
             // mentions OLAP API enabling. Inside refreshCubes, the choice between executing and
             // scripting each call uses the fields copied in run instead.
             boolean runAWRefreshNow = m_wizard.getRefreshFileDir().getPanel().getRunNow();
             boolean saveAWRefreshScripts = m_wizard.getRefreshFileDir().getPanel().getSaveNow();

             RefreshCandidate refreshCandidate = null;

             /* Logging the date and the refresh has started */
             Calendar beginCal = Calendar.getInstance();
             String dateString = beginCal.getTime().toString();

             // Writes a start marker with the current time to the PL/SQL log. This class uses an
             // empty procedure name with null parameters for every plain text entry, such as the
             // end marker and each commit.
             AwUtils.writePLSQLToLogFile("", null, "AW Refresh Started - " + dateString);


            try {
                  // Any exception from here to the end of the try lands in the catch below,
                  // including the one cancelRefresh throws. That catch logs what was done, rolls
                  // back and reports failure.
                  updateBannerLabel(ResourceUtils.getString(
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.PREPARING"));
                  // A stop requested before any database work ends the run as a failure at once.
                  if (m_stop)
                        cancelRefresh();

                  // Two separate enumerations are taken from m_refreshCandidates.
                  // getNumberOfStages uses up its own, so e is still at the start for the main
                  // loop.
                  Enumeration e = m_refreshCandidates.elements();
                  int i = 0;
                  int temp= m_refreshCandidates.size();
                  // m_stages is the divisor of every progress percentage in updateProgress, so it
                  // must be set before the first progress update.
                  m_stages = getNumberOfStages(m_refreshCandidates.elements());
                  DataObject dataObject= null;

                  // Every candidate starts in cubesNotProcessed. If the loop fails part way, the
                  // catch can list both the finished and the unfinished cubes.
                  for(i=0;i<temp;i++)
                  {
                        dataObject = ((RefreshCandidate)m_refreshCandidates.get(i)).getDataObject();
                        cubesNotProcessed.add(dataObject);
                  }


                  while (e.hasMoreElements())
                  {
                        // Candidates are processed in vector order, one full cube refresh,
                        // including its dimensions, at a time.
                        refreshCandidate = (RefreshCandidate)e.nextElement();
                        dataObject = refreshCandidate.getDataObject();

                        // Auto-commit is turned off so that refreshCubes and
                        // loadAndRefreshDimensions decide when work is committed. Each commits
                        // after a cube or dimension finishes, so tidyUpOnError's rollback only
                        // undoes work done since the last commit.
                        m_conn.setAutoCommit(false);

                        // A failure propagates out of refreshCubes and skips the bookkeeping
                        // below, so the failing cube stays in cubesNotProcessed.
                        refreshCubes(m_conn, dataObject);
                        System.out.println("Performing Refresh - After refreshCubesCall finished");

                        // Checked after each cube, so a stop takes effect between cubes even if no
                        // check inside refreshCubes was reached.
                        if (m_stop)
                              cancelRefresh();

                        //if the refreshing of the cube is completed then it means that we have processed that cube once..
                        //So we remove it from the cubesNotProcessed Vector.
                        cubesNotProcessed.remove(dataObject);
                        //Add that cube to the cubesProcessed Vector.
                        cubesProcessed.add(dataObject);
                  }
                  // Set only once every candidate has gone through refreshCubes. The catch uses it
                  // to decide whether to log that the workspace could not be refreshed.
                  m_allRefreshed = true;

                  if (runAWRefreshNow || saveAWRefreshScripts)
                        m_totalRefreshStages += 2;

                  System.out.println("Performing Refresh - Starting to generate the SQL for ADTs and Views");

                  // Access objects are generated only when the refresh is run now or scripted.
                  // setCubesInAW lists every cube the workspace holds, not just the refreshed
                  // candidates, so runGenSqlObjs creates access objects for all of them.
                  if (runAWRefreshNow || saveAWRefreshScripts)
                  {
                        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$ Before Calling SetCubesInAW");
                        // setCubesInAW appends to m_cubesInAW without clearing it first.
                        setCubesInAW(m_workspaceDO.getName());
                        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$ Cubes Size = " + m_cubesInAW.size());
                        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$ Cubes = " + m_cubesInAW.toString());
                        // The access calls run on m_conn, the same connection the refresh calls
                        // used.
                        runGenSqlObjs(m_conn, m_cubesInAW);
                        m_olapiEnabledForRefresh = true;
                  }

                  System.out.println("Performing Refresh - Finished generating SQL for ADTs and Views");

                  refreshCandidate.setStatus(2);


                  // The flags are read again from the wizard to pick the completion banner,
                  // covering run only, run plus script, and script only. With neither flag
                  // bannText stays empty and MessageFormat gives an empty banner.
                  m_shouldRunAWRefreshNow = m_wizard.getRunAWRefreshNow();
                  m_shouldWriteAwScriptToFileName = m_wizard.getSaveAWRefreshScripts();

                  String bannText = "";

                  if (m_shouldRunAWRefreshNow && ! m_shouldWriteAwScriptToFileName)
                        bannText =  ResourceUtils.getString (
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_PROCESSING");
                  if (m_shouldRunAWRefreshNow && m_shouldWriteAwScriptToFileName)
                        bannText =  ResourceUtils.getString (
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_BOTH");
                  if (! m_shouldRunAWRefreshNow && m_shouldWriteAwScriptToFileName)
                        bannText =  ResourceUtils.getString (
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_SCRIPT_GENERATING");


                  // The workspace name is the single argument passed to whichever template was
                  // chosen.
                  String banner = MessageFormat.format(bannText, new Object[] {m_workspaceDO.getName()});

                  // Progress is set to m_stages, which is 100 percent, so the bar ends full
                  // whatever count the increments along the way reached.
                  m_progress = m_stages;
                  updateProgress(m_progress);
                  updateBannerLabel(banner);

                  // Queued to the event thread. There the workspace is marked as existing and the
                  // page receives the whole log buffer.
                  refreshSucceeded();

                  /* Logging the date and the refresh has ended */
                  Calendar endCal = Calendar.getInstance();
                  dateString = endCal.getTime().toString();

                  AwUtils.writePLSQLToLogFile("", null, "AW Refresh Ended - " + dateString);

      }

      catch (Exception exc) {
            // Every exception from the refresh, the access generation or a cancellation ends here.
            // The log is built from the state the fields were left in.
            Logger.logError("RefreshThread.performRefresh", exc);
            StringBuffer cubeList = new StringBuffer("");

            // Added only when the failure came before every candidate had gone through
            // refreshCubes. A failure during access generation skips this message and relies on
            // the OLAP API message below.
            if (!m_allRefreshed)
                  addToLog(MessageFormat.format(ResourceUtils.getString(
                             "REFRESH_WIZARD.PAGE.IMPORT_FAILURE.COULD_NOT_REFRESH"),
                             new String[] {m_workspaceDO.getName()}));


            // Each cube name goes on its own indented line. For cubes A and B the argument is a
            // newline and three spaces, then A, a newline and three spaces, then B, a newline and
            // three spaces.
            if (cubesProcessed.size() != 0){

                  String bannTxt = ResourceUtils.getString (
                               "REFRESH_WIZARD.PAGE.IMPORT_FAILURE.CUBES_REFRESHED");

                  cubeList.setLength(0);
                  cubeList.append("\n   ");

                  int h = cubesProcessed.size();
                  for (int r=0; r<h; r++) {
                        // Entries are cast to CubeDO, so this listing expects every candidate's
                        // data object to be a cube.
                        CubeDO obj = (CubeDO)cubesProcessed.get(r);
                        cubeList.append(obj.getName());
                        cubeList.append("\n   ");
                  }

                  addToLog( MessageFormat.format ( bannTxt, new Object[] {cubeList.toString()}));
            }


            // Lists the candidates that were never reached or that failed, in their original
            // vector order.
            if (cubesNotProcessed.size() != 0){

                  String bannTxt = ResourceUtils.getString (
                               "REFRESH_WIZARD.PAGE.IMPORT_FAILURE.CUBES_NOT_REFRESHED");

                  // The same buffer is reused, so it is cleared before the second list is built.
                  cubeList.setLength(0);
                  cubeList.append("\n   ");

                  int h = cubesNotProcessed.size();
                  for (int r=0; r<h; r++) {
                        CubeDO obj = (CubeDO)cubesNotProcessed.get(r);
                        cubeList.append(obj.getName());
                        cubeList.append("\n   ");
                  }

                  addToLog( MessageFormat.format ( bannTxt, new Object[] {cubeList.toString()}));
            }


            // Uses the local panel flags read at the start, the same ones that gated
            // runGenSqlObjs.
            if ((runAWRefreshNow || saveAWRefreshScripts) && m_olapiEnabledForRefresh ==  false)
                  addToLog(MessageFormat.format(ResourceUtils.getString(
                             "REFRESH_WIZARD.PAGE.IMPORT_FAILURE.COULD_NOT_ENABLE_FOR_OLAPI"),
                             new String[] {m_workspaceDO.getName()}));

            // The exception's own text is logged last, after the summaries.
            addToLog(exc + "");

            // tidyUpOnError appends its banner to the log before refreshFailed queues the failure
            // report. refreshFailed reads the buffer only when its Runnable runs, so the report
            // includes the tidy-up entry.
            tidyUpOnError();
            refreshFailed();
      }
}

    /**
     * Refreshes the cube: loads and refreshes its dimensions, then loads
     * and refreshes the cube itself.
     */
    private void refreshCubes(Connection conn, DataObject cube) throws Exception
    {

        // Data objects that are not cubes are passed over with no work and no error, and the
        // caller still moves them to cubesProcessed.
        if (cube instanceof CubeDO)
        {

                  CubeDO cdo = (CubeDO)cube;
                  System.out.println ("In refreshCube, Cube Owner = " + cdo.getOwner() + ", Cube Name = " + cdo.getName());

                  // The source cube name is the key for every lookup. The wizard maps it to the
                  // target cube name used inside the workspace.
                  String sourceCube = cdo.getName();

                  // The wizard's table maps target cube names to vectors of target dimension names
                  // chosen for refresh. A missing table, a missing entry or an empty vector means
                  // no dimensions are refreshed for this cube.
                  Hashtable dimsUsedHt = m_wizard.getDimRefreshListHashtable();
                  Vector dimRefreshList = null;

                  if ( dimsUsedHt != null) {
                        dimRefreshList = (Vector) dimsUsedHt.get( m_wizard.getTargetCubeName(sourceCube));
                  }


                  try{

                  // The chosen dimensions are refreshed, and committed when running now, before
                  // the cube's load spec is built.
                  if (dimRefreshList != null && dimRefreshList.size() != 0){

                              loadAndRefreshDimensions(conn, cdo, false, dimRefreshList);

                              System.out.println("In refreshCube() - Finished Loading and Refreshing the Dimensions");
                              if (m_stop)
                                    cancelRefresh();
                  }


                  ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");

                  // Only cubes in the wizard's refresh list get a cube load. The check compares
                  // source names, so a cube whose dimensions were refreshed above but which is not
                  // in that list stops here.
                  Vector cubeRefList = m_wizard.getCubesToBeRefreshed();
                  String cubeName = m_wizard.getTargetCubeName(sourceCube);

                  System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~In refreshCubeList =  " + cubeRefList);
                  System.out.println("In  targetCubeName =  " + cubeName);

                  Vector cubeNameList = new Vector();
                  int vSize = cubeRefList.size();
                  for (int bb=0;bb<vSize;bb++) {
                        CubeDO cdo1 = (CubeDO)(cubeRefList.get(bb));
                        cubeNameList.add(cdo1.getName());
                  }

                  System.out.println("Number of Cubes to be refreshed =  " + cubeNameList.size());

                  boolean b = cubeNameList.contains(sourceCube);
                  if (b)
                  {
                        String bannerText =  ResourceUtils.getString(
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");

                        updateBannerLabel(MessageFormat.format(bannerText, new Object[] {
                              DataObjectUtils.getObjectTypeDisplayName(cube.getClass()),
                              m_wizard.getTargetCubeName(cdo.getName())}));

                        // The load spec name is TEST followed by the current time as text. The
                        // same name ties together the create, add-measure, refresh and delete
                        // calls below.
                        Calendar c = Calendar.getInstance();
                        String timestamp = c.getTime().toString();
                        String cubeLoadName = "TEST" + timestamp;

                        // CREATE_AWCUBELOAD_SPEC gets the spec name, the source cube owner, the
                        // source cube name and the literal LOAD_DATA.
                        PLSQLParam[] prms = new PLSQLParam[4];
                        prms[0] = new PLSQLInParam(cubeLoadName);
                        prms[1] = new PLSQLInParam(cdo.getOwner());
                        prms[2] = new PLSQLInParam(cdo.getName());
                        prms[3] = new PLSQLInParam("LOAD_DATA");

                        String templ = ResourceUtils.getString(
                               "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATE_LOAD_CUBE");

                        // This second banner reuses the currently-processing template with the
                        // stage description as its first argument.
                        updateBannerLabel(MessageFormat.format(bannerText, new Object[] {templ, m_wizard.getTargetCubeName(cdo.getName())}));

                        // Every DBMS_AWM step here follows the same pattern. It is appended to the
                        // script file if scripting, then logged and executed if running now. With
                        // both flags it is done both ways, and with neither it is skipped.
                        if (m_shouldWriteAwScriptToFileName) {
                              writeToScriptFile("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", prms, m_AwScriptFileName);
                        }

                        if (m_shouldRunAWRefreshNow){
                              AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", prms, null);
                              PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWCUBELOAD_SPEC", prms);
                        }

                        // The workspace owner and name plus the target cube name identify the cube
                        // inside the workspace for the measure queries.
                        String p_owner = m_workspaceDO.getOwner();
                        String p_schema_name = m_workspaceDO.getName();
                        String p_cube_name =  m_wizard.getTargetCubeName(cdo.getName());
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ AW CUBE NAME  = " + p_cube_name);

                        // measures already in the AW cube
                        StringBuffer sb3 = new StringBuffer("select DISTINCT MEASURE_SOURCE_NAME, ");
                        sb3.append("AW_MEASURE_NAME, ");
                        sb3.append("AW.DISPLAY_NAME ");
                        sb3.append("from all_olap2_aw_cube_measures AW, all_olap2_cube_measures olap ");
                        sb3.append("where AW_OWNER=? ");
                        sb3.append("AND AW_NAME=? ");
                        sb3.append("AND AW_CUBE_NAME=?");
                        // The join on MEASURE_SOURCE_NAME=MEASURE_NAME keeps only mapped measures
                        // whose source measure still exists. The join does not filter the source
                        // side by cube or owner, so DISTINCT collapses repeated rows.
                        sb3.append(" AND MEASURE_SOURCE_NAME=MEASURE_NAME");

                        // measures in the AW cube that no longer exist in the source cube
                        StringBuffer sb4 = new StringBuffer("select measure_source_name from all_olap2_aw_cube_measures where ");
                        sb4.append("aw_cube_name=?");
                        sb4.append(" AND MEASURE_SOURCE_NAME NOT IN (select measure_name from all_olap2_cube_measures ");
                        sb4.append("where owner = ? AND cube_name=?)");

                        System.out.println ("SQL String For Measures = " + sb3);
                        System.out.println("Missing Measure Query String = " + sb4);

                        // This query runs on the workspace's connection while the PL/SQL calls use
                        // conn. Each existing measure is added to the load spec under its current
                        // AW measure name and display name.
                        ResultSet rset = executeQuery(m_workspaceDO.getConnection(), sb3.toString(),
                              new String[] {p_owner, p_schema_name, p_cube_name});
                        while (rset.next())
                        {
                              String srcName = rset.getString(1);
                              String awMsrName = rset.getString(2);
                              String msrDispName = rset.getString(3);

                              PLSQLParam[] prms7 = new PLSQLParam[6];
                              prms7[0] = new PLSQLInParam(cubeLoadName);
                              prms7[1] = new PLSQLInParam(cdo.getOwner());
                              prms7[2] = new PLSQLInParam(cdo.getName());
                              prms7[3] = new PLSQLInParam(srcName);
                              prms7[4] = new PLSQLInParam(awMsrName);
                              prms7[5] = new PLSQLInParam(msrDispName);

                              if (m_shouldWriteAwScriptToFileName) {
                                    writeToScriptFile("dbms_awm.add_awcubeload_spec_measure", prms7, m_AwScriptFileName);
                              }

                              if (m_shouldRunAWRefreshNow){
                                    AwUtils.writePLSQLToLogFile("dbms_awm.add_awcubeload_spec_measure", prms7, null);
                                    PLSQLWrapper.execute(conn, null, "dbms_awm.add_awcubeload_spec_measure", prms7);
                              }
                        }
                        // Closes both the result set and the statement that executeQuery left
                        // open.
                        closeResultSet(rset);

                        // measures newly added to the source cube
                        StringBuffer sb5 = new StringBuffer("select measure_name from all_olap2_cube_measures");
                        sb5.append(" where owner=? and cube_name=?");
                        sb5.append(" and measure_name not in (select measure_source_name from all_olap2_aw_cube_measures where ");
                        sb5.append("aw_cube_name = ?)");

                        System.out.println("New Measure Added Query String = " + sb5);

                        // The active catalog is set to the workspace just before the new-measure
                        // query runs and reset right after it runs, before its rows are read. The
                        // same pairing is used for the deleted-measure query.
                        AwUtils.executeSetActiveCatalog(m_workspaceDO.getConnection(), p_owner, p_schema_name);
                        ResultSet rset5 = executeQuery(m_workspaceDO.getConnection(), sb5.toString(),
                              new String[] {cdo.getOwner(), cdo.getName(), p_cube_name});
                        AwUtils.executeReSetActiveCatalog(m_workspaceDO.getConnection());


                        // The names are collected and rset5 is closed before any of the
                        // per-measure display-name queries start.
                        Vector measureNames = new Vector();

                        while (rset5.next()) {
                              measureNames.add(rset5.getString(1));
                        }
                        closeResultSet(rset5);

                        int measureCount = measureNames.size();
                        System.out.println("New Measures added - " + measureNames);

                        // A new measure has no mapping yet, so its source name is passed as both
                        // the source and the AW measure name.
                        for (int i=0;i<measureCount; i++){
                              String dispName = null;

                              StringBuffer sb6 = new StringBuffer("select DISPLAY_NAME from all_olap2_cube_measures ");
                              sb6.append("where CUBE_NAME=? AND OWNER=? AND MEASURE_NAME=?");
                              String nameOfMeasure = (String)measureNames.get(i);

                              ResultSet rset6 = executeQuery(m_workspaceDO.getConnection(), sb6.toString(),
                                    new String[] {cdo.getName(), cdo.getOwner(), nameOfMeasure});

                              rset6.getFetchSize();
                              // The return value of next() is not checked. If there is no row,
                              // getString throws SQLException while haveDispName is still false,
                              // and the catch below skips that measure without adding it.
                              rset6.next();

                              boolean haveDispName = false;
                              try{
                                    dispName = rset6.getString(1);
                                    haveDispName = true;

                                    PLSQLParam[] prms7 = new PLSQLParam[6];
                                    prms7[0] = new PLSQLInParam(cubeLoadName);
                                    prms7[1] = new PLSQLInParam(cdo.getOwner());
                                    prms7[2] = new PLSQLInParam(cdo.getName());
                                    prms7[3] = new PLSQLInParam(nameOfMeasure);
                                    prms7[4] = new PLSQLInParam(nameOfMeasure);
                                    prms7[5] = new PLSQLInParam(dispName);

                                    if (m_shouldWriteAwScriptToFileName) {
                                          writeToScriptFile("dbms_awm.add_awcubeload_spec_measure", prms7, m_AwScriptFileName);
                                    }

                                    if (m_shouldRunAWRefreshNow){
                                          AwUtils.writePLSQLToLogFile("dbms_awm.add_awcubeload_spec_measure", prms7, null);
                                          PLSQLWrapper.execute(conn, null, "dbms_awm.add_awcubeload_spec_measure", prms7);
                                    }

                              }catch (java.sql.SQLException exc1) {
                                    // Errors after the display name was read come from the execute
                                    // step and are rethrown once the result set is closed. Errors
                                    // while reading the display name are dropped, and the loop
                                    // goes on to the next measure.
                                    if (haveDispName) {
                                          closeResultSet(rset6);
                                          throw exc1;
                                    }
                              }
                              // Reached on success and when a display-name error was dropped, so
                              // rset6 is closed on every path except the rethrow, which closes it
                              // itself.
                              closeResultSet(rset6);
                        }

                        System.out.println("Showing to the user the Measures that were deleted");

                        // Measures still mapped in the AW cube but gone from the source cube are
                        // not added to the load spec. Each is only reported on the banner and in
                        // the log, and the refresh goes on.
                        AwUtils.executeSetActiveCatalog(m_workspaceDO.getConnection(), p_owner, p_schema_name);
                        ResultSet rset4 = executeQuery(m_workspaceDO.getConnection(), sb4.toString(),
                              new String[] {p_cube_name, cdo.getOwner(), cdo.getName()});
                        AwUtils.executeReSetActiveCatalog(m_workspaceDO.getConnection());

                        while (rset4.next())
                        {
                              String missingMeasure = rset4.getString(1);
                              System.out.println("___________Missing Meausures = " + missingMeasure);
                              updateBannerLabel(MessageFormat.format(ResourceUtils.getString(
                                    "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CANNOT_REFRESH_MEASURE"),
                                    new Object[] {missingMeasure}));
                        }
                        closeResultSet(rset4);


                  // REFRESH_AWCUBE gets the workspace owner, the workspace name, the target cube
                  // name and the load spec built above.
                  PLSQLParam[] refCube = new PLSQLParam[4];
                  refCube[0] = new PLSQLInParam(m_workspaceDO.getOwner());
                  refCube[1] = new PLSQLInParam(m_workspaceDO.getName());
                  refCube[2] = new PLSQLInParam(m_wizard.getTargetCubeName(cdo.getName()));
                  refCube[3] = new PLSQLInParam(cubeLoadName);


                  // The banner's first argument is the target cube name followed by the refresh
                  // text; the second argument is empty.
                  StringBuffer sbf = new StringBuffer(m_wizard.getTargetCubeName(cdo.getName()));
                  sbf.append(ResourceUtils.getString(
                        "REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.REFRESH_CUBE"));

                  System.out.println("In refreshCube() - Starting to Refresh the Cubes");
                  updateBannerLabel(MessageFormat.format(bannerText, new Object[] {sbf.toString(), ""}));

                  // Last chance to stop before the cube refresh itself is issued.
                  if (m_stop)
                        cancelRefresh();

                  if (m_shouldWriteAwScriptToFileName)
                  {
                        writeToScriptFile("DBMS_AWM.REFRESH_AWCUBE", refCube, m_AwScriptFileName);
                  }

                  if (m_shouldRunAWRefreshNow)
                  {
                        AwUtils.writePLSQLToLogFile("DBMS_AWM.REFRESH_AWCUBE", refCube, null);
                        // executeDMLToInitialise runs on conn just before the refresh call, and
                        // only when running now; the script file gets no matching line.
                        AwUtils.executeDMLToInitialise(conn);
                        PLSQLWrapper.execute(conn, null, "DBMS_AWM.REFRESH_AWCUBE", refCube);
                  }


                  // The load spec is deleted after the refresh, using the same spec name, source
                  // owner and source cube as when it was created.
                  PLSQLParam[] refCube1 = new PLSQLParam[3];
                  refCube1[0] = new PLSQLInParam(cubeLoadName);
                  refCube1[1] = new PLSQLInParam(cdo.getOwner());
                  refCube1[2] = new PLSQLInParam(cdo.getName());

                  if (m_stop)
                        cancelRefresh();

                  if (m_shouldWriteAwScriptToFileName)
                  {
                        writeToScriptFile("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", refCube1, m_AwScriptFileName);
                  }

                  if (m_shouldRunAWRefreshNow){
                        AwUtils.writePLSQLToLogFile("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", refCube1, null);
                        PLSQLWrapper.execute(conn, null, "DBMS_AWM.DELETE_AWCUBELOAD_SPEC", refCube1);
                  }

                  // One progress step per cube load. This matches the term in getNumberOfStages
                  // that counts the wizard's cubes to be refreshed.
                  m_progress++;
                  updateProgress(m_progress);


                  // Committing after each cube keeps the earlier cubes when a later one fails,
                  // because tidyUpOnError only rolls back uncommitted work.
                  if (m_shouldRunAWRefreshNow){
                        AwUtils.writePLSQLToLogFile("", null, "commit");
                        m_conn.commit();
                  }

                  // The script gets a bare commit line through the no-parameter form of
                  // writeToScriptFile.
                  if (m_shouldWriteAwScriptToFileName) {
                        writeToScriptFile("commit", null, m_AwScriptFileName);
                  }
                  }
        } catch (SQLException ae) {

		// The server-side error text is fetched on conn first so it can lead the message. It may
		// be null, in which case that section is left out.
		String moreError = AwUtils.executeDMLToGetPLSQLErr(conn);

                System.out.println ("Caught SQLException in RefreshThread's refreshCube(). "
                              + "ErrorCode = " + ae.getErrorCode());
                        System.out.println ("Exception = " + ae.getMessage());
                        ae.printStackTrace (System.out);

            String template = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
            String errCode = String.valueOf(ae.getErrorCode());
            String errMessage = ae.getMessage();
            String errSQLState = ae.getSQLState();
            StringBuffer msgBuffer = new StringBuffer("");

	    if (moreError != null) {
		msgBuffer.append("Error Message from Server = ");
		msgBuffer.append(moreError);
		msgBuffer.append("\n\n");
	    }

            msgBuffer.append("SqlException = ");
            msgBuffer.append(errMessage);
            msgBuffer.append("\nError Code = ");
            msgBuffer.append(errCode);
            msgBuffer.append("\nSql State = ");
            msgBuffer.append(errSQLState);

            updateBannerLabel(MessageFormat.format(template, new Object[] {msgBuffer.toString()}));
            // Rethrown so that the catch in performRefresh does the failure handling; the banner
            // here only adds detail.
            throw ae;
        } catch (Exception e)
        {
            // Also catches the cancellation exception and the RuntimeException from
            // writeToScriptFile, and rethrows both unchanged.
            System.out.println("Caught Exception in refreshCubes. Exception = " + e.toString());
            throw e;
        }


        }
}

    /**
     * Calls getDimensionsInAW on the wizard and ignores its result, then copies the values of the
     * wizard's source-to-target name table. The returned vector therefore holds target dimension
     * names, and repeated values are kept.
     */
    private Vector createExistingDimListInAW(String p_owner, String p_schema_name)
    {
          m_wizard.getDimensionsInAW(p_owner, p_schema_name);
          Hashtable dimsUsedHt = m_wizard.getDimSourceAndTargetNamesTable();

          Vector dimList = new Vector();

          Enumeration e = dimsUsedHt.elements();

          while(e.hasMoreElements())
          {
                String dimName = (String)e.nextElement();
                System.out.println(dimName);
                dimList.add(dimName);
          }

          return dimList;
    }

    /**
     * Queries the distinct dimension names that one dimension owner has mapped into the named
     * workspace. A query error is printed, the rows read so far are returned (possibly none), and
     * the result set is closed in every case.
     */
    private Vector createExistingDimListInSchema (String p_dim_owner, String p_schema_owner, String p_schema_name)
    {
          Vector dimList = new Vector();
          System.out.println ("Dim Owner = " + p_dim_owner);
          System.out.println ("Target Schema  = " + p_schema_owner);

          StringBuffer sb = new StringBuffer("select DISTINCT dimension_name from all_olap2_aw_map_dim_use where aw_owner = ? ");
          sb.append("AND dimension_owner = ? ");
          sb.append("AND aw_name = ?");

          ResultSet rset2 = null;

          System.out.println ("SQL String = " + sb);

          try{

              // The bind order aw_owner, dimension_owner, aw_name matches the three placeholders
              // in the query text.
              rset2 = executeQuery(m_workspaceDO.getConnection(), sb.toString(),
                    new String[] {p_schema_owner, p_dim_owner, p_schema_name});

            while (rset2.next())
            {
                  System.out.println("DimensionName =  " + rset2.getString(1));
                  dimList.add(rset2.getString(1));
            }
          } catch (SQLException ae) {
                 System.out.println ("Caught SQLException in createExistingDimListInSchema. "
                              + "ErrorCode = " + ae.getErrorCode());
                  System.out.println ("Exception = " + ae.getMessage());
                  ae.printStackTrace (System.out);

          } catch (Exception e) {

                System.out.println ("Caught Exception in refreshDimensions. Exception = " + e.getMessage());
          } finally {

            closeResultSet(rset2);
          }
          return dimList;

    }

      /* Runs the query with the given values bound, in order, to its parameters. */
      private ResultSet executeQuery(Connection conn, String sql, String[] binds) throws SQLException
      {
            PreparedStatement stmt = conn.prepareStatement(sql);
            try {
                  for (int i = 0; i < binds.length; i++) {
                        stmt.setString(i + 1, binds[i]);
                  }
                  return stmt.executeQuery();
            } catch (SQLException ex) {
                  stmt.close();
                  throw ex;
            }
      }

      /* Closes the result set and its statement. */
      private void closeResultSet(ResultSet rset)
      {
            if (rset == null)
                  return;
            try {
                  Statement stmt = rset.getStatement();
                  rset.close();
                  if (stmt != null)
                        stmt.close();
            } catch (SQLException ex) {
            }
      }

      /**
       * Same result as dimList.contains: true only when an element equals the name exactly, so
       * letter case must match.
       */
      private boolean checkIfDimensionExistsInAW (Vector dimList, String cubeDimName)
      {
            boolean present = false;
            boolean contains = dimList.contains(cubeDimName);
            if (contains)
            {
                  present = true;
            } else {
                  present = false;
            }
            return present;
      }

      /**
       * Gives the same result as checkIfDimensionExistsInAW; only the name differs.
       */
      private boolean checkIfDimensionExistsInSchema (Vector dimList, String cubeDimName)
      {
            boolean present = false;
            boolean contains = dimList.contains(cubeDimName);
            if (contains)
            {
                  present = true;
            } else {
                  present = false;
            }
            return present;
      }



      /**
       * Clone Dimension.
       * This method creates in the AW the dimensions of the cube that do not exist there yet.
       */
      private void cloneDimensions(Connection conn, CubeDO cube) throws Exception
      {

          try{

                        // For each dimension the cube uses, creates that dimension in the
                        // workspace under its target name, unless the target name is already
                        // present.
                        Vector dims = DimensionBO.getDimensionsUsedByCube(conn, cube);
                        int size = dims.size();
                        for (int i = 0; i< size; i++){

                              DimensionDO dimData = (DimensionDO)dims.get(i);
                              System.out.println("Dimension Owner = " + dimData.getOwner() + ", Dimension Name = " + dimData.getName());

                              // The list of workspace dimensions is fetched once and kept in
                              // m_dimListVector for the life of this thread. Dimensions created
                              // below are not added to it.
                              if (m_dimListVector == null){
                                    m_dimListVector = createExistingDimListInAW(m_workspaceDO.getOwner(),m_workspaceDO.getName() );
                              }


                              boolean dimExists = checkIfDimensionExistsInAW(m_dimListVector, m_wizard.getTargetDimensionName(dimData.getName()));

                              if (dimExists)
                                    System.out.println ("Dimension " + (dimData. getName()) + " exists in the AW");
                              else
                                    System.out.println ("Dimension " + (dimData. getName()) + " does NOT exists in the AW");

                              if (!dimExists){

                                    // CREATE_AWDIMENSION gets the source owner, the source name,
                                    // the workspace owner, the workspace name and the target
                                    // dimension name.
                                    PLSQLParam[] prms = null;
                                    prms = new PLSQLParam[5];
                                    prms[0] = new PLSQLInParam(dimData.getOwner());
                                    prms[1] = new PLSQLInParam(dimData.getName());
                                    prms[2] = new PLSQLInParam(m_workspaceDO.getOwner());
                                    prms[3] = new PLSQLInParam(m_workspaceDO.getName());
                                    prms[4] = new PLSQLInParam(m_wizard.getTargetDimensionName(dimData.getName()));
                                    String template1 = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");
                                    updateBannerLabel(MessageFormat.format(template1, new Object[] {" Creating Dimension : ", m_wizard.getTargetDimensionName(dimData.getName())}));


                                    if (m_stop)
                                          cancelRefresh();


                                    if (m_shouldWriteAwScriptToFileName)
                                    {
                                          writeToScriptFile("DBMS_AWM.CREATE_AWDIMENSION", prms, m_AwScriptFileName);
                                    }


                                    if (m_shouldRunAWRefreshNow)
                                    {
                                          AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMENSION", prms, null);

                                          PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWDIMENSION", prms);
                                    }
                              }

                        }

        } catch (SQLException ae) {

	    // Same error handling as refreshCubes: server text first, then the SQL details on the
	    // banner, then rethrow.
	    String moreError = AwUtils.executeDMLToGetPLSQLErr(conn);

            System.out.println ("Caught SQLException in cloneDimensions. "
                              + "ErrorCode = " + ae.getErrorCode());
                        System.out.println ("Exception = " + ae.getMessage());
                        ae.printStackTrace (System.out);

            String template = ResourceUtils.getString(
                         "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
            String errCode = String.valueOf(ae.getErrorCode());
            String errMessage = ae.getMessage();
            String errSQLState = ae.getSQLState();
            StringBuffer msgBuffer = new StringBuffer("");

	    if (moreError != null) {
		msgBuffer.append("Error Message from Server = ");
		msgBuffer.append(moreError);
		msgBuffer.append("\n\n");
	    }

            msgBuffer.append("SqlException = ");
            msgBuffer.append(errMessage);
            msgBuffer.append("\nError Code = ");
            msgBuffer.append(errCode);
            msgBuffer.append("\nSql State = ");
            msgBuffer.append(errSQLState);

            updateBannerLabel(MessageFormat.format(template, new Object[] {msgBuffer.toString()}));
            throw ae;
        }catch (Exception e)
      {
          System.out.println("Caught Exception in cloneAndRefreshDimensions. Exception = " + e.getMessage());
          throw e;
      }
}
      /**
       * Load and Refresh Dimensions.
       * This method loads and refreshes the dimension and deletes the dimension load spec.
       */

      private void loadAndRefreshDimensions(Connection conn, CubeDO cube, boolean allDimensions, Vector givenDimList) throws Exception
      {

          try{
            boolean dimExists = false;

            System.out.println("**************************** In loadAndRefreshDimensions = " + givenDimList);
                        // Walks the dimensions the source cube uses, not givenDimList itself. A
                        // name in givenDimList that the cube does not use is never refreshed.
                        Vector dims = DimensionBO.getDimensionsUsedByCube(conn, cube);
                        String template = ResourceUtils.getString(
                        "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");
                        String templ = ResourceUtils.getString(
                        "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATE_LOAD_DIM");

                        int size = dims.size();
                        for (int i = 0; i< size; i++){

                              DimensionDO dimData = (DimensionDO)dims.get(i);

                              String dimName = dimData.getName();

                              String trgDimName =  m_wizard.getTargetDimensionName(dimName);

                              // Each dimension gets a load spec name made of TEST plus the current
                              // time. It is built for every dimension, even when the refresh below
                              // is skipped.
                              Calendar c = Calendar.getInstance();
                              String timestamp = c.getTime().toString();
                              String dimLoadName = "TEST" + timestamp;

                              String q = MessageFormat.format(template, new Object[] {templ, m_wizard.getTargetDimensionName(dimData.getName())});

                              // givenDimList holds target names, so the mapped name is looked up.
                              // The already-refreshed list refreshes a shared dimension only once
                              // per performRefresh. For cubes X using A and B and Y using B and C,
                              // X refreshes A and B and Y refreshes only C: three progress steps,
                              // matching dimensionsInAce in getNumberOfStages.
                              dimExists = checkIfDimensionExistsInAW(givenDimList, trgDimName );


                              // if the dimension is in the given dimension Names then we Refresh it.
                              if ((dimExists) && !(m_listOfDimensionsAlreadyRefreshed.contains(m_wizard.getTargetDimensionName(dimData.getName())))){

                                    PLSQLParam[] prms9 = null;

                                    prms9 = new PLSQLParam[4];

                                    // CREATE_AWDIMLOAD_SPEC gets the spec name, the source
                                    // dimension owner and name, and the literal
                                    // FULL_LOAD_ADDITIONS_ONLY.
                                    prms9[0] = new PLSQLInParam(dimLoadName);
                                    prms9[1] = new PLSQLInParam(dimData.getOwner());
                                    prms9[2] = new PLSQLInParam(dimData.getName());
                                    prms9[3] = new PLSQLInParam("FULL_LOAD_ADDITIONS_ONLY");

                                    updateBannerLabel(q);

                                    if (m_stop)
                                          cancelRefresh();


                                    if (m_shouldWriteAwScriptToFileName)
                                    {
                                          writeToScriptFile("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", prms9, m_AwScriptFileName);
                                    }

                                    if (m_shouldRunAWRefreshNow){

                                          AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", prms9, null);

                                          PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWDIMLOAD_SPEC", prms9);

                                    }

                              // To Refresh the Dimension presently in the AW.

                              System.out.println("List of Dimensions to be Refreshed ==================  " + givenDimList.toString());
                              // REFRESH_AWDIMENSION names the dimension by workspace owner,
                              // workspace name and target name, and takes the load spec by its
                              // name.
                              PLSQLParam[] prms7 = new PLSQLParam[4];
                              prms7[0] = new PLSQLInParam(m_workspaceDO.getOwner());
                              prms7[1] = new PLSQLInParam(m_workspaceDO.getName());
                              prms7[2] = new PLSQLInParam(m_wizard.getTargetDimensionName(dimData.getName()));
                              prms7[3] = new PLSQLInParam(dimLoadName);

                              updateBannerLabel(MessageFormat.format(template, new Object[] {" Refreshing Dimension : ", m_wizard.getTargetDimensionName(dimName)}));

                              if (m_stop)
                                    cancelRefresh();

                                    if (m_shouldWriteAwScriptToFileName)
                                    {
                                          writeToScriptFile("DBMS_AWM.REFRESH_AWDIMENSION", prms7, m_AwScriptFileName);
                                    }

                                    if (m_shouldRunAWRefreshNow){

                                          AwUtils.writePLSQLToLogFile("DBMS_AWM.REFRESH_AWDIMENSION", prms7, null);

                                          PLSQLWrapper.execute(conn, null, "DBMS_AWM.REFRESH_AWDIMENSION", prms7);

                                    }

                              // Remember the dimension so it is not refreshed again for another cube

                              m_listOfDimensionsAlreadyRefreshed.add(m_wizard.getTargetDimensionName(dimData.getName()));


                                    // The delete call uses the same spec name and source owner and
                                    // name as the create call above.
                                    PLSQLParam[] prms8 = new PLSQLParam[3];
                                    prms8[0] = new PLSQLInParam(dimLoadName);
                                    prms8[1] = new PLSQLInParam(dimData.getOwner());
                                    prms8[2] = new PLSQLInParam(dimData.getName());

                                    if (m_shouldWriteAwScriptToFileName) {
                                    writeToScriptFile("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", prms8, m_AwScriptFileName);
                                    }

                                    if (m_shouldRunAWRefreshNow){
                                    AwUtils.writePLSQLToLogFile("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", prms8, null);
                                    PLSQLWrapper.execute(conn, null, "DBMS_AWM.DELETE_AWDIMLOAD_SPEC", prms8);

                                    }

                                    // Committing after each dimension keeps it refreshed even if
                                    // the cube load that follows fails.
                                    if (m_shouldRunAWRefreshNow){
                                          AwUtils.writePLSQLToLogFile("", null, "commit");
                                          m_conn.commit();
                                    }

                                    if (m_shouldWriteAwScriptToFileName){
                                          writeToScriptFile("commit", null, m_AwScriptFileName);
                                    }

                                    // One progress step per dimension actually refreshed; skipped
                                    // and already-refreshed dimensions add nothing.
                                    m_progress++;
                                    updateProgress(m_progress);
                              }
                        }
          } catch (SQLException ae) {

	      // The error text from the server is gathered before the banner is built, as in the other
	      // refresh methods.
	      String moreError = AwUtils.executeDMLToGetPLSQLErr(conn);

                System.out.println ("Caught SQLException in loadAndRefreshDimensions. "
                              + "ErrorCode = " + ae.getErrorCode());
                        System.out.println ("Exception = " + ae.getMessage());
                        ae.printStackTrace (System.out);

            String template = ResourceUtils.getString(
                         "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
            String errCode = String.valueOf(ae.getErrorCode());
            String errMessage = ae.getMessage();
            String errSQLState = ae.getSQLState();
            StringBuffer msgBuffer = new StringBuffer("");

	    if (moreError != null) {
		msgBuffer.append("Error Message from Server = ");
		msgBuffer.append(moreError);
		msgBuffer.append("\n\n");
	    }

            msgBuffer.append("SqlException = ");
            msgBuffer.append(errMessage);
            msgBuffer.append("\nError Code = ");
            msgBuffer.append(errCode);
            msgBuffer.append("\nSql State = ");
            msgBuffer.append(errSQLState);

            updateBannerLabel(MessageFormat.format(template, new Object[] {msgBuffer.toString()}));
            throw ae;
        } catch (Exception e)
        {
            // Cancellation and script-file errors pass through here and are rethrown to
            // refreshCubes.
            System.out.println("Caught Exception in refreshDimensions. Exception = " + e.getMessage());
            throw e;
        }
      }


      /**
       * Tidies up after an error occurs by rolling back the connection.
       */
      private void tidyUpOnError()
      {
            // Rolls back only uncommitted work on m_conn; cubes and dimensions committed earlier
            // stay. A rollback error is logged and swallowed, so refreshFailed still runs
            // afterwards.
            try {
                  updateBannerLabel(
                  ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.TIDYING_UP"));
                  m_conn.rollback();
            } catch (Exception ex) {
                  Logger.logError("RefreshThread.tidyUpOnError", ex);
                  addToLog(ex + "");
            }
      }


      /**
       * Cancels the refresh. Adds a new entry to the log.
       *
       * @exception java.lang.Exception
       */
      private void cancelRefresh() throws Exception
      {
            // Throwing is how a cancel unwinds the refresh. Each method's catch prints and
            // rethrows it until performRefresh's catch rolls back and reports failure. The message
            // is logged here and again there, as the exception text.
            addToLog(ResourceUtils.getString("REFRESH_WIZARD.PAGE.CANCELLED_LOG_ENTRY"));
            throw new Exception(ResourceUtils.getString("REFRESH_WIZARD.PAGE.CANCELLED_LOG_ENTRY"));
      }


      /**
       * Executes the DML, returning any output.
       *
       * @param dml the statement to be executed
       * @return the output
       * @exception java.sql.SQLException
       */
      private String executeDml(String dml) throws SQLException
      {
            // Errors are not ignored on this path, so any SQLException reaches the caller.
            return executeDml(dml, false);
      }


      /**
       * Executes the DML, returning any output.  If an SQLException is caught
       * it may be ignored, purely dependent on the setting of the boolean
       * parameter.
       *
       * @param dml the statement to be executed
       * @param ignoreErrors whether to ignore SQLExceptions that occur or
       *        rethrow them
       * @return the output
       * @exception java.sql.SQLException
       */
      private String executeDml(String dml, boolean ignoreErrors)
      throws SQLException
      {
            // add the DML to the log
            addToLog(dml);

            // Empty output is returned both when the statement prints nothing and when an error is
            // ignored, so callers cannot tell these two cases apart.
            String dmlOutput = "";
            try {
                  dmlOutput = AwUtils.executeDMLGetOutput(m_conn, dml);
            } catch (SQLException ex) {
                  if (!ignoreErrors) {
                        throw ex;
                  }
            }
            return dmlOutput;
      }


      /**
       * Adds the string to the log; the message is added to both the internal
       * buffer and the UI.
       *
       * @param message the message to be added
       */
      private void addToLog(String message)
      {
            // A newline is added only if the message lacks one, so each entry fills whole lines in
            // both the buffer and the text area. message must not be null.
            if (!message.endsWith("\n"))
                  message = message + "\n";

            m_logBuf.append(message);
            updateLogTextArea(message);
      }


      /**
       * Sets the particular banner label (within the wizard UI) to the message
       * provided.
       *
       * @param message the text
       */
      private void updateBannerLabel(String message)
      {
            // Every banner message is also written to the log, so the log records each step shown
            // to the user.
            addToLog(message);
            updateWizardPageUI(message, null, -1, null);
      }


      /**
       * Sets the particular stage label (within the wizard UI) to the message
       * provided.
       *
       * @param message the text
       */
      private void updateStageLabel(String message)
      {
            // As with banners, each stage message also becomes a log entry.
            addToLog(message);
            updateWizardPageUI(null, message, -1, null);
      }


      /**
       * Sets the progress (within the wizard UI) as a percentage of the
       * total number of stages.
       *
       * @param progress the number of stages done
       */
      private void updateProgress(int progress)
      {
            // Turns stages done into a whole percentage. With m_stages 8 and progress 3, 100.0/8
            // is 12.5, times 3 is 37.5, and the int cast gives 37. A progress equal to m_stages
            // gives 100.
            updateWizardPageUI(null, null, (int)(
                         (100.0/(float)m_stages) * (float)progress), null);
      }


      /**
       * Adds the message to the log text area (within the wizard UI).
       *
       * @param message the text
       */
      private void updateLogTextArea(String message)
      {
            updateWizardPageUI(null, null, -1, message);
      }


      /**
       * Updates the UI in the event dispatch thread.
       *
       * @param bannerMessage the banner text; null if not to be updated
       * @param stageMessage the stage text; null if not to be updated
       * @param progress the progress; less than 0 if not to be updated
       * @param logTextAreaMessage the message to be added to the end of the
       *    text area; null if not to be updated.
       */
      private void updateWizardPageUI(
            final String bannerMessage, final String stageMessage,
            final int progress, final String logTextAreaMessage)
      {
            // The parameters are final so the anonymous Runnable can capture them. The page
            // applies the update later, on the event thread.
            MiscUtils.invokeInEventThreadLater(new Runnable() {
                  public void run() {
                        m_wizardPage.updateUI(bannerMessage, stageMessage,
                        progress, logTextAreaMessage);
                        }
                  });
      }


      /**
       * Marks the refresh as having succeeded with no errors.
       */
      private void refreshSucceeded()
      {
            // m_logBuf is read when the Runnable runs, so it includes entries appended after this
            // call but before the event thread gets to it.
            MiscUtils.invokeInEventThreadLater(
                        new Runnable() {
                              public void run() {
                                    m_workspaceDO.setExists(true);
                                    m_wizardPage.importSucceeded(m_logBuf.toString());
                              }
                        });
      }


      /**
       * Marks the refresh as having failed.
       */
      private void refreshFailed()
      {
            // Like refreshSucceeded, this hands over the log as it stands when the event thread
            // runs it, but it does not touch the workspace's exists flag.
            MiscUtils.invokeInEventThreadLater(
                        new Runnable() {
                              public void run() {
                                    m_wizardPage.refreshFailed(m_logBuf.toString());
                              }
                        });
      }


      /**
       * Creates the workspace.
       *
       * @exception java.sql.SQLException if there is an error creating the
       *   Workspace
       */
      private void createWorkspace() throws SQLException
      {
            // update the stage label and log
            updateStageLabel(ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATING_AW"));

            System.out.println ("Workspace Name = " + m_workspaceDO.getName() + ", Workspace Owner = " + m_workspaceDO.getOwner());

            // For workspace W and tablespace T the command is aw create W tablespace T. An empty
            // tablespace string leaves out the tablespace clause.
            StringBuffer dml = new StringBuffer("aw create ");
            dml.append(m_workspaceDO.getName());
            if (m_workspaceDO.getTablespace().length() > 0) {
                  dml.append(" tablespace ");
                  dml.append(m_workspaceDO.getTablespace());
            }

            // Goes through executeDml, which logs the command and rethrows any SQLException.
            executeDml(dml.toString());
        }


      /* Creates the dimension and cube access objects and enables the AW for OLAP API. */
      private void runGenSqlObjs(Connection conn, Vector dataObject) throws SQLException
      {
            try
            {
                  // Both OLAPSYS access tables are emptied on the workspace connection first. A
                  // failure is shown in an error dialog, and generation goes on anyway.
                  SQLWrapper.execute(m_workspaceDO.getConnection(), "delete from OLAPSYS.CWM2$AWDIMCREATEACCESS");
                  SQLWrapper.execute(m_workspaceDO.getConnection(), "delete from OLAPSYS.CWM2$AWCUBECREATEACCESS");

            } catch (Exception exception) {
                 System.out.println("Exception in DispatchADTThread while deleting from OLAPSYS.CWM2$AWDIMCREATEACCESS/OLAPSYS.CWM2$AWCUBECREATEACCESS " +exception);
                 MiscUtils.showError(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), exception);
            }


            updateBannerLabel(ResourceUtils.getString(
                         "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.RUNNING_GENSQLOBJS"));
            int cubeSize = dataObject.size();
            try
            {

                  Calendar c = Calendar.getInstance();
                  String timestamp = c.getTime().toString();
                  AwUtils.writePLSQLToLogFile("", null, "AW RunGenSQLOBJ Started - " + timestamp);

                  // target names of the dimensions already processed
                  Vector vv = new Vector();

                  // The vv vector gathers target dimension names across all cubes, so a dimension
                  // shared by several cubes gets one CREATE_AWDIMENSION_ACCESS call in total.
                  for (int i =0; i<cubeSize; i++)
                  {
                        CubeDO cube = (CubeDO)dataObject.get(i);

                        Vector dims = DimensionBO.getDimensionsUsedByCube(conn, cube);

                        String template = ResourceUtils.getString(
                                     "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADT_VIEW" );

                        updateBannerLabel(MessageFormat.format(template, new Object[] {cube.getName()}));

                        StringBuffer runsb = new StringBuffer(m_wizard.getWorkspaceDO().getName());
                        runsb.append("_");
                        runsb.append(cube.getName());

                        // The run ID is looked up by workspace name, underscore, cube name; for
                        // workspace W and cube C the key is W_C. When the frame returns -1, the
                        // next valid ID is taken and stored under that key, so later runs for the
                        // cube reuse it.
                        int runID =  AwmFrame.getInstance().getRunID(runsb.toString());

                        if (runID == -1)
                        {
                              runID = AwmFrame.getInstance().getNextValidID();

                              // Rebuilds the same W_C key so the new ID is stored under exactly
                              // the name used for the lookup.
                              runsb = new StringBuffer(m_wizard.getWorkspaceDO().getName());
                              runsb.append("_");
                              runsb.append(cube.getName());

                              AwmFrame.getInstance().addToRunIDTable(runsb.toString(), runID);
                        }

                        int sz = dims.size();

                        for (int s = 0; s<sz ;s++)
                        {
                              DimensionDO cb = (DimensionDO)dims.get(s);

                              String dimName = m_wizard.getTargetDimensionName(cb.getName());
                              boolean contains = vv.contains(dimName);

                              if ((contains == false))
                              {
                                    // CREATE_AWDIMENSION_ACCESS gets the run ID, the workspace
                                    // owner, the workspace name, the target dimension name and the
                                    // literal OLAP.
                                    PLSQLParam[] prms3 = new PLSQLParam[5];
                                    prms3[0] = new PLSQLInParam(runID);
                                    prms3[1] = new PLSQLInParam(m_workspaceDO.getOwner());
                                    prms3[2] = new PLSQLInParam(m_workspaceDO.getName());
                                    prms3[3] = new PLSQLInParam(dimName);
                                    prms3[4] = new PLSQLInParam("OLAP");

                                    // Here the cancel exception is caught and only logged, so a
                                    // stop request does not interrupt access generation and the
                                    // call below still runs.
                                    if (m_stop)
                                    {
                                          try
                                          {
                                                cancelRefresh();
                                          }
                                          catch (Exception e1)
                                          {
                                                addToLog(ResourceUtils.getString("REFRESH_WIZARD.PAGE.CANCELLED_LOG_ENTRY"));
                                          }
                                    }

                                    // The access calls are always executed on conn and never
                                    // written to the script file, whatever the run-now and script
                                    // flags are.
                                    AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", prms3, null);
                                    PLSQLWrapper.execute(conn, null,
                                    "DBMS_AWM.CREATE_AWDIMENSION_ACCESS", prms3);
                                    vv.add(dimName);
                                    System.out.println("Done - DBMS_AWM.CREATE_AWDIMENSION_ACCESS for Cube : " + cube.getName() +", Dimesnsion : "+ cb.getName());
                              }
                              else
                              {
                                    System.out.println("Dimension - " + dimName + " has already been processed once so we are not processing it");
                              }
                        }

                        // Progress advances twice per cube: once after its dimension access calls
                        // and once after its cube access call.
                        m_progress++;
                        updateProgress(m_progress);

                        // CREATE_AWCUBE_ACCESS takes the same run ID and OLAP literal, with the
                        // target cube name in place of the dimension.
                        PLSQLParam[] prms4 = new PLSQLParam[5];
                        prms4[0] = new PLSQLInParam(runID);
                        prms4[1] = new PLSQLInParam(m_workspaceDO.getOwner());
                        prms4[2] = new PLSQLInParam(m_workspaceDO.getName());
                        prms4[3] = new PLSQLInParam(m_wizard.getTargetCubeName(cube.getName()));
                        prms4[4] = new PLSQLInParam("OLAP");

                        if (m_stop)
                        {
                              try
                              {
                                    cancelRefresh();
                              }
                              catch (Exception e1)
                              {
                                    addToLog(ResourceUtils.getString("REFRESH_WIZARD.PAGE.CANCELLED_LOG_ENTRY"));
                              }
                        }

                        AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBE_ACCESS", prms4, null);
                        PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWCUBE_ACCESS", prms4);
                        System.out.println("Done - DBMS_AWM.CREATE_AWCUBE_ACCESS for Cube : " + cube.getName());

                        m_progress++;
                        updateProgress(m_progress);
                  }

                  // After every cube is done, DispatchADTThread is built from the workspace name
                  // and the file panel's name, directory, run and save settings. Its doEnabling is
                  // called directly on this thread.
                  String schemaName = m_wizard.getWorkspaceDO().getName();

                  String genFile = m_wizard.getRefreshFileDir().getPanel().getFileName();
                  String genDir = m_wizard.getRefreshFileDir().getPanel().getDirName();
                  boolean runNow = m_wizard.getRefreshFileDir().getPanel().getRunNow();
                  boolean saveNow = m_wizard.getRefreshFileDir().getPanel().getSaveNow();

                  m_wizard.getRefreshPageProcessObjects().getPanel().getLogTextArea();

                  DispatchADTThread dispATP = new DispatchADTThread(schemaName, genFile,genDir,runNow,saveNow,-1,m_wizard.getDialog());
                  dispATP.doEnabling();


                  Calendar c1 = Calendar.getInstance();
                  String timestamp1 = c1.getTime().toString();
                  AwUtils.writePLSQLToLogFile("", null, "AW RunGenSQLOBJ Done - " + timestamp1);


            } catch (SQLException ae) {

	        // Only SQLException is caught here; other exceptions go straight to performRefresh.
	        String moreError = AwUtils.executeDMLToGetPLSQLErr(conn);

                System.out.println ("Caught SQLException in cloneCubes. "
                              + "ErrorCode = " + ae.getErrorCode());
                        System.out.println ("Exception = " + ae.getMessage());
                        ae.printStackTrace (System.out);

            String template = ResourceUtils.getString(
                         "IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
            String errCode = String.valueOf(ae.getErrorCode());
            String errMessage = ae.getMessage();
            String errSQLState = ae.getSQLState();
            StringBuffer msgBuffer = new StringBuffer("");


	    if (moreError != null) {
		msgBuffer.append("Error Message from Server = ");
		msgBuffer.append(moreError);
		msgBuffer.append("\n\n");

	    }

            msgBuffer.append("SqlException = ");
            msgBuffer.append(errMessage);
            msgBuffer.append("\nError Code = ");
            msgBuffer.append(errCode);
            msgBuffer.append("\nSql State = ");
            msgBuffer.append(errSQLState);

            updateBannerLabel(MessageFormat.format(template, new Object[] {msgBuffer.toString()}));
            throw ae;
        }
  }


      /**
       * Writes the log text area to the log file, if saving to a log file
       * is enabled in the preferences.
       */
      private void updateLogToFile()
      {

           // Writes only when the save-to-log-file preference is on. The file is overwritten, not
           // appended to, with the text area's current contents in the platform default encoding.
           // Errors are printed and dropped.
           try {
                  String filePath = m_wizard.getLogFileLocation();
                  if (PreferencesManager.getInstance().getSaveToLogFile()) {
                        File logFile = new File (filePath.toString());
                        FileOutputStream logStream = new FileOutputStream (logFile);
                        String bufString = m_wizardPage.getLogTextAreaText();
                        logStream.write(bufString.getBytes());
                        logStream.close();
                  }
            } catch (Exception e) {
                  System.out.println("Exception during writing the log text area to file in RefreshThread");
                  System.out.println ("Exception = " + e);
            }
      }

      /* updates the workspace. */
      private void updateWorkspace() throws Exception
      {

            System.out.println ("Workspace Name = " + m_workspaceDO.getName() + ", Workspace Owner = " + m_workspaceDO.getOwner());

            // Builds the AW command update followed by the workspace name, for example update W,
            // and passes it as the only argument of DBMS_AW.execute.
            StringBuffer dml = new StringBuffer("update ");
            dml.append(m_workspaceDO.getName());


            try{
                  PLSQLParam[] parms = new PLSQLParam[1];
                  parms[0] = new PLSQLInParam(dml.toString());

                  // Follows the script-then-run pattern, but the run-now call goes to the
                  // workspace's connection rather than m_conn.
                  if (m_shouldWriteAwScriptToFileName) {
                        String procedure = "DBMS_AW.execute";
                        writeToScriptFile(procedure, parms, m_AwScriptFileName);
                  }

                  if (m_shouldRunAWRefreshNow){
                        AwUtils.writePLSQLToLogFile("DBMS_AW.execute", parms, null);
                        PLSQLWrapper.execute(m_workspaceDO.getConnection(), null, "DBMS_AW.execute", parms);
                  }
            }
            catch(Exception exc )
            {
                  // The exception is rethrown unchanged.
                  throw exc;
            }
      }


      /* Gets the list of the cubes in the AW */
      private void setCubesInAW ( String p_aw_name)
      {
            ResultSet rset = null;

            // Selects the distinct source cube name and owner pairs mapped into any workspace with
            // this name; the workspace owner is not part of the filter.
            StringBuffer sb = new StringBuffer("select DISTINCT(SOURCE_NAME), SOURCE_OWNER " );
            sb.append(" from all_olap2_aw_cubes where AW_NAME=?");

            try {
                  rset = executeQuery(m_workspaceDO.getConnection(), sb.toString(), new String[] {p_aw_name});
                  while (rset.next())
                  {
                        String cubeOwner = rset.getString(2);

                        System.out.println("Cube Owner = " + cubeOwner);
                        // Each CubeDO holds the source name and owner. runGenSqlObjs later maps
                        // the name to the target cube name.
                        CubeDO cd = CubeDO.createCubeDO(rset.getString(1), cubeOwner);
                        m_cubesInAW.add(cd);
                  }

            } catch (SQLException ae){
                  System.out.println("Exception in Getting rows from all_olap2_aw_map_meas_use view, in ImportThread.java");
                  // An error ends the loop and is otherwise dropped, leaving only the cubes read
                  // so far in m_cubesInAW.
                  ae.fillInStackTrace();
            } finally {

                  // Runs whether or not the query failed, and copes with a null result set.
                  closeResultSet(rset);
            }
      }


      /* Appends a procedure call, or a plain statement when there are no parameters, to a script file. */
      public void writeToScriptFile (String procCall, PLSQLParam[] params, String awFile)
      {

            PrintWriter pw = null;
            StringBuffer finalString = null;

            try {
                  // The file is opened in append mode and closed on every call, so lines build up
                  // across calls and across runs.
                  pw = new PrintWriter(new BufferedWriter( new FileWriter(awFile, true)));
                  if (params != null){
                        // For procedure P with the values A, null and integer 5, the line is
                        // execute P('A', NULL, 5);.
                        finalString = new StringBuffer("execute ");
                        finalString.append(procCall);
                        finalString.append("(");
                        for (int i=0; i<params.length; i++) {
                              if (params[i].getValue() != null) {
                                    // Values of type Types.INTEGER are written without quotes; all
                                    // other non-null values are quoted.
                                    if (params[i].getType() == Types.INTEGER) {
                                          finalString.append(params[i].getValue());
                                    } else {
                                          finalString.append("'");
                                          // Single quotes inside a value are doubled, so it's
                                          // becomes 'it''s' in the script.
                                          finalString.append(String.valueOf(params[i].getValue()).replaceAll("'", "''"));
                                          finalString.append("'");
                                    }
                              } else {
                                    finalString.append("NULL");
                              }
                              if (i != params.length -1) {
                                    finalString.append(", ");
                              }
                        }
                        finalString.append(");");
                        pw.println(finalString.toString());
                  } else {
                        // Without parameters the text is written as a statement on its own, as in
                        // commit;.
                        finalString = new StringBuffer(procCall);
                        finalString.append(";");
                        pw.println(finalString.toString());
                  }
            } catch (Exception exc) {
                  // Any failure becomes an unchecked RuntimeException, which the calling refresh
                  // methods rethrow, so the refresh ends as a failure.
                  throw new RuntimeException(exc.toString(), exc);
            } finally {
                  if (pw != null) {
                        pw.close();
                  }
            }
      }


      /**
       * Gives the number of steps needed to refresh the cubes.
       * @return the number of stages.
       */
      private int getNumberOfStages(Enumeration cubeList)
      {

            // Keys are owner.name, so a dimension shared by several workspace cubes is counted
            // once.
            HashSet dims_cubes = new HashSet();

            int totalCubesInAW = 0;

            // Counts over every cube the wizard reports in the workspace. A cube whose dimensions
            // cannot be read still counts as a cube but adds no dimensions.
            Vector cubes_in_AW = m_wizard.getCubesInAW();
            int cubesInAWCount = cubes_in_AW.size();
            int dimensionsInAW = 0;
            System.out.println("__________________________ NumberOfCubesInAW = " + cubesInAWCount);

            for(int vv=0;vv<cubesInAWCount;vv++)
            {
                  CubeDO cde = (CubeDO)cubes_in_AW.get(vv);
                  try
                  {
                        Vector dims_used_by_cube = DimensionBO.getDimensionsUsedByCube(m_conn, cde);
                        int noDimsInCube = dims_used_by_cube.size();
                        System.out.println("__________________________ NumberOfDimsInCube - " + cde.getName() + " = " + noDimsInCube);


                        for (int l=0;l<noDimsInCube;l++)
                        {
                              DimensionDO dde = (DimensionDO)dims_used_by_cube.get(l);

                              String dde_owner = dde.getOwner();
                              String dde_name = dde.getName();

                              dims_cubes.add(dde_owner + "." + dde_name);
                        }
                  } catch (Exception exc)
                  {
                        System.out.println("Exception in RefreshThread.getNumberOfStages = " + exc);
                  }
            }

            dimensionsInAW = dims_cubes.size();
            totalCubesInAW = cubesInAWCount;

            int dimensionsInAce = 0;

            boolean isOlapICheckBoxChecked = true;

            // These are the same panel flags performRefresh uses to decide whether runGenSqlObjs
            // runs.
            boolean runAWRef = m_wizard.getRefreshFileDir().getPanel().getRunNow();
            boolean saveAWScript = m_wizard.getRefreshFileDir().getPanel().getSaveNow();

            isOlapICheckBoxChecked = runAWRef || saveAWScript;

            // The cube term comes from the wizard's list of cubes to be refreshed, not from
            // cubeList.
            int size = m_wizard.getCubesToBeRefreshed().size();

            Vector countedDims = new Vector();


            // cubeList is used up here. countedDims removes repeated target dimension names across
            // cubes, the same way m_listOfDimensionsAlreadyRefreshed does during the refresh.
            while(cubeList.hasMoreElements())
            {

                  DataObject cube = null;

                  cube = ((RefreshCandidate)cubeList.nextElement()).getDataObject();

                  // For every cube, count the dimensions of its refresh list not yet counted.

                  Hashtable dimsUsedHT = m_wizard.getDimRefreshListHashtable();

                  System.out.println("====================>>>> Hashtable for Cube = " + dimsUsedHT);

                  Vector dimList = null;

                  if ( dimsUsedHT != null)
                  {

                                // The cast expects every candidate to be a cube; its target name
                                // is the key into the refresh-list table.
                                String name = ((CubeDO)cube).getName();
                                dimList = (Vector) dimsUsedHT.get(m_wizard.getTargetCubeName(name));


                              if (dimList != null)
                              {
                                    int ss = dimList.size();

                                    for (int l=0;l<ss; l++)
                                    {
                                          if (!countedDims.contains((String)dimList.get(l)))
                                          {
                                                dimensionsInAce++;
                                                countedDims.add((String)dimList.get(l));
                                          }
                                    }
                              }
                    }

            }

            System.out.println("Total Number of Cubes to Be Refreshed = " + size);
            System.out.println("Total Number of Dimensions to be Refreshed = " + dimensionsInAce);
            System.out.println("Total Number of Cubes in AW = " + totalCubesInAW);
            System.out.println("Total Number of Dimensions in AW = " + dimensionsInAW);
            System.out.println("Olapi Enablement = " + isOlapICheckBoxChecked);
            // Example: 2 cubes to refresh with lists {A,B} and {B,C} give 3 distinct dimensions,
            // so dimensionStages is 5. If the workspace has 3 cubes using 4 distinct dimensions,
            // olapIStages is 7. The total is 12 with running or scripting chosen, otherwise 5.
            int dimensionStages = size + dimensionsInAce;
            int olapIStages = totalCubesInAW + dimensionsInAW;

            int grandTotal = 0;


            if (isOlapICheckBoxChecked)
            {
                  grandTotal = dimensionStages + olapIStages;
            } else {
                  grandTotal = dimensionStages +0;
            }

            return grandTotal;

      }


      // FIELDS

      private Vector m_cubesInAW = new Vector();
      /**
       * Copied from the wizard in run and read again in performRefresh. When true, each DBMS_AWM
       * step is logged and executed on the connection, and commits are issued.
       */
      private boolean m_shouldRunAWRefreshNow;
      /**
       * When true, each step is also appended to m_AwScriptFileName through writeToScriptFile.
       */
      private boolean m_shouldWriteAwScriptToFileName;
      /**
       * Path handed to FileWriter in append mode for every script line.
       */
      private String m_AwScriptFileName;
      /**
       * Target names of the dimensions refreshed during the current performRefresh. It is cleared
       * at the start of each run, so a shared dimension is refreshed only once per run.
       */
      private Vector m_listOfDimensionsAlreadyRefreshed = new Vector();

}
