/*
 * Drives a build of analytic workspace objects chosen in BuildWizard and provides small helpers
 * around it. runBuild turns the wizard's choices into a BuildDatabase request and can write that
 * request as a PL/SQL script through ConvertToClob. It then either runs the build in the session
 * on a SwingWorker, or submits it as a queued job after detaching the workspace when the job
 * starts now. An in-session build is followed by a dialog listing the newest rows of
 * olapsys.xml_load_log. The other static methods test navigator node types, scan a vector of data
 * objects, and read or parse date-time strings into DescribeTime objects.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.SolveGroup;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapcatalog.FilterTable;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlanNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureNode;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class BuildWizardHelper 
{
    /**
     * Brings up the BuildWizard and runs the build
     * @param node
     */
    public static void runBuild(AwNode node)
    {
        BuildWizard buildwizard = new BuildWizard(node);
        
       
        String jobName = null;
        
        // A build is set up only when the dialog returns true; otherwise the method only sets and
        // then restores the cursor.
        boolean showInDialog = buildwizard.showInDialog(AwmFrame.getInstance());
        
        node.getNavigator().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        // detach is set only for a queued build that starts now; solveGroup records whether any
        // selected object is a SolveGroup, which triggers a detach and reattach after an
        // in-session build.
        boolean detach = false;
        boolean solveGroup = false;
       
        BuildDatabase buildDB = null;
        
        WorkspaceDO workSpaceDO = node.getWorkspaceDO();
       
        if(showInDialog)
        {
            // The BuildDatabase request is bound to the AW connection through an Interaction and
            // named after the model AW.
            AW modelAW = node.getWorkspaceDO().getModelAW(); 
            Interaction interaction = new Interaction();
            interaction.setConnection(node.getAWConnection());
            buildDB = new BuildDatabase(interaction);            
            buildDB.setAWName(modelAW.getName());           
            
            Vector buildSelection = buildwizard.getBuildCandidates();

            ModelDO modelDO;            
            // Each candidate is a ModelDO, and its BaseObject is added to the build list in the
            // wizard's order.
            for (int i = 0; i < buildSelection.size(); i++) 
            {
                modelDO = (ModelDO) buildSelection.get(i);
                BaseObject obj = modelDO.getBaseObject();
                if(obj instanceof SolveGroup)
                    solveGroup = true;
                buildDB.addBuildList(obj);
            }
            
             // The three run options are tested in this order and at most one branch runs; if none
             // is set, no build type is set here.
             if(buildwizard.getRunNowInSession())
                buildDB.setBuildType("EXECUTE");
            else if(buildwizard.getRunNowInQ())
            {
                // Queued now: a null start date is passed, and the workspace is detached before
                // the job is submitted.
                buildDB.setBuildType("BACKGROUND");
                buildDB.setMaxJobQueues(buildwizard.getBuildProcNumber());
                GregorianCalendar jobScheduleTime = null;
                buildDB.setBuildStartDate(jobScheduleTime);
                detach = true;
            }
            else if(buildwizard.getRunScheduledInQ())
            {
                // Scheduled: the wizard's time becomes the start date and the workspace stays
                // attached; the time is dereferenced for logging, so it must not be null here.
                buildDB.setBuildType("BACKGROUND");
                buildDB.setMaxJobQueues(buildwizard.getBuildProcNumber());
                
                GregorianCalendar jobScheduleTime = buildwizard.getJobScheduleTime();
                buildDB.setBuildStartDate(jobScheduleTime);
                Logger.logDebug("BuildWizardHelper.runBuild", "Time to run Job = " + jobScheduleTime.getTime());
            }
                
            buildDB.setCleanDim(buildwizard.getDeleteDimension());
            buildDB.setCleanAttrs(buildwizard.getDeleteAttribute());
            buildDB.setCleanMeasures(buildwizard.getDeleteMeasure());
            // Status tracking is on exactly when full aggregation is not chosen.
            buildDB.setTrackStatus(buildwizard.getFullAggregate() ? false : true);
            
            
            BusyBarDialog busyBar = null; 
            try
            {
                // The script is written before anything runs, so it exists even if the build later
                // fails; generateSQLScripts logs its own file errors and does not throw them.
                if(buildwizard.getGenerateSQL())
                    generateSQLScripts(buildwizard.getSQLFileName(), modelAW, buildDB);
                
                if(buildwizard.getRunNowInSession())
                {
                    // In-session build: Execute runs on a SwingWorker while the modal busy bar is
                    // shown; what the anonymous class needs is copied to final locals first,
                    // including the attach mode, which is read on this thread before the worker
                    // starts.
                    busyBar = new BusyBarDialog(AwmFrame.getInstance(),ResourceUtils.getString("BUILD_WIZARD.BUILD.BUSY.TITLE") , ResourceUtils.getString("BUILD_WIZARD.BUILD.BUSY.MESSAGE"));
                    final BusyBarDialog busyBar1 = busyBar;
                    final BuildDatabase buildDB1 = buildDB;
                    final boolean solveGroup1 = solveGroup;
                    final AW aw1 = modelAW;
                    final AWConnection awconn = workSpaceDO.getAWConnection();
                    final String attachMode = AwAttachmentManager.getInstance().getAttachmentModeDML(workSpaceDO, workSpaceDO.getName());
                    SwingWorker worker = new SwingWorker()
                    {
                        public Object construct()
                        {
                            // An exception is returned as the worker's result rather than thrown,
                            // so it can be rethrown on this thread once the busy bar ends.
                            Object obj = null;
                            try {
                                buildDB1.Execute();
                                if(solveGroup1)
                                {
                                    //After building a solve group the workspace
                                    //is detached and attached again.
                                    Logger.logDebug("BuildWizardHelper.runBuild" ,"Detaching and attaching after executing calculation plan"+ aw1.getName());
                                    // The same connection and the attach mode read before the
                                    // build are used, so the workspace is attached again in the
                                    // mode it had.
                                    aw1.Detach(awconn);
                                    aw1.Attach(awconn, attachMode);
                            
                                }
                                    
                            }
                            catch (Exception e) {
                                obj = e;
                            }
                            return obj;
                        }
                        public void finished()
                        {
                            // finished() stops the busy bar, ending the modal wait begun by
                            // startModal().
                            busyBar1.stop();
                            
                        }
                        
                    };
                    
                    worker.start();
                    busyBar1.startModal();
                    // A non-null result is the exception caught in construct(); rethrowing it
                    // sends it to the outer catch, which skips the results dialog, the detach and
                    // the job submission.
                    if(worker.get() != null)
                        throw (Exception) worker.get();
                    node.getAWConnection().executeCommand("allstat");
                    //Show the entries of the latest load from XML_LOAD_LOG
                    FilterTable filterTable = new FilterTable(){
                        public ArrayTwoDModel filterData(ArrayTwoDModel tableData) {
                            ArrayTwoDModel newData;
                            newData = new ArrayTwoDModel(3,tableData.getRowCount());
                            int i;
                            for(i=0;i<tableData.getRowCount();i++)
                            {
                                newData.setData(0, i, tableData.getData(4, i));
                                newData.setData(1, i, tableData.getData(3, i));
                                newData.setData(2, i, tableData.getData(2, i));
                            }
                            return newData;
                            }
                        
                        public String[] filterColumn(String[] columnName) {
                            int i;
                            String[] newColumnName = new String[3];
                            for(i=0;i<columnName.length;i++)
                            {
                                newColumnName[0] = columnName[4];
                                newColumnName[1] = columnName[3];
                                newColumnName[2] = columnName[2];
                            }
                            return newColumnName;
                            }                            
                        // Widths follow the filtered order: the first kept column (source column
                        // 4) gets 400 and the other two get 80 each.
                        public int[] setColumnWidth(String[] columnName){
                            int[] columnWidth = new int[3];
                            columnWidth[0] = 400;
                            columnWidth[1] = 80;
                            columnWidth[2] = 80;
                            return columnWidth;
                        }
                    };
                    // The subquery picks the highest xml_loadid, so only rows of the most recent
                    // load are listed.
                    TableDialog tableDialog = new TableDialog(node.getConnection(), AwmFrame.getInstance(),"select * from olapsys.xml_load_log where xml_loadid = (select max(xml_loadid) from olapsys.xml_load_log)");
                    tableDialog.setTitle(ResourceUtils.getString("BUILD_WIZARD.BUILD.RESULTS.TITLE"));
                    tableDialog.setButtonMask(1);
                    tableDialog.filterTableData(filterTable);
                    tableDialog.runDialog();
                    tableDialog.dispose();
                    // busyBar is cleared because finished() has already stopped it; the finally
                    // block then stops it only when an exception left this path early.
                    busyBar = null;    
                }
                
                // Only the queued-now path detaches, and it commits first unless the wizard's
                // attachment mode is "ro", compared without case. A failing commit throws, so the
                // detach and the job submission are both skipped.
                if(detach)
                {
                    if(!buildwizard.getAttachmentMode().equalsIgnoreCase("ro"))
                        updateAndCommitWorkspace(node);
                    detachWorkspace(node);
                }
                
                if(buildwizard.getRunNowInQ() || buildwizard.getRunScheduledInQ())
                {
                   // The connection form of Execute submits the background build and returns the
                   // job name that is shown to the user; a scheduled build reaches here with no
                   // detach.
                   jobName = buildDB.Execute(node.getAWConnection());
                   
                }
            }
            catch (Exception e) 
            {
                // A failure in any step is logged and shown to the user, and jobName then stays
                // null, so no job message follows.
                Logger.logError("BuildWizardHelper.runBuild", e);
                MiscUtils.showError(e);
            }
            finally
            {
                if(busyBar != null)
                    busyBar.stop();
            }
        }
        node.getNavigator().setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
        // jobName is set only by a queued or scheduled submission that did not throw.
        if(jobName != null)
        {
            MiscUtils.showMessage(MessageFormat.format(ResourceUtils.getString("BUILD_WIZARD.BUILD.JOB.NAME.MESSAGE"), jobName),
                                                       ResourceUtils.getString("BUILD_WIZARD.BUILD.JOB.NAME.TITLE"));            
        }
    }
    
    /*********************************************************************
     * Writes a PL/SQL script that runs the build to the given file.
     ********************************************************************/
    private static void generateSQLScripts(String filename, AW aw, BuildDatabase buildDB)
    {
        // Only the text after the first dot of the AW name is kept, e.g. "OWNER.MYAW" gives
        // "MYAW"; a name with no dot is used as is. The schema goes in separately as the username
        // argument.
        String temp = aw.getName();
        int ind = temp.indexOf(".");
        String aw_name = temp;
        if(ind != -1)
            aw_name = temp.substring(ind+1);
       
        // The build request, serialized as XML, becomes the body of the script.
        String xml = buildDB.WriteToXML();
        String script = ConvertToClob("xml_clob", "xml_str", xml, aw_name, aw.getSchema());
        Logger.logDebug("BuildWizardHelper.generateSQLScripts", script);
        FileOutputStream file = null;
        
        try
        {
            File filetemp = new File(filename);
            // createNewFile does nothing when the file exists, and FileOutputStream then truncates
            // it, so an existing script is replaced.
            filetemp.createNewFile();
            file = new FileOutputStream(filetemp);
            // The script is encoded with the platform default charset.
            byte[] content = script.getBytes();
            file.write(content);
        }
        catch(Exception ex)
        {
            // Errors are only logged, so runBuild goes on with the build even when the script
            // cannot be written.
            Logger.logError("BuildWizardHelper.generateSQLScripts", ex);
        }
        finally
        {
            if(file != null)
            {
                // A failure while closing is ignored.
                try{file.close();}catch(Exception e){}
            }
        }
    }
    
    /**
     * Builds an anonymous PL/SQL block that rebuilds xml in a temporary CLOB named by clob, passes
     * it to sys.interactionExecute, stores the returned text in the varchar2(4000) variable named
     * by buffer and prints it with dbms_output.
     */
    public static String ConvertToClob(String clob, String buffer, String xml, String aw_name, String username) 
    {
        StringBuffer script = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        // two00 is the most characters put in one writeappend call; varCount counts the characters
        // gathered in temp since the last newline.
        int two00 = 200;
        int varCount = 0;
        // With returnDelims set to true, each newline and each single quote comes back as its own
        // token, and every other run of characters as one token.
        StringTokenizer charTokenizer = new StringTokenizer(xml, "\n'", true);
        script.append("declare\n");
        script.append(clob+" clob;\n");
        script.append(buffer+" varchar2(4000);\n");
        script.append("isAW number;\n");
        script.append("begin\n");
        
        script.append("DBMS_LOB.CREATETEMPORARY("+clob+",TRUE);\n");
        script.append("dbms_lob.open("+clob+", DBMS_LOB.LOB_READWRITE);\n");
        while(charTokenizer.hasMoreElements())
        {
            String token = (String) charTokenizer.nextElement();
            // A newline flushes the current line through writeappend calls; the newline itself is
            // never appended, so the CLOB holds the XML lines joined without line breaks.
            if(token.equals("\n"))
            {
                 // Worked example: a 450-character line writes 200 characters from offset 0,
                 // leaving 250, then 200 from offset 200, leaving 50, and the call after the loop
                 // writes the last 50 from offset 400. A line of exactly 200 characters skips the
                 // loop and goes out in one call, and an empty line still emits a call with amount
                 // 0 and an empty literal.
                 int start = 0;
                 while(varCount > two00)
                 {
                        // The slice is taken from the unescaped text in temp, so it matches
                        // varCount, and its quotes are doubled only when written.
                        script.append("dbms_lob.writeappend("+clob+", "+two00+", '"+temp.substring(start, start+200).replace("'", "''")+"');\n");
                        varCount -= two00;
                        start += two00;
                 }
                 script.append("dbms_lob.writeappend("+clob+", "+varCount+", '"+temp.substring(start).replace("'", "''")+"');\n");
                 // temp and varCount are reset so the next line starts again at offset 0.
                 temp = new StringBuffer();
                 varCount = 0;
            }
            else if(token.equals("'"))
            {
                // Inside a PL/SQL string literal a single quote must be written twice; temp keeps
                // it once and it is doubled when the literal is written.
                temp.append("'");
                varCount ++;
            }
            else
            {
               temp.append(token);
               varCount += token.length();
            }          
        }
        // Text after the last newline is flushed here; when xml ends in a newline, temp is empty
        // and no extra call is written.
        if(temp.length() > 0)
        {
            script.append("dbms_lob.writeappend("+clob+", "+varCount+", '"+temp.toString().replace("'", "''")+"');\n");
        }
        // The LOB is closed before it is handed to sys.interactionExecute, and the final "/" line
        // ends the PL/SQL block in a SQL script.
        script.append("dbms_lob.close("+clob+");\n");
        script.append(buffer+" := sys.interactionExecute("+clob+");\n");
        script.append("dbms_output.put_line("+buffer+");\n");
        script.append("end;\n");
        script.append("/\n");

        
        return script.toString();
    }
    
    /**
     * Commits the workspace.
     * @param node
     * @throws SQLException
     */
    private static void updateAndCommitWorkspace(AwNode node) throws SQLException
    {
        // Commits through the WorkspaceDO; a SQLException goes back to runBuild, whose catch then
        // skips the detach.
        WorkspaceDO wdo = node.getWorkspaceDO();
        
        wdo.getConnection();
        
        try
        {
            wdo.commit();
        }
        catch(SQLException exp)
        {
            throw exp;
        }
    } 
    
    private static void detachWorkspace(AwNode node) throws SQLException
    {
        WorkspaceDO wdo = node.getWorkspaceDO();
        
        // Detaches the workspace by its qualified name through AwAttachmentManager, then clears
        // the model AW held by the WorkspaceDO and refreshes the navigator tree; a SQLException
        // from the detach stops the method before the clear and the refresh.
        Connection connection = wdo.getConnection();
       
        try
        {
            AwAttachmentManager manager = AwAttachmentManager.getInstance();
            manager.detach(connection, wdo, wdo.getQualifiedName(), false);
            
            wdo.clearModelAW();
            
            AwmFrame frame = AwmFrame.getInstance();

            frame.getNavigator().refreshTree();
        }
        catch(SQLException exp)
        {
            throw exp;
        }
    }   
    
    /**
     * To check if the instance is of WorkspaceNode or  ModelerDimensionFolderNode
     * ModelerCubeFolderNode, ModelerCalcPlansFolderNode and ModelerMeasureFolderNode
     * @param node
     * @return true if instance is of any of these
     */
    public static boolean isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(AwNode node)
    {
        // True only for the four folder node types listed and for WorkspaceNode; any other node,
        // null included, gives false.
        if(!((node instanceof ModelerDimensionFolderNode) || (node instanceof ModelerCubeFolderNode) || 
           (node instanceof ModelerCalcPlansFolderNode) || (node instanceof ModelerMeasureFolderNode) ||
           (node instanceof WorkspaceNode)))
                return false;      
        else 
             return true;
    }
    
    /**
     * To check if the instance is of ModelerDimensionNode, ModelerCubeNode,
     * ModelerCalcPlanNode or ModelerMeasureNode
     * @param node
     * @return true if instance is of any of these
     */
    public static boolean isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(AwNode node)
    {
        // True only for the four single-object node types; folder nodes, workspace nodes and null
        // all give false.
        if(!((node instanceof ModelerDimensionNode) || (node instanceof ModelerCubeNode) || 
        (node instanceof ModelerCalcPlanNode) || (node instanceof ModelerMeasureNode)))
            return false;      
        else 
            return true;
    }
    
    
    
	/**
	* This method will return the Database time
	* @return                        the database time, or null if it could not be read
	*/
	
    public static DescribeTime getDatabaseTime(Connection awConn)
    {
        
       
        String TableName = "date_tab";
        String dropTable = "drop table "+TableName ;
        String crTable = "CREATE TABLE "+TableName+" (ts_col ) as select SYSTIMESTAMP from dual" ;
        String queryField = "SELECT TO_CHAR(ts_col, 'DD-MM-YYYY HH24:MI:SS')   FROM "+TableName ;
        // This is the query that is run; it formats the server's SYSTIMESTAMP as DD-MM-YYYY
        // HH24:MI:SS, the layout parseResult expects.
        String querySysTimestamp = "select TO_CHAR(SYSTIMESTAMP, 'DD-MM-YYYY HH24:MI:SS') from dual";
    
    	Statement statement = null;		      
    	ResultSet resultSet = null;
    	String result = "";
        try 
        {
    		statement = awConn.createStatement();
    	       
            resultSet = statement.executeQuery(querySysTimestamp);
    	   
            // If several rows came back, the last would win; DUAL returns one row.
            while (resultSet.next()) 
            {
    	        result = resultSet.getString(1);
            }
        }
        catch (Exception e) 
        {
            // On any failure result stays empty, and the method returns null instead of throwing.
            Logger.logError("Exception in BuildWizardHelper.getDatabaseTime", e);
    	} 
        finally 
        {
                try 
                {
                    if (statement != null)
    		        statement.close();
                }
    	        catch (SQLException e1) 
                {
    		        Logger.logError("Exception in BuildWizardHelper.getDatabaseTime. Problem in Closing statement object.\n", e1);
    	        }
                
    	        try 
                {
    		       if (resultSet != null)
    		           resultSet.close();
                } 
                catch (SQLException e1) 
                {
    		        Logger.logError("Exception in BuildWizardHelper.getDatabaseTime. Problem in Closing Result Object object.\n", e1);
    	        }		
    	   }	          
        
        // An empty result, from an error or from no row, gives null; any other text is parsed.
        if (result.length() != 0 )
            return parseResult(result);
        else
            return null;   	
    }
    
    /**
	 * Parses a "DD-MM-YYYY HH24:MI:SS" string into a DescribeTime
	 * @return                        the parsed time
	 */
    private static DescribeTime parseResult(String result)
    {
        DescribeTime time = new DescribeTime();
        // The first space splits the date from the time; with no space, an empty DescribeTime is
        // returned with no field set.
        int space = result.indexOf(" ");
        if(space != -1)
        {
            String date = result.substring(0,space);
            // hr keeps the leading space, which the trim below removes from the hour token.
            String hr = result.substring(space);
            // Date tokens split on '-' go in order to setDate, setMonth and setYear. A token that
            // is not a number is logged and skipped without advancing count, so the next token
            // takes its slot, and tokens past the third are ignored.
            java.util.StringTokenizer strtokenizer = new java.util.StringTokenizer(date,"-");
            int count =1;
            while(strtokenizer.hasMoreTokens())
            {
                try 
                {
                    String checkStr = strtokenizer.nextToken();
                    int value = new Integer(checkStr).intValue();
                    if(count==1) time.setDate(value);
                    if(count==2) time.setMonth(value);
                    if(count==3) time.setYear(value);
                    count++;
                    
                }catch (Exception e) 
                {
                    Logger.logDebug("Exception in BuildWizardHelper.parseResult",e);
                }
            }
            count=1;
            // Example: " 14:05:09" yields the tokens " 14", "05" and "09", setting hour 14, minute
            // 5 and second 9. Unlike the date part, a time token that is not a number throws
            // NumberFormatException out of the method.
            strtokenizer = new java.util.StringTokenizer(hr,":");
            while(strtokenizer.hasMoreTokens())
            {
                String value1 = strtokenizer.nextToken().trim();
                int value = new Integer(value1).intValue();
                if(count==1) time.setHour(value);
                if(count==2) time.setMinute(value);
                if(count==3) time.setSec(value);
                count++;
            }
        }
        return time;
    }
    
    /**
	 * Parses a "MM/DD/YYYY HH:MI:SS" string into a DescribeTime
	 * @return                        the parsed time
	 */
    public static DescribeTime getTimeSelected(String result)
    {
        DescribeTime time = new DescribeTime();
        int space = result.indexOf(" ");
        if(space != -1)
        {
            String date = result.substring(0,space);
            String hr = result.substring(space);
            // Parses like parseResult, except that the date is split on '/' with the month first,
            // so the tokens go to setMonth, setDate and setYear.
            java.util.StringTokenizer strtokenizer = new java.util.StringTokenizer(date,"/");
            int count =1;
            while(strtokenizer.hasMoreTokens())
            {
                try {
                    String checkStr = strtokenizer.nextToken();
                    int value = new Integer(checkStr).intValue();
                    if(count==1) time.setMonth(value);
                    if(count==2) time.setDate(value);
                    if(count==3) time.setYear(value);
                    count++;
                    
                }catch (Exception e) {
                    Logger.logDebug("Exception in BuildWizardHelper.getTimeSelected()",e);
                }
            }
            count=1;
            // The time part is handled as in parseResult: " 09:30:00" sets hour 9, minute 30 and
            // second 0, and a time token that is not a number throws.
            strtokenizer = new java.util.StringTokenizer(hr,":");
            while(strtokenizer.hasMoreTokens())
            {
                String value1 = strtokenizer.nextToken().trim();
                int value = new Integer(value1).intValue();
                if(count==1) time.setHour(value);
                if(count==2) time.setMinute(value);
                if(count==3) time.setSec(value);
                count++;
            }
        }
        return time;
    }
    public static boolean getnumofProcesses(Vector v)
    {
        // Returns true as soon as an element is a CubeDO, MeasureDO or CalcPlanDO, and false for a
        // null or empty vector or one holding none of these; each element is cast to DataObject
        // before the test.
        boolean flag = false;
    	DataObject dataObject=null;
        
    	if ( v != null )
    	{
    		for	(int i = 0; i < v.size(); i++)
            {
    			dataObject = (DataObject) v.get(i);
    			if (dataObject instanceof CubeDO || dataObject instanceof MeasureDO || dataObject instanceof CalcPlanDO) 
                { 
    			    flag = true;
    			    break;
                }
            }
        }
        return flag;
    }
	
}
