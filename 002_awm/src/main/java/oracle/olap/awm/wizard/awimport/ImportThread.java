package oracle.olap.awm.wizard.awimport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.olapi.DispatchADTThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class ImportThread extends Thread {

    private static final String[] CNV_CWM_TO_ECM_STAGE_NAMES =
        {"GET_CWM_METADATA", "GEN_RDB_STRUCTURES", "GET_RDB_STRUCTURES",
         "CRT_DIM_STRUCTURES", "DFN_MEASURES", "CRT_ECM_METADATA",
         "GEN_MEASURES", "GET_MEASURES"};
	private static final int STAGES_PER_OBJECT = 4;
    private ImportWizard m_wizard = null;
    private Connection m_conn = null;
    private Vector m_importCandidates = null;
    private WorkspaceDO m_workspaceDO = null;
    private PageProcessObjects m_wizardPage = null;
    private boolean m_stop = false;
    private StringBuffer m_logBuf = new StringBuffer(128);
    private int m_progress = 0;
	private Vector cubesNotProcessed = new Vector();
	private Vector cubesProcessed = new Vector();
	private int m_totalStages;
	private boolean doneCloning = false;
	private boolean doneOLAPIEnabling = false;
	private Vector m_dimListVector = null;

    private Hashtable m_dimNameOwnerTable = null;

    public ImportThread(Connection conn, WorkspaceDO workspaceDO,
                        Vector importCandidates, ImportWizard wizard,
                        PageProcessObjects wizardPage) {
        super("ImportThread");
        m_conn = conn;
        m_importCandidates = importCandidates;
        m_workspaceDO = workspaceDO;
        m_wizardPage = wizardPage;
        m_wizard = wizard;
    }
    
    /**
     * The target name is the wizard prefix followed by the source name. An empty or null prefix
     * leaves the name as it is. Example: "P_" and "SALES" give "P_SALES".
     */
    private String getTargetCubeName(String sourceCubeName) {
        String prefixName = m_wizard.getPrefixName();
        
            if (prefixName != null && prefixName.length() != 0) {
                StringBuffer sb = new StringBuffer(prefixName);
                sb.append(sourceCubeName);
                return sb.toString();
            }
            else
                return sourceCubeName;
     }
     
     /**
      * The cube name argument is not used. Dimension targets depend only on the prefix, so
      * dimensions shared by several cubes map to the same target name.
      */
     private String getTargetDimensionName(String sourceCubeName, String sourceDimName) {
            String prefixName = m_wizard.getPrefixName();
            
                if (prefixName != null && prefixName.length() != 0) {
                    StringBuffer sb = new StringBuffer(prefixName);
                    sb.append(sourceDimName);
                    return sb.toString();
                }
                else
                    return sourceDimName;
     }

    public void run() {
        try {
            PLSQLParam[] plsqlParams = { new PLSQLInParam("aw list")};
            // An "aw list" command is run through DBMS_AW before any other work starts.
            PLSQLWrapper.execute(m_conn, null, "DBMS_AW.execute", plsqlParams);
            m_shouldRunAWCreateNow = m_wizard.getRunAWCreateNow();
            m_shouldWriteAwScriptToFileName = m_wizard.getSaveAWCreateScripts();
            m_AwScriptFileName = m_wizard.getAWScriptFileName();

            // A missing or null script file name makes new File throw, which sends the import
            // straight to the error banner below.
            File file = new File(m_AwScriptFileName);
            // If file already exists, delete it so that a new file will be created.
            if (file.exists())
                file.delete();
            System.out.println("FILE LOCATION = " + file.getAbsolutePath());

            performImport();

            // These button changes run only when performImport returns normally, and performImport
            // catches its own failures.
            m_wizard.setButtons(0, false);
            m_wizard.setButtons(5, true);
        } catch (Exception ex) {
			// The server-side PL/SQL error is read before the banner is built, so it can appear in
			// the message.
			String msg = AwUtils.executeDMLToGetPLSQLErr(m_conn);
			System.out.println("Caught Exception in run() = " + ex.getMessage());
			ex.printStackTrace(System.out);

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
			StringBuffer sb = new StringBuffer("");
            if (msg != null) {
            	sb.append("Error Message from Server = ");
	        	sb.append(msg);
	        	sb.append("\n\n");
        	}
            sb.append("Exception = ");
            sb.append(ex.getMessage());

			Object[] args2 = { sb.toString() };
			String bannerMsg = MessageFormat.format(bannerMsgFormat, args2);
			updateBannerLabel(bannerMsg);
        }
    }

    /**
     * Sets the flag that the import checks between steps. The import stops at the next checkpoint,
     * not immediately.
     */
    public void stopImport() {
        m_stop = true;
    }

    // private members
    private void performImport() {
        ImportCandidate currCand = null;
        try {
            updateBannerLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.PREPARING"));
            clearDBMSOutput();
 			if (! m_wizard.getImportWizardCalledMode())	// Not adding to an already existing AW
	            // create the workspace
    	        createWorkspace();
    	    if (! m_shouldRunAWCreateNow && m_shouldWriteAwScriptToFileName)
	            updateBannerLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.AW_CREATE_SCRIPTS"));

            // check if we've been told to stopped
            if (m_stop)
                cancelImport();
                
            // Get a vector of all cubes to be processed.
			Enumeration cubeEnum = m_importCandidates.elements();
			Enumeration countStagesEnum = m_importCandidates.elements();
            int currDim = 0;
            Object ecmDisp = null;
            int size = m_importCandidates.size();

		// Goes thru all Cubes selected for processing and records them as not yet processed.
            for (int i = 0; i < size; i++) {
				DataObject currCube = ((ImportCandidate)m_importCandidates.get(i)).getDataObject();
				cubesNotProcessed.add(currCube.getName());
            }
            
            // get UI state
			boolean runNow = m_wizard.getPageFileDir().getPanel().getRunNow();
			boolean saveNow = m_wizard.getPageFileDir().getPanel().getSaveNow();
			String currentPattern = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");

            // turn off autocommit
            m_conn.setAutoCommit(false);
            
        	Vector cubesToEnable = new Vector();	// Vector to hold to be olapi enabled cubes

			// check if we've been told to stopped
			if (m_stop)
				cancelImport();

			// The stage total must be known before the first updateProgress call, because every
			// percentage is computed against m_totalStages.
			int stageCount = getNumberOfStages(countStagesEnum);
			System.out.println("STAGES = " + stageCount);
			m_totalStages = stageCount;
            
            while (cubeEnum.hasMoreElements()) {
                currCand = (ImportCandidate)cubeEnum.nextElement();
                DataObject currCube = currCand.getDataObject();  

                String targetCubeName = getTargetCubeName(((CubeDO)currCube).getName());
            	// update banner
				Object[] args = {
					DataObjectUtils.getObjectTypeDisplayName(currCube.getClass()),
					targetCubeName
				};
				String bannerMsg = MessageFormat.format(currentPattern, args);
				updateBannerLabel(bannerMsg);
    
                m_dimListVector = null;
                cloneCubes(m_conn, currCube);
                // check if we've been told to stopped
                if (m_stop)
                    cancelImport();
                
                cubesNotProcessed.remove(currCube.getName());
                cubesProcessed.add(currCube.getName());
                
                cubesToEnable.add((CubeDO)currCube);
                
            }

			// The refreshed-dimension list is only cleared after every cube has been processed.
			// This lets a dimension shared by several cubes in the same run be loaded and
			// refreshed just once.
			m_listOfDimensionsAlreadyRefreshed.removeAllElements();	// Before you leave, clear the vector containing a list of dimension that are already refreshed for future use.
			
			// Now after all the cubes that are mentioned in the select list of cubes are created/loaded/refresh (whatever the user's requirements are), then we take the olapi enablement hit since everything else is done and we do not want to repeat this for every cube.
			doneCloning = true;
			// OLAPI enabling runs once, after all cubes are cloned, and not once per cube. It only
			// runs when the file-dir page asked to run or save.
			if (runNow || saveNow)
			{
	    		// m_cubesInAW collects every source cube recorded for the workspace, including
	    		// cubes that were added earlier. Enabling therefore covers the whole workspace and
	    		// not just this run's candidates.
	    		setCubesInAW(m_wizard.getWorkspaceDO().getName());
		        runGenSqlObjs(m_conn, m_cubesInAW);	// call olapi enablement
	    		doneOLAPIEnabling = true;
			}
                   
            // currCand still holds the last candidate taken from the enumeration. Only that
            // candidate's status is set here.
            currCand.setStatus(2);

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_PROCESSING");
			String[] args2 = new String[1];
			args2[0] = m_workspaceDO.getName();

			String bannerMsg = MessageFormat.format(bannerMsgFormat,  args2);
			updateBannerLabel(bannerMsg);
            
			if (m_shouldWriteAwScriptToFileName)
			{
				bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DONE_SAVING_AW_CREATE_SCRIPTS");
				File file = new File(m_AwScriptFileName);
				bannerMsg = MessageFormat.format(bannerMsgFormat,  new String[] {file.getAbsolutePath()});
				updateBannerLabel(bannerMsg);
			}
			// bannerMsgFormat may already have been replaced by the saved-scripts pattern above.
			// It is formatted again with the workspace name for the final banner.
			bannerMsg = MessageFormat.format(bannerMsgFormat,  args2);

            // hit 100% progress
            updateProgress(++m_progress);
            // set banner saying we are done
            updateBannerLabel(bannerMsg);

			// everything seemed to succeed,
            // so do
			importSucceeded();


        } catch (Exception ex) {
			Logger.logError("ImportThread.performImport", ex);
			
			// if we were in the middle of cloning when the exception happened,
			// add message to log saying that we failed
			if (!doneCloning)
			{
				String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.COULD_NOT_CLONE");
				addToLog(MessageFormat.format(message, new String[] {m_workspaceDO.getName()}));
			}
			StringBuffer cubeslist = new StringBuffer("\n");
			if (cubesProcessed.size() != 0)
			{
				String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.CUBES_ADDED");
				int c = cubesProcessed.size();
				for (int jj = 0; jj < c; jj++)
				{
					cubeslist.append(cubesProcessed.get(jj).toString());
					cubeslist.append(" \n");
				}
				addToLog(MessageFormat.format(message, new String[] {cubeslist.toString()}));
			}
			
			if (cubesNotProcessed.size() != 0)
			{
				String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.CUBES_NOT_ADDED");
				cubeslist = new StringBuffer("");				// reuse cubelist
				int c = cubesNotProcessed.size();
				for (int jj = 0; jj < c; jj++)
				{
					cubeslist.append(cubesNotProcessed.get(jj).toString());
					cubeslist.append(" ");
				}
				addToLog(MessageFormat.format(message, new String[] {cubeslist.toString()}));
			}
			
			// get UI state
			boolean runNow = m_wizard.getPageFileDir().getPanel().getRunNow();
			boolean saveNow = m_wizard.getPageFileDir().getPanel().getSaveNow();
			if (runNow || saveNow)
			{
				if (!doneOLAPIEnabling)
				{
					String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.COULD_NOT_ENABLE_FOR_OLAPI");
					addToLog(MessageFormat.format(message, new String[] {m_workspaceDO.getName()}));
				}
			}

            addToLog(ex + "");

            // currCand is null when the failure happened before the first cube was taken, for
            // example while creating the workspace.
            if (currCand != null)
                currCand.setStatus(3);
            // do any tidy up
            tidyUpOnError();
            importFailed();
        }
    }

    private void tidyUpOnError() {
        try {
            // tell user that we are tidying up
            updateBannerLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.TIDYING_UP"));

            // This rolls back only the work done after the last explicit commit. Statements
            // already committed per dimension and per cube stay in place.
            m_conn.rollback();
        } catch (Exception ex) {
            Logger.logError("ImportThread.tidyUpOnError", ex);
            // simply add a line to the log pane
            addToLog(ex + "");
        }
    }

    /**
     * Stopping is cooperative. stopImport only sets a flag, and each checkpoint calls this method,
     * which throws so that performImport runs its normal failure tidy-up.
     */
    private void cancelImport() throws Exception {
        // throw new exception
        // to force error tidy up
        addToLog(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
        throw new Exception(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
    }
    
    /**
     * Returns the dimension name to owner table for the cube. It is kept in m_dimNameOwnerTable,
     * so later composite member calls can pass each dimension's owner.
     */
    private Hashtable setUpDimensionOwnerList(Connection conn, CubeDO currCube) throws Exception {
    	
    	try {
    		System.out.println("Before calling  - getDimensionsUsedByCube");
            Hashtable list =
                oracle.olap.awm.businessobject.olapcatalog.DimensionBO.
                getDimensionNameAndOwnerUsedByCube(conn, currCube);
            return list;
        } catch (SQLException sqle) {
            System.out.println("Caught SQLException in setUpDimensionOwnerList. ErrorCode = " + sqle.getErrorCode());
			throw sqle;
        } catch (Exception ex) {
            System.out.println("Caught Exception in setUpDimensionOwnerList. Exception = " + ex.toString());
			throw ex;
        }
    }

    /**
     * Builds one target cube in order. First the dimensions are created, then optionally loaded
     * and refreshed, then the cube is created. If a load is requested, a cube load spec is made
     * with display names, measures and the optional composite, the cube is refreshed, and the
     * temporary specs are deleted. Each PL/SQL step is written to the script file, run now, or
     * both, depending on the wizard flags. Objects that are not a CubeDO are ignored.
     */
    private void cloneCubes(Connection conn, DataObject importObj) throws Exception {

		CubeDO srcCube = null;
		
		String  compositeName = null;

		if (importObj instanceof CubeDO) {
			srcCube = (CubeDO)importObj;
			System.out.println("Cube Owner = " + srcCube.getOwner() + ", Cube Name = " + srcCube.getName());

        try {
			// datetime string
			String plsqlT1 = Calendar.getInstance().getTime().toString();
			AwUtils.writePLSQLToLogFile("", null , "AW Create Started - " + plsqlT1);

			// The owner table must be filled before the composite members are added, because those
			// calls look up dimension owners here.
			m_dimNameOwnerTable = setUpDimensionOwnerList(conn, srcCube);

			cloneDimensions(conn, srcCube);

			// check if we've been told to stopped
			if (m_stop)
				cancelImport();

			boolean genShell = m_wizard.getGenerateShell();
			boolean refreshDims = m_wizard.getRefreshDimension();
			boolean refreshCubeAndDims = m_wizard.getRefreshCubeAndDimension();

System.out.println("Generate Shell Only = " + genShell);
System.out.println("Refresh Dimensions Only = " + refreshDims);
System.out.println("Refresh Cubes and Dimensions Only = " + refreshCubeAndDims);

			// Dimensions are loaded and refreshed before the cube is created, so the cube refresh
			// below finds populated dimensions.
			if (refreshDims || refreshCubeAndDims)
			{
				loadAndRefreshDimensions(conn, srcCube);
			}
			
            // now clone the srcCube
            PLSQLParam[] plsqlParams = {
            	new PLSQLInParam(srcCube.getOwner()),
                new PLSQLInParam(srcCube.getName()),
                new PLSQLInParam(m_workspaceDO.getOwner()),
                new PLSQLInParam(m_workspaceDO.getName()),
                new PLSQLInParam(getTargetCubeName(srcCube.getName())),
                new PLSQLInParam("YES")};

            PLSQLParam[] plsqlParams2 = {
            	new PLSQLInParam(srcCube.getOwner()),
                new PLSQLInParam(srcCube.getName()),
                new PLSQLInParam(m_workspaceDO.getOwner()),
                new PLSQLInParam(m_workspaceDO.getName()),
                new PLSQLInParam(getTargetCubeName(srcCube.getName())) };

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");
			Object[] args2 = {
				"    Creating Cube : " ,
				getTargetCubeName(srcCube.getName())
			};

			String bannerMsg = MessageFormat.format(bannerMsgFormat, args2);

			updateBannerLabel(bannerMsg);

			// check if we've been told to stopped
			if (m_stop)
				cancelImport();

			if (m_shouldWriteAwScriptToFileName) {
				writeToScriptFile("DBMS_AWM.CREATE_AWCUBE", plsqlParams2, m_AwScriptFileName);
				writeToScriptFile("commit", null, m_AwScriptFileName);
			}
			if (m_shouldRunAWCreateNow) {
				AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBE", plsqlParams, null);
				PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWCUBE", plsqlParams);
				// This commit keeps the created cube even if the later load steps fail and are
				// rolled back.
				conn.commit();
			}
			// clear out DBMS_Output
			clearDBMSOutput();
			
			// bump up progress by one step
			updateProgress(++m_progress);

			if (refreshCubeAndDims || refreshDims || genShell)
			{

				// "LOAD_DATA" is used only when the cubes and dimensions are being refreshed.
				// Shell generation and dimension-only refresh use "LOAD_PROGRAM".
				String loadType = "LOAD_DATA";

				if (refreshDims || genShell)
				{
					loadType = "LOAD_PROGRAM";
				}
	            // The load spec name is "TEST" followed by the current time as text. Two specs
	            // made in the same second would get the same name.
	            String autoLoadName = "TEST"+ Calendar.getInstance().getTime().toString();// name to use for cube auto-load spec ... that we create below
	
				System.out.println("******* Load Name = " + autoLoadName);

				String stageDesc1 = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATE_LOAD_CUBE");
				args2 = new String[] {
					stageDesc1,
					getTargetCubeName(srcCube.getName())
				};
				bannerMsg = MessageFormat.format(bannerMsgFormat, args2);

				updateBannerLabel(bannerMsg);
	            
				PLSQLParam[] plsqlParams3 = {
	                new PLSQLInParam(autoLoadName),
	                new PLSQLInParam(srcCube.getOwner()),
	                new PLSQLInParam(srcCube.getName()),
	                new PLSQLInParam(loadType)
				};
				
				// check if we've been told to stopped
				if (m_stop)
					cancelImport();
				// create file as needed
				if (m_shouldWriteAwScriptToFileName) {
					writeToScriptFile("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", plsqlParams3, m_AwScriptFileName);
				}
				if (m_shouldRunAWCreateNow) {
					AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", plsqlParams3, null);
					PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWCUBELOAD_SPEC", plsqlParams3);
				}
	
				// test if a Prefix is being used
				// If it is then append the supplied prefix
				// to the Cube's Display Name and define it for the load
				String cubeDispName = srcCube.getDisplayName();
				// The cube display name becomes the prefix followed by the source display name, or
				// just the source display name when there is no prefix.
				StringBuffer sb = new StringBuffer();
				
					String prefixName = m_wizard.getPrefixName();
					if (prefixName != null && prefixName.length() != 0)
						sb.append(prefixName);
				    sb.append(cubeDispName);
	            
				PLSQLParam[] plsqlParams33 = {
					new PLSQLInParam(autoLoadName),
					new PLSQLInParam(srcCube.getOwner()),
					new PLSQLInParam(srcCube.getName()),
					new PLSQLInParam("DISPLAY_NAME"),
                    new PLSQLInParam(sb.toString())
				};
				if (m_shouldWriteAwScriptToFileName) {
					writeToScriptFile("dbms_awm.set_awcubeload_spec_parameter", plsqlParams33, m_AwScriptFileName);
				}
				if (m_shouldRunAWCreateNow) {
					AwUtils.writePLSQLToLogFile("dbms_awm.set_awcubeload_spec_parameter", plsqlParams33, null);
					PLSQLWrapper.execute(conn, null, "dbms_awm.set_awcubeload_spec_parameter", plsqlParams33);
				}

	            // now add all measures to the auto load
	            // get list of measure DOs that will be included in the cube
	            Vector measures = MeasureBO.getMeasuresDefinedByCube(m_conn, srcCube);
	            // loop over the measure DOs
	            int size = measures.size();
	            for (int i = 0; i < size; i++) {
	            	MeasureDO measureDO = (MeasureDO)measures.get(i);
	                
					prefixName = m_wizard.getPrefixName();
                	String measureDispName = measureDO.getDisplayName();
	                String measureName = measureDO.getName();
	                String measureDesc = measureDO.getDescription();

        	        // If the user chooses to prefix the name of the Measure with the name of the Cube
        	        // then prepend the name of the Cube with a delimiter to the measure name
	                sb = new StringBuffer();
	                if (prefixName != null && prefixName.length() != 0)
	                	sb.append(prefixName);
        			if (m_wizard.getUseCubeNameAsPrefix()) {
					    sb.append(srcCube.getName());
					    sb.append("_");
					}
                    sb.append(measureName);
	                
	                // If Prefix is non-null then prepend it to the measureDispName 
	                StringBuffer measDispNamesb = new StringBuffer();
	                if (prefixName != null && prefixName.length() != 0)
	                
						measDispNamesb.append(prefixName);
	                // A missing display name falls back to the measure name. A missing description
	                // falls back to the display name first and then to the measure name.
	                if (measureDispName != null)
						measDispNamesb.append(measureDispName);
	                else
	                	measDispNamesb.append(measureName);

	                // If Prefix is non-null then prepend it to the measureDesc 
	                StringBuffer measDesNamebuf = new StringBuffer();
	                if (prefixName != null && prefixName.length() != 0)
	                    measDesNamebuf.append(prefixName);
	                if (measureDesc != null)
	                	measDesNamebuf.append(measureDesc);
	                else
	                {
		                if (measureDispName != null)
		                    measDesNamebuf.append(measureDispName);
		                else
		                	measDesNamebuf.append(measureName);
	                }

	                PLSQLParam[] plsqlParams6 = {
	                    new PLSQLInParam(autoLoadName),
	                    new PLSQLInParam(srcCube.getOwner()),
	                    new PLSQLInParam(srcCube.getName()),
	                    new PLSQLInParam(measureName),
	                    new PLSQLInParam(sb.toString()),
	                    new PLSQLInParam(measDispNamesb.toString()),
	                    new PLSQLInParam(measDesNamebuf.toString())
	                };
	                if (m_shouldWriteAwScriptToFileName) {
	                	writeToScriptFile("dbms_awm.add_awcubeload_spec_measure", plsqlParams6, m_AwScriptFileName);
	                }
	                if (m_shouldRunAWCreateNow) {
	                	AwUtils.writePLSQLToLogFile("dbms_awm.add_awcubeload_spec_measure", plsqlParams6, null);
	                	PLSQLWrapper.execute(conn, null, "dbms_awm.add_awcubeload_spec_measure", plsqlParams6);
	 	           }
	            }
                
                System.out.println("_______________ Coming here");
                
	            // Obtain the Composites here
	            AWComposite awComp =  m_wizard.getCompositesListForCube(srcCube.getName());

	            // awComp is null when no composites are defined for the cube. In that case the
	            // load spec is used without a composite.
	            if (awComp != null)	// null when no composites are defined for the cube
	            {
					
					Vector	awCompVec = awComp.getCompositeVector();
					
					int l = awCompVec.size();
					System.out.println("*********************  CompSize = " + l);
					// Check if there are actually defined composites
					boolean notDefault = false;
					int m = 0;
					for (m = 0; m < l; m++)
					{
						if (awCompVec.get(m) instanceof AWComposite)
						{
							notDefault = true;
							break;
						}
					}
					if (notDefault)
					{
				System.out.println("---------->>>>> Cube Name = " + srcCube.getName());
				System.out.println("---------->>>>> Composites = " + awComp.toString());
					PLSQLParam[] plsqlParams4 = {
														new PLSQLInParam(awComp.getName()),
														new PLSQLInParam(srcCube.getOwner()),
														new PLSQLInParam(srcCube.getName())
													};
									// compositeName is only set when a composite spec is created
									// here, so the delete step further down runs only in that
									// case.
									compositeName = awComp.getName();
						if (m_shouldWriteAwScriptToFileName) {
							writeToScriptFile("DBMS_AWM.Create_AWComp_spec", plsqlParams4, m_AwScriptFileName);
						}
						if (m_shouldRunAWCreateNow) {
							AwUtils.writePLSQLToLogFile("DBMS_AWM.Create_AWComp_spec", plsqlParams4, null);
							PLSQLWrapper.execute(conn, null, "DBMS_AWM.Create_AWComp_spec", plsqlParams4);
						}
									System.out.println("---------->>>>> Successfully set the Composites = " + awComp.toString());
					
					Vector dimList = awComp.getCompositeVector();
				
				// The order in which members are specified matters, so members are added in the order given by getOrder().
				int ll = dimList.size();
									System.out.println("---------->>>>> Dimensions/Composite Count = " + ll);

						// Members are added in the order given by getOrder, which starts at 1. For
						// each position x, the list is scanned for the entry whose order equals x.
						// An entry whose order is outside 1 to the list size is never added, and
						// two entries with the same order are both added.
						for (int x = 1; x <= ll; x++)
						{
							for (int y = 0; y < ll; y++)
							{
								Object obj = dimList.get(y);
								if (obj instanceof AWDimObject)
								{
									AWDimObject dim = (AWDimObject)obj;
									int dimOrder = dim.getOrder();
									// The owner comes from the table filled by
									// setUpDimensionOwnerList. A dimension missing from that table
									// is passed with a null owner.
									String dimOwner = (String) m_dimNameOwnerTable.get(dim.getName());
									// Is this the dimension that should be defined as the x'th dimension in the list as indicated by order
									if (dimOrder == x)
									{
									
										// add dim as a member of the composite
										PLSQLParam[] plsqlParams5 = {
																		new PLSQLInParam(awComp.getName()),
																		new PLSQLInParam(srcCube.getOwner()),
																		new PLSQLInParam(srcCube.getName()),
																		new PLSQLInParam(dim.getName()),
																		new PLSQLInParam("DIMENSION"),
																		new PLSQLInParam(dimOwner),
																		new PLSQLInParam(dim.getName())
																	};
															System.out.println("---------->>>>> Trying to set the Composites - DBMS_AWM.Add_AWComp_Spec_Member = " + dim.toString());
										if (m_shouldWriteAwScriptToFileName) {
											writeToScriptFile("DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5, m_AwScriptFileName);
										}
										if (m_shouldRunAWCreateNow) {
											AwUtils.writePLSQLToLogFile("DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5, null);
											PLSQLWrapper.execute(conn, null, "DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5);
										}
															System.out.println("---------->>>>> Successfully set the Composites - DBMS_AWM.Add_AWComp_Spec_Member = " + dim.toString());
										
										// define the segment width of the composite member
										int dimSegWidth = dim.getSegWidth();
											PLSQLInParam sWidth = null;
											
											// A segment width of -1 means no width was given, and
											// it is passed as NULL.
											if (dimSegWidth == -1)
												sWidth = new PLSQLInParam((String)null);
											else
												sWidth = new PLSQLInParam(dimSegWidth);
											if (sWidth != null)
											    System.out.println("Segment = " + sWidth.toString());

										PLSQLParam[] plsqlParams6 = {
																		new PLSQLInParam(awComp.getName()),
																		new PLSQLInParam(srcCube.getOwner()),
																		new PLSQLInParam(srcCube.getName()),
																		new PLSQLInParam(dim.getName()),
																		sWidth
																	};
										
										System.out.println("#######################################################");

										// Call to this function should not even be made when there is only 1 member in the composite.
										if (ll > 1)
										{
															System.out.println("---------->>>>> Trying set the Composites - DBMS_AWM.Set_AWComp_Spec_Member_Seg = " + dim.toString());
											if (m_shouldWriteAwScriptToFileName) {
												writeToScriptFile("DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6, m_AwScriptFileName);
											}
											if (m_shouldRunAWCreateNow) {
												AwUtils.writePLSQLToLogFile("DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6, null);
												PLSQLWrapper.execute(conn, null, "DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6);
												}
												
															System.out.println("---------->>>>> Successfully set the Composites - DBMS_AWM.Set_AWComp_Spec_Member_Seg = " + dim.toString());
										}
									}
									
								}
								else
								{
										// obj instanceof AWComposite
									AWComposite comp = (AWComposite)obj;
									// This branch is a nested composite. It is added as a member
									// first, and then its own dimensions are added in the order
									// given by getOrder.
									Vector compDims = comp.getCompositeVector();

									int compSize = compDims.size();
									String dimOwner;

										// check if the defined composite is the x'th composite
									if (comp.getOrder() == x)
									{
										// add the composite comp as a member of the cube's composite
										PLSQLParam[] plsqlParams5 = {
																		new PLSQLInParam(awComp.getName()),
																		new PLSQLInParam(srcCube.getOwner()),
																		new PLSQLInParam(srcCube.getName()),
																		new PLSQLInParam(comp.getName()),
																		new PLSQLInParam("COMPOSITE")
																	};
												System.out.println("---------->>>>> Trying to set the Composites - DBMS_AWM.Add_AWComp_Spec_Member");
									if (m_shouldWriteAwScriptToFileName) {
													writeToScriptFile("DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5, m_AwScriptFileName);
									}
									if (m_shouldRunAWCreateNow) {
													AwUtils.writePLSQLToLogFile("DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5, null);

													PLSQLWrapper.execute(conn, null, "DBMS_AWM.Add_AWComp_Spec_Member", plsqlParams5);
												}
												System.out.println("---------->>>>> Successfully set the Composites - DBMS_AWM.Add_AWComp_Spec_Member");

										// The same ordered scan as above is used, but inside the
										// nested composite, with positions running from 1 to its
										// size.
										for (int z = 1; z <= compSize; z++)
										{
											for (int zz = 0; zz < compSize; zz++)
											{
												Object compObj = compDims.get(zz);
												if (compObj instanceof AWDimObject)
												{
													AWDimObject dim = (AWDimObject)compObj;
													int dimOrder = dim.getOrder();
System.out.println("******************* OuterLoop = " + z + ", InnerLoop = " + zz + ", Order of Dim = " + dimOrder);
													dimOwner = (String) m_dimNameOwnerTable.get(dim.getName());
													String dimName = dim.getName();

													StringBuffer sbDimName = new StringBuffer();
													
													sbDimName.append(dimName);
													// Is this the dimension that should be defined as the z'th dimension in the composite list as indicated by order
													if (dimOrder == z)
													{
											// add dim as a member of this 2-d  composite
														PLSQLParam[] plsqlParams6 = {
																		new PLSQLInParam(awComp.getName()),
																		new PLSQLInParam(srcCube.getOwner()),
																		new PLSQLInParam(srcCube.getName()),
																		new PLSQLInParam(comp.getName()),
														new PLSQLInParam(sbDimName.toString()),
																		new PLSQLInParam("DIMENSION"),
																		new PLSQLInParam(dimOwner),
																		new PLSQLInParam(dim.getName())
																	};
																System.out.println("---------->>>>> Trying to set the Composites - DBMS_AWM.Add_AWComp_Spec_Member = " + dim.toString());
																System.out.println("Dim Owner = " + dimOwner);
																System.out.println("Dim Name = " + dim.getName());
														if (m_shouldWriteAwScriptToFileName) {
														
															writeToScriptFile("DBMS_AWM.Add_AWComp_Spec_Comp_Member", plsqlParams6, m_AwScriptFileName);
														}
														if (m_shouldRunAWCreateNow) {
														
															AwUtils.writePLSQLToLogFile("DBMS_AWM.Add_AWComp_Spec_Comp_Member", plsqlParams6, null);
															PLSQLWrapper.execute(conn, null, "DBMS_AWM.Add_AWComp_Spec_Comp_Member", plsqlParams6);
														}
																System.out.println("---------->>>>> Successfully set the Composites - DBMS_AWM.Add_AWComp_Spec_Comp_Member = " + dim.toString());
													}		// if (dimOrder == z)
												}
											}
										}

												// define the segment width of the composite member
												PLSQLParam[] plsqlParams6 = {
																				new PLSQLInParam(awComp.getName()),
																				new PLSQLInParam(srcCube.getOwner()),
																				new PLSQLInParam(srcCube.getName()),
													new PLSQLInParam(comp.getName()),
																				new PLSQLInParam(comp.getSegWidth())
																			};
										// Call to this function should not even be made when there is only 1 member in the composite.
										if (ll > 1)
										{
																System.out.println("---------->>>>> Trying to set the Composites - DBMS_AWM.Set_AWComp_Spec_Member_Seg = " + comp.getSegWidth());
											if (m_shouldWriteAwScriptToFileName) {
												writeToScriptFile("DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6, m_AwScriptFileName);
											}
											if (m_shouldRunAWCreateNow) {
												AwUtils.writePLSQLToLogFile("DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6, null);
												PLSQLWrapper.execute(conn, null, "DBMS_AWM.Set_AWComp_Spec_Member_Seg", plsqlParams6);
											}
																System.out.println("---------->>>>> Successfully set the Composites - DBMS_AWM.Set_AWComp_Spec_Member_Seg = " + comp.getSegWidth());
									}

									}		// If composite order is the x'th
								}
							}
						}
					
					
					// Now define the Composite to be loaded from here specifically.
					PLSQLParam[] plsqlParams7 = {
						new PLSQLInParam(autoLoadName),
						new PLSQLInParam(srcCube.getOwner()),
						new PLSQLInParam(srcCube.getName()),
						new PLSQLInParam(awComp.getName())
					};
					System.out.println("---------->>>>> Trying to Link the composite to the Laod");
					if (m_shouldWriteAwScriptToFileName) {
						writeToScriptFile("DBMS_AWM.add_AWCubeLoad_Spec_Comp", plsqlParams7, m_AwScriptFileName);
					}
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("DBMS_AWM.add_AWCubeLoad_Spec_Comp", plsqlParams7, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.add_AWCubeLoad_Spec_Comp", plsqlParams7);
					}
					}
					else {
						System.out.println("---------->>>>> Composites IS DEFAULT");
					}
	            }
	            else
	            	System.out.println("_______________ awComp is NULL");

            		// Populate the cube with the load
	                PLSQLParam[] plsqlParams7 = {
	                    new PLSQLInParam(m_workspaceDO.getOwner()),
	                    new PLSQLInParam(m_workspaceDO.getName()),
	                    new PLSQLInParam(getTargetCubeName(srcCube.getName())),
	                    new PLSQLInParam(autoLoadName)
	                };
	                StringBuffer populate = new StringBuffer(getTargetCubeName(srcCube.getName()));
	                populate.append(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.AW_CUBE_REFRESH"));
	                args2 = new String[] {
	                    populate.toString(),
	                    ""
	                };
	
	                bannerMsg = MessageFormat.format(bannerMsgFormat,
	                                                 args2);
	
	                updateBannerLabel(bannerMsg);
	
					// check if we've been told to stopped
					if (m_stop)
						cancelImport();
	
	                if (m_shouldWriteAwScriptToFileName) {
	                	writeToScriptFile("DBMS_AWM.REFRESH_AWCUBE", plsqlParams7, m_AwScriptFileName);
	                }
	                if (m_shouldRunAWCreateNow) {
	                	AwUtils.writePLSQLToLogFile("DBMS_AWM.REFRESH_AWCUBE", plsqlParams7, null);
	                	PLSQLWrapper.execute(conn, null, "DBMS_AWM.REFRESH_AWCUBE", plsqlParams7);
	                }
	                
	                PLSQLParam[] plsqlParams8 = 
	                {
	                    new PLSQLInParam(autoLoadName),
	                    new PLSQLInParam(srcCube.getOwner()),
	                    new PLSQLInParam(srcCube.getName())
	                };
	
					// check if we've been told to stopped
					if (m_stop)
						cancelImport();
	
	               	if (m_shouldWriteAwScriptToFileName) {
	               		writeToScriptFile("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", plsqlParams8, m_AwScriptFileName);
	               	}
	               	if (m_shouldRunAWCreateNow) {
	               		AwUtils.writePLSQLToLogFile("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", plsqlParams8, null);
	               		PLSQLWrapper.execute(conn, null, "DBMS_AWM.DELETE_AWCUBELOAD_SPEC", plsqlParams8);
	                }
		
				// Now that the definition has been completed, delete the composite stuff
				if (compositeName != null)	// There actually was a composite to be deleted
				{
						PLSQLParam[] plsqlParams9 = {
														new PLSQLInParam(compositeName),
														new PLSQLInParam(srcCube.getOwner()),
														new PLSQLInParam(srcCube.getName())
												};

					if (m_shouldWriteAwScriptToFileName) {
						writeToScriptFile("DBMS_AWM.DELETE_AWCOMP_SPEC", plsqlParams9, m_AwScriptFileName);
					}
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("DBMS_AWM.DELETE_AWCOMP_SPEC", plsqlParams9, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.DELETE_AWCOMP_SPEC", plsqlParams9);
					}
				}

                if (m_shouldWriteAwScriptToFileName) {
					writeToScriptFile("commit", null, m_AwScriptFileName);
				}
				// This commit marks the end of one cube, so a later failure does not roll this
				// cube back.
				if (m_shouldRunAWCreateNow) {
					AwUtils.writePLSQLToLogFile("", null, "commit");
					m_conn.commit();
				}
	            // clear out DBMS_Output
	            clearDBMSOutput();
	            // hit another step of progress
	            updateProgress(++m_progress);
				// datetime string
	            String plsqlT2 = Calendar.getInstance().getTime().toString();
	            AwUtils.writePLSQLToLogFile("", null , "End AW Create - " + plsqlT2);
			}		//	End if on refresh check
        } catch (SQLException e) {

			// Fetch the PL/SQL error generated at the server
			String msg = AwUtils.executeDMLToGetPLSQLErr(conn);
	        System.out.println("Caught SQLException in cloneCubes. ErrorCode = " + e.getErrorCode());
	        System.out.println("Exception = " + e.getMessage());
	        e.printStackTrace(System.out);

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
			String args2 = String.valueOf(e.getErrorCode());
			String err = e.getMessage();
			String state = e.getSQLState();

			StringBuffer sb = new StringBuffer("");
            if (msg != null) {
            	sb.append("Error Message from Server = ");
	        	sb.append(msg);
	        	sb.append("\n\n");
        	}
            sb.append("SqlException = ");
            sb.append(err);
            sb.append("\nError Code = ");
            sb.append(args2);
            sb.append("\nSql State = ");
            sb.append(state);
			String warningMsg = sb.toString();

			String bannerMsg = MessageFormat.format(bannerMsgFormat, warningMsg);
			updateBannerLabel(bannerMsg);
			throw e;
        } catch (Exception ex) {
	        System.out.println("Caught Exception in cloneCubes. Exception = " + ex.toString());
            throw ex;	// simply rethrow
        }

		}	//	end if instance of cube
	}
		
	/**
	 * Creates the target dimensions used by the cube that are not already in the workspace. Every
	 * dimension counts one progress unit, whether it was created or skipped, so the total matches
	 * getNumberOfStages.
	 */
	private void cloneDimensions(Connection conn, CubeDO impObj) throws Exception {

		try {
		// Get a list of all the dimensions used by this cube
		
        System.out.println("Before calling  - getDimensionsUsedByCube");
        Vector dims = DimensionBO.getDimensionsUsedByCube(conn, impObj);

        System.out.println("Into Clone Dimensions");

        // Loop thru' each dimension, and clone if it is not alrady cloned..
        int size = dims.size();
        for (int i = 0; i < size; i++) {
        	DimensionDO currSrcDim = (DimensionDO)dims.get(i);

			System.out.println("CWM Cube's -- Dimension Owner = " + currSrcDim.getOwner() + ", Dimension Name = " + currSrcDim.getName());

			// The list of existing dimensions is rebuilt on every pass, so a dimension created
			// earlier in this run is seen by the next checks.
			m_dimListVector = createExistingDimListInAW(m_workspaceDO.getOwner(), m_workspaceDO.getName());
			System.out.println("Dimension in the AW = " + m_dimListVector.toString());

			// Check if this dimension already exists in the AW being cloned..
			boolean dimExistsInAW = checkIfDimensionExistsInAW(m_dimListVector, getTargetDimensionName(impObj.getName(), currSrcDim.getName()));
			if (dimExistsInAW)
				System.out.println("Dimension " + getTargetDimensionName(impObj.getName(), currSrcDim.getName()) + " exists in the AW");
			else
				System.out.println("Dimension " + getTargetDimensionName(impObj.getName(), currSrcDim.getName()) + " does NOT exists in the AW");

			// we only create the dimension if it does NOT exist
			// in the aw
		
			if (!dimExistsInAW)
			{

				// get the source dimensions already used in the AW
				Hashtable sourceDimList =
				oracle.olap.awm.businessobject.aw.DimensionBO.
				getSourceDimensionsDetailsInAW(m_conn,
				m_workspaceDO.getOwner(),
				m_workspaceDO.getName());

            // check if source dimension is already included in target cube
				System.out.println("Target Dim Name = " + getTargetDimensionName(impObj.getName(), currSrcDim.getName()));
				System.out.println("Source Dim Name = " + currSrcDim.getName());
				System.out.println("Source Owner Name = " + currSrcDim.getOwner());
				// A source dimension that is already mapped into the workspace under the same
				// owner is not created again, even when its target name differs.
				boolean sourceDimExists = checkIfSourceDimensionExistsInAW(sourceDimList, currSrcDim.getName(), currSrcDim.getOwner());
		            System.out.println("___________________________________________________sourceDimExists = " + sourceDimExists);

                PLSQLParam[] plsqlParams = {
                				new PLSQLInParam(currSrcDim.getOwner()),
                				new PLSQLInParam(currSrcDim.getName()),
                				new PLSQLInParam(m_workspaceDO.getOwner()),
                				new PLSQLInParam(m_workspaceDO.getName()),
                				new PLSQLInParam(getTargetDimensionName(impObj.getName(), currSrcDim.getName())),
                				new PLSQLInParam("YES")};

                PLSQLParam[] plsqlParams2 = {
                				new PLSQLInParam(currSrcDim.getOwner()),
                				new PLSQLInParam(currSrcDim.getName()),
                				new PLSQLInParam(m_workspaceDO.getOwner()),
                				new PLSQLInParam(m_workspaceDO.getName()),
                	new PLSQLInParam(getTargetDimensionName(impObj.getName(), currSrcDim.getName())) };

                // update banner
				String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");
				Object[] args3 = { " Creating Dimension : ", getTargetDimensionName(impObj.getName(), currSrcDim.getName()) };

				String bannerMsg = MessageFormat.format(bannerMsgFormat, args3);

				if (!sourceDimExists) {
					updateBannerLabel(bannerMsg);

					// check if we've been told to stopped
					if (m_stop)
						cancelImport();
				
					// Write the dimension creation to the script file, once per target dimension
					if (m_shouldWriteAwScriptToFileName) {
						String sql = "DBMS_AWM.CREATE_AWDIMENSION";
						
						String tgtDimName = getTargetDimensionName(impObj.getName(), currSrcDim.getName());
						// dimensionsAddedToAW lives for the whole run, so each target dimension's
						// create call is written to the script only once, even when several cubes
						// share it.
						if (!dimensionsAddedToAW.contains(tgtDimName))
						{
							dimensionsAddedToAW.add(tgtDimName);
							writeToScriptFile(sql, plsqlParams2, m_AwScriptFileName);
						}
					}

					// This is for running the statement "now", instead of having to
					// have a file to afterwards run it against a DB
					if (m_shouldRunAWCreateNow) {
						// clone the dimension
						AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMENSION", plsqlParams, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWDIMENSION", plsqlParams);
                	}

					// Should also bump up progress, since the dimension has been created.
					updateProgress(++m_progress);
				}
				else
				{
					System.out.println("Source Dimension already exists in the AW - so not re-creating it");
					// Should also bump up progress, since a dimension has been skipped.
					updateProgress(++m_progress);
				}

			}		// This is the if check for if the dimension already exists in an existing AW		
			else
			{
				updateProgress(++m_progress);
			}
	    }

		// give an explicit COMMIT since autocommit is off
		if (m_shouldRunAWCreateNow) {
			AwUtils.writePLSQLToLogFile("", null, "commit");
			m_conn.commit();
		}
		if (m_shouldWriteAwScriptToFileName) {
			writeToScriptFile("commit", null, m_AwScriptFileName);
		}
		// clear out DBMS_Output
		clearDBMSOutput();


	} catch (SQLException e) {
        // The below displays the PLSQL error that may be generated at the server
		
		String msg = AwUtils.executeDMLToGetPLSQLErr(conn);
		System.out.println("Caught SQLException in cloneDimensions. ErrorCode = " + e.getErrorCode());
		System.out.println("Exception = " + e.getMessage());
		e.printStackTrace(System.out);

		String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
		String args2 = String.valueOf(e.getErrorCode());
		String err = e.getMessage();
		String state = e.getSQLState();

		StringBuffer sb = new StringBuffer("");
        if (msg != null) {
			sb.append("Error Message from Server = ");
			sb.append(msg);
			sb.append("\n\n");
		}
		sb.append("SqlException = ");
		sb.append(err);
		sb.append("\nError Code = ");
		sb.append(args2);
		sb.append("\nSql State = ");
		sb.append(state);
		String warningMsg = sb.toString();

		String bannerMsg = MessageFormat.format(bannerMsgFormat, warningMsg);
		updateBannerLabel(bannerMsg);
		throw e;
        
    } catch (Exception e) {
		e.printStackTrace();	// So you can see where the exception was happening
	    System.out.println("Caught Exception in cloneDimensions. Exception = " + e.getMessage());
        throw e;
    }
}

	/**
	 * Returns true only if the workspace already maps a source dimension with this name and the
	 * same owner. A missing name, or a different owner, gives false.
	 */
	private boolean checkIfSourceDimensionExistsInAW(Hashtable sourceDimList, String dimName, String dimOwner){
		
		String actualOwner = (String)sourceDimList.get(dimName);		// Owner of the source dimension in the AW, if any
		if (actualOwner == null)
			return false;
		else
		{
			if (actualOwner.equals(dimOwner))
				return true;
			else
				return false;
		}

        }

	/**
	 * Returns the target names from the wizard's table of dimensions for the workspace.
	 * getDimensionsInAW is called first so that the table reflects the current workspace.
	 */
	private Vector createExistingDimListInAW(String awOwner, String awName) throws Exception{
		
		m_wizard.getDimensionsInAW(awOwner, awName);
		Hashtable dimNamesTable = m_wizard.getDimSourceAndTargetNamesTable();
		Vector dimList = new Vector();
		
		// Adds each target name to the dimList vector
		  Enumeration e = dimNamesTable.elements();
		  while (e.hasMoreElements())
		  {
			  String dimName = (String)e.nextElement();
			
					System.out.println(dimName);		  
						dimList.add(dimName);    
		  }

		  return dimList;
	}

	// Purpose of using the Schema version of the function is for Importing when the measures are not shared, and therefore if the cubes measures reference dimensions in the same schema.
	private Vector createExistingDimListInSchema(String owner, String cubeOwner, String awName) {

		Vector dimensionNames = new Vector();
System.out.println("Dim Owner = " + owner);
System.out.println("Target Schema  = " + cubeOwner);
		
		// Every value is put through escapeSqlLiteral before it is placed inside quotes in the
		// query text.
		StringBuffer sqlString = new StringBuffer("select DISTINCT dimension_name from all_olap2_aw_map_dim_use where aw_owner='");
			    sqlString.append(escapeSqlLiteral(cubeOwner));
			    sqlString.append("'");
			    sqlString.append("AND dimension_owner = '");
			    sqlString.append(escapeSqlLiteral(owner));
			    sqlString.append("'");
			    sqlString.append("AND aw_name = '");
			    sqlString.append(escapeSqlLiteral(awName));
			    sqlString.append("'");

		SQLParam param = null;
System.out.println("SQL String = " + sqlString);

		// Obtain the resultset to prepull all the dimNames that need to be skipped.
		try {
			param = SQLWrapper.execute(m_conn, sqlString.toString());
			OracleResultSet resultSet = param.getResultSet();
			while (resultSet.next()) {
System.out.println("DimensionName =  " + resultSet.getString(1));
				dimensionNames.add(resultSet.getString(1));
			}
		}
		catch (java.sql.SQLException sqlException) {
			System.out.println("Caught SQLException in createExistingDimListInSchema. ErrorCode = "  + sqlException.getErrorCode());
			System.out.println("Exception = " + sqlException.getMessage());
			sqlException.printStackTrace(System.out);
		}
		catch (Exception exception) {
			System.out.println("Caught Exception in createExistingDimListInSchema. Exception = " + exception.getMessage());
		}
		finally {
			if (param != null)
				param.closeResultSet();
		}

		return dimensionNames;
	}

	// Doubles single quotes so a value can be embedded in a SQL string literal
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * The list holds names as the workspace reports them, so the candidate name is upper-cased
	 * before the lookup. This check is case sensitive.
	 */
	private boolean checkIfDimensionExistsInAW(Vector dimExistsList, String dimName){
		
		// Check if the dimName already exists in the list and if it does, return true.
		if (dimExistsList.contains(dimName.toUpperCase()))
			return true;
		else
			return false;
		
	}

	private boolean checkIfDimensionExistsInSchema(Vector dimExistsList, String dimName){
		
		// Check if the dimName already exists in the list and if it does, return true.

		if (dimExistsList.contains(dimName.toUpperCase()))
			return true;
		else
			return false;
		
	}

	/**
	 * For each dimension used by the cube that has not been refreshed in this run, this creates a
	 * load spec, sets its parameters, refreshes the target dimension, deletes the spec and
	 * commits. Every dimension counts one progress unit, whether it was refreshed or skipped.
	 */
	private void loadAndRefreshDimensions(Connection conn, CubeDO currCube)throws Exception
	{
		try {
			Vector dims = DimensionBO.getDimensionsUsedByCube(conn, currCube);
			Object[] args2 ;
			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING");

			String bannerMsg;

	        // Loop thru' each dimension, and load and refresh it if it is not already refreshed
	        int size = dims.size();
	        for (int i = 0; i < size; i++) {
	        	DimensionDO currSrcDim = (DimensionDO)dims.get(i);
				// This target name is the key in m_listOfDimensionsAlreadyRefreshed. For a shared
				// dimension it is replaced below by the existing target name.
				String dimName = getTargetDimensionName(currCube.getName(), currSrcDim.getName());	// This is simply used as a key to determine if the dimension has been refreshed or not.
				
				if (!m_listOfDimensionsAlreadyRefreshed.contains(dimName)) 
				{
					String autoLoadName = "TEST"+ Calendar.getInstance().getTime().toString();// name to use for dim auto-load spec
System.out.println("******* Load Name = " + autoLoadName);
	
					String stageDesc = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATE_LOAD_DIM");
					args2 = new String[] {
						stageDesc,
						getTargetDimensionName(currCube.getName(), currSrcDim.getName())
					};
					bannerMsg = MessageFormat.format(bannerMsgFormat, args2);
	
					updateBannerLabel(bannerMsg);

	            
					PLSQLParam[] plsqlParams4 = {
						new PLSQLInParam(autoLoadName),
						new PLSQLInParam(currSrcDim.getOwner()),
						new PLSQLInParam(currSrcDim.getName()),
						new PLSQLInParam("FULL_LOAD_ADDITIONS_ONLY")
					};


					// check if we've been told to stopped
					if (m_stop)
						cancelImport();

					if (m_shouldWriteAwScriptToFileName)
						writeToScriptFile("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", plsqlParams4, m_AwScriptFileName);
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", plsqlParams4, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWDIMLOAD_SPEC", plsqlParams4);
					}
					
	                Hashtable sourceDimList =
	                oracle.olap.awm.businessobject.aw.DimensionBO.
	                getSourceDimensionsDetailsInAW(m_conn,
	                m_workspaceDO.getOwner(),
	                m_workspaceDO.getName());


					// Display names, plural names and descriptions are only set for a dimension
					// whose source is not yet mapped into the workspace.
					if (!checkIfSourceDimensionExistsInAW(sourceDimList, currSrcDim.getName(), currSrcDim.getOwner()))
					{
						// test if a Prefix is being used
						// If it is then prepend the prefix to the Dimensions display name and define it for the load
						String displayName = currSrcDim.getDisplayName();

						StringBuffer sb = new StringBuffer();
						
						String prefixName = m_wizard.getPrefixName();
System.out.println("_________________________PREFIX___________________ = " + prefixName);
                        // The display-name parameter is skipped only when both the prefix and the
                        // display name are empty.
                        boolean prefixMsgNull = (prefixName == null || prefixName.length() == 0);
                        boolean dispNameMsgNull = (displayName == null || displayName.length() == 0);
					    if (!prefixMsgNull)
							sb.append(prefixName);
						if (dispNameMsgNull)
							sb.append(currSrcDim.getName());
						else
							sb.append(displayName);

	                        // only add an entry for display Name if Prefix is not null
	                        // or if one is using the Dimension'sName
                        if (dispNameMsgNull && prefixMsgNull)
							System.out.println("Both Prefix and displayName is null - so no load is created");
						else {
						
							PLSQLParam[] plsqlParams33 = {
								new PLSQLInParam(autoLoadName),
								new PLSQLInParam(currSrcDim.getOwner()),
								new PLSQLInParam(currSrcDim.getName()),
								new PLSQLInParam("DISPLAY_NAME"),
								new PLSQLInParam(sb.toString())
							};
							if (m_shouldWriteAwScriptToFileName)
								writeToScriptFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams33, m_AwScriptFileName);
							if (m_shouldRunAWCreateNow) {
								AwUtils.writePLSQLToLogFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams33, null);
		                    	PLSQLWrapper.execute(conn, null, "dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams33);
							}
						}

						// test if a Prefix is being used
						// If it is then prepend the prefix to the Dimensions plural name and then
						//  define it for the load
						String plrlDispName = currSrcDim.getPluralName();
                        // This flag is true when a plural name is present. The parameter is
                        // skipped only when there is no plural name and no prefix.
                        boolean plrlmsgnull = (plrlDispName != null && plrlDispName.length() != 0);
						sb = new StringBuffer();
						prefixName = m_wizard.getPrefixName();

						if (prefixName != null && prefixName.length() != 0)
							sb.append(prefixName);
				        if (plrlmsgnull)
							sb.append(plrlDispName);
                        else {
                            if (! dispNameMsgNull)
                                sb.append(displayName); // Use the displayName as default
                            else
								sb.append(currSrcDim.getName());	// If all else fails, use the source Dimension name.
                        }

                        // only add an entry for P_DISPLAY_NAME if Prefix is not null
	                        // or if one is using the Dimension'sNamePlural
                        if (!plrlmsgnull && prefixMsgNull)
							System.out.println("Both Prefix and P_displayName is null - so no load is created");
						else {
							PLSQLParam[] plsqlParams34 = {
								new PLSQLInParam(autoLoadName),
								new PLSQLInParam(currSrcDim.getOwner()),
								new PLSQLInParam(currSrcDim.getName()),
								new PLSQLInParam("P_DISPLAY_NAME"),
								new PLSQLInParam(sb.toString())
							};
							if (m_shouldWriteAwScriptToFileName) {
								writeToScriptFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams34, m_AwScriptFileName);
							}
							if (m_shouldRunAWCreateNow) {
								AwUtils.writePLSQLToLogFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams34, null);
								PLSQLWrapper.execute(conn, null, "dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams34);
							}
						}

						// test if a Prefix is being used
						// If it is then prepend the prefix to the Dimensions description and then
						//  define it for the load
						String dimDesc = currSrcDim.getDescription();
						sb = new StringBuffer();
						prefixName = m_wizard.getPrefixName();
                        // This flag is true when a description is present. The parameter is
                        // skipped only when there is no description and no prefix.
                        boolean descriptMsgNull = (dimDesc != null && dimDesc.length() != 0);

				        if (prefixName != null && prefixName.length() != 0)
							sb.append(prefixName);
                        if (descriptMsgNull)
							sb.append(dimDesc);
                        else {
                            if (! dispNameMsgNull)
                                sb.append(displayName); // Use the displayName as default
                            else
								sb.append(currSrcDim.getName());	// If all else fails, use the source Dimension name.
                        }

                        // only add an entry for Description if Prefix is not null
	                        // or if one is using the Dimension'sDescritpion
                        if (!descriptMsgNull && prefixMsgNull)
							System.out.println("Both Prefix and Description is null - so no load is created");
						else {
							
							PLSQLParam[] plsqlParams35 = {
								new PLSQLInParam(autoLoadName),
								new PLSQLInParam(currSrcDim.getOwner()),
								new PLSQLInParam(currSrcDim.getName()),
								new PLSQLInParam("DESCRIPTION"),
								new PLSQLInParam(sb.toString())
							};
							if (m_shouldWriteAwScriptToFileName) {
								writeToScriptFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams35, m_AwScriptFileName);
							}
							if (m_shouldRunAWCreateNow) {
								AwUtils.writePLSQLToLogFile("dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams35, null);
								PLSQLWrapper.execute(conn, null, "dbms_awm.Set_AWDimLoad_Spec_Parameter", plsqlParams35);
							}
						}
					}
					// If the user selects the option - Load dimension data: unique values
					// then the string value in the PLSQL call would be YES / NO depending
					// on whether one needs to load dimension data: unique values or not.
					String strLoadDimDataUniqueValue;
					// "Yes" is passed unless the wizard allows non-unique dimension values.
					if (!m_wizard.getNonUniqueDimensionValues())
						strLoadDimDataUniqueValue = "Yes";
					else
						strLoadDimDataUniqueValue = "No";
		                
					PLSQLParam[] plsqlParams6 =
					{
						new PLSQLInParam(autoLoadName),
						new PLSQLInParam(currSrcDim.getOwner()),
						new PLSQLInParam(currSrcDim.getName()),
						new PLSQLInParam("UNIQUE_RDBMS_KEY"),
						new PLSQLInParam(strLoadDimDataUniqueValue)
					};
					if (m_shouldWriteAwScriptToFileName) {
						writeToScriptFile("DBMS_AWM.Set_AWDimLoad_Spec_Parameter", plsqlParams6, m_AwScriptFileName);
					}
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("DBMS_AWM.Set_AWDimLoad_Spec_Parameter", plsqlParams6, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.Set_AWDimLoad_Spec_Parameter", plsqlParams6);
					}
	System.out.println("Done Defining the Load");
					
					// if the dimension is shared, we want to include the original dim instead of
					// creating a new one
					 
	                sourceDimList =
	                oracle.olap.awm.businessobject.aw.DimensionBO.
	                getSourceDimensionsDetailsInAW(m_conn,
	                m_workspaceDO.getOwner(),
	                m_workspaceDO.getName());
					// If the source dimension is already mapped in the workspace, the refresh
					// targets the existing target name, and that name is the one recorded as
					// refreshed.
					if (checkIfSourceDimensionExistsInAW(sourceDimList, currSrcDim.getName(), currSrcDim.getOwner()))
					{
	System.out.println("The dimensions are shared so we call the refresh with the old target name");
						dimName = (String)oracle.olap.awm.businessobject.aw.DimensionBO.getDimensionsInAW(m_conn, m_workspaceDO.getOwner(), m_workspaceDO.getName()).get(currSrcDim.getName());
					}
	        
					PLSQLParam[] plsqlParams7 =  {
						new PLSQLInParam(m_workspaceDO.getOwner()),
						new PLSQLInParam(m_workspaceDO.getName()),
						new PLSQLInParam(dimName),
						new PLSQLInParam(autoLoadName)
					};


	
					args2 = new String[] {" Refreshing Dimension : " , getTargetDimensionName(currCube.getName(), currSrcDim.getName())};
    					bannerMsg = MessageFormat.format(bannerMsgFormat, args2);

					updateBannerLabel(bannerMsg);

					// check if we've been told to stopped
					if (m_stop)
						cancelImport();

					if (m_shouldWriteAwScriptToFileName)
						writeToScriptFile("DBMS_AWM.REFRESH_AWDIMENSION", plsqlParams7, m_AwScriptFileName);
	               	if (m_shouldRunAWCreateNow) {
	               		AwUtils.writePLSQLToLogFile("DBMS_AWM.REFRESH_AWDIMENSION", plsqlParams7, null);
	               		PLSQLWrapper.execute(conn, null, "DBMS_AWM.REFRESH_AWDIMENSION", plsqlParams7);
					}


					m_listOfDimensionsAlreadyRefreshed.add(dimName);
System.out.println("^^^^^^^^^^^^^^^ Added to DimensionRefreshedVector = " + dimName);
					PLSQLParam[] plsqlParams8 = {
						new PLSQLInParam(autoLoadName),
						new PLSQLInParam(currSrcDim.getOwner()),
						new PLSQLInParam(currSrcDim.getName())
					};

					// check if we've been told to stopped
					if (m_stop)
						cancelImport();
	                    
					if (m_shouldWriteAwScriptToFileName) {
						writeToScriptFile("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", plsqlParams8, m_AwScriptFileName);
					}
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", plsqlParams8, null);
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.DELETE_AWDIMLOAD_SPEC", plsqlParams8);
		            }

					// give an explicit COMMIT since autocommit is off
					if (m_shouldRunAWCreateNow) {
						AwUtils.writePLSQLToLogFile("", null, "commit");
						m_conn.commit();
					}
					if (m_shouldWriteAwScriptToFileName)
						writeToScriptFile("commit", null, m_AwScriptFileName);

					// one more unit of progress done
					updateProgress(++m_progress);

					// clear out DBMS_Output
					clearDBMSOutput();

				}
				else	
				{
System.out.println("^^^^^^^^^^^^^^^ Not Refreshing Dimension since it is already there");
					updateProgress(++m_progress);
				}
			}
		} catch (SQLException e) {
			String msg = AwUtils.executeDMLToGetPLSQLErr(conn);
			System.out.println("Caught SQLException in refreshDimensions. ErrorCode = " + e.getErrorCode());
			System.out.println("Exception = " + e.getMessage());
			e.printStackTrace(System.out);

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
			String args2 = String.valueOf(e.getErrorCode());
			String err = e.getMessage();
			String state = e.getSQLState();

            StringBuffer sb = new StringBuffer();
            if (msg != null) {
            	sb.append("Error Message from Server = ");
	        	sb.append(msg);
	        	sb.append("\n\n");
        	}

			sb.append("SqlException = ");
			sb.append(err);
			sb.append("\nError Code = ");
			sb.append(args2);
			sb.append("\nSql State = ");
			sb.append(state);
			String warningMsg = sb.toString();
			String bannerMsg = MessageFormat.format(bannerMsgFormat, warningMsg);
	        updateBannerLabel(bannerMsg);
			throw e;
        } catch (Exception ex) {
	        System.out.println("Caught Exception in refreshDimensions. Exception = " + ex.getMessage());
	        throw ex;
        }
	}


	/**
	 * Before enabling, this clears both access tables. It then registers dimension access once per
	 * distinct target dimension and cube access for each cube, all under a run ID per cube, and
	 * finally hands off to DispatchADTThread. A failure while clearing the tables is shown to the
	 * user but does not stop the enabling.
	 */
	private void runGenSqlObjs(Connection conn, Vector cubesToEnable) throws SQLException
	{
        try {
            SQLWrapper.execute(m_conn, "delete from OLAPSYS.CWM2$AWDIMCREATEACCESS");
            SQLWrapper.execute(m_conn, "delete from OLAPSYS.CWM2$AWCUBECREATEACCESS");
        } catch (Exception ex) {
            System.out.println("Exception in DispatchADTThread while deleting from OLAPSYS.CWM2$AWDIMCREATEACCESS/OLAPSYS.CWM2$AWCUBECREATEACCESS " + ex);
            MiscUtils.showError(
            ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED"),
            ex);
        }

        // setter message in banner pane
		String bannerMsg = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.RUNNING_GENSQLOBJS");
        updateBannerLabel(bannerMsg);

		try {

            // datetime string
            String plsqlT1 = Calendar.getInstance().getTime().toString();
            AwUtils.writePLSQLToLogFile("", null , "AW RunGenSQLOBJ Started - " + plsqlT1);
	
			int l = cubesToEnable.size();	// number of cubes to enable
			Vector dimsAddedToAW = new Vector();
			for (int i = 0; i < l; i++)
			{
				CubeDO currCube = (CubeDO) cubesToEnable.get(i);

	            Vector dims = DimensionBO.getDimensionsUsedByCube(conn, currCube);	

				String progressMessage = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADT_VIEW");

                Object[] args3 = {
					currCube.getName()
                };
                String msg =
                    MessageFormat.format(progressMessage,
                                         args3);
                updateBannerLabel(msg);

                // Each cube gets a fresh run ID, stored under the key workspace name + "_" + cube
                // name so that it can be found later.
                int currRunID = AwmFrame.getInstance().getNextValidID();
                System.out.println("============ Workspace Name = " + m_wizard.getWorkspaceDO().getName());
                System.out.println("============ Source CubeName = " + currCube.getName() + ", ID = " + currRunID);
				StringBuffer sb = new StringBuffer(m_wizard.getWorkspaceDO().getName());
				sb.append("_");
				sb.append(currCube.getName());
                AwmFrame.getInstance().addToRunIDTable(sb.toString(), currRunID);

				// When cubes are added to an existing workspace, the target names come from the
				// workspace's own tables instead of the prefix rule.
				if (m_wizard.getImportWizardCalledMode())
				{
					populateTargetCubeNames(m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName());
					populateTargetDimensionNames(m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName());
				}
		        
				int d = dims.size();
                // For each of the dimensions that are used by this cube, call DBMS_AWM.CREATE_AWDIMENSION_ACCESS
				for (int j = 0; j < d; j++) {
					DimensionDO currDim = (DimensionDO)dims.get(j);

					String currDimName = null;
					if (m_wizard.getImportWizardCalledMode())
						currDimName = getTargetDimensionNameForExistingAW(currDim.getName());	
					else
						currDimName = getTargetDimensionName(currCube.getName(), currDim.getName());	

					if (!dimsAddedToAW.contains(currDimName))
					{
						PLSQLParam[] plsqlParams =
						{
							new PLSQLInParam(currRunID),
							new PLSQLInParam(m_workspaceDO.getOwner()),
							new PLSQLInParam(m_workspaceDO.getName()),
							new PLSQLInParam(currDimName),
							new PLSQLInParam("OLAP")
						};
System.out.println("============ Source Dim Name = " + currDim.getName());
System.out.println("============ Target Name = " + currDimName);


						// check if we've been told to stopped
						if (m_stop)
						{
							try {
								cancelImport();
							} catch (Exception e) {
								addToLog(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
							}
						}

						AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", plsqlParams, null);			
						PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWDIMENSION_ACCESS", plsqlParams);

						// one more unit of progress done
						updateProgress(++m_progress);


						// dimsAddedToAW lasts across cubes, so a shared dimension gets its access
						// call only once. It still counts one progress unit each time it is seen.
						dimsAddedToAW.add(currDimName);	//	Needed incase dimension is shared
System.out.println("Done - DBMS_AWM.CREATE_AWDIMENSION_ACCESS for Cube : " + currCube.getName()+ ", Dimension : " + currDim.getName());
					}
					else
					{
System.out.println("Dimension - " + currDimName + " has already been processed once so we are not processing it");
						updateProgress(++m_progress);
					}
				}
		
				progressMessage = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADT_VIEW_DONE_DIMENSIONS");
                updateBannerLabel(progressMessage);
            
				 String currCubeName = null;
				if (m_wizard.getImportWizardCalledMode())
				{
					currCubeName = getTargetCubeNameForExistingAW(currCube.getName());	
				}
				else
					currCubeName = getTargetCubeName(currCube.getName());	

				// after you have added all the dimensions, you have to define the cube as well
				PLSQLParam[] cubeAccessParams =
				{
					new PLSQLInParam(currRunID),
					new PLSQLInParam(m_workspaceDO.getOwner()),
					new PLSQLInParam(m_workspaceDO.getName()),
					new PLSQLInParam(currCubeName),
					new PLSQLInParam("OLAP")
				};
				AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBE_ACCESS", cubeAccessParams, null);
				PLSQLWrapper.execute(conn, null, "DBMS_AWM.CREATE_AWCUBE_ACCESS", cubeAccessParams);	
System.out.println("Done - DBMS_AWM.CREATE_AWCUBE_ACCESS for Cube : " + currCube.getName());

			
            progressMessage = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADT_VIEW_DONE_CUBES");
            updateBannerLabel(progressMessage);

            // one more unit of progress done
            updateProgress(++m_progress);
            
		}


String ecmName = m_wizard.getWorkspaceDO().getName();
String enableOLAPFile = m_wizard.getPageFileDir().getPanel().getFileName();
String enableOLAPDir = m_wizard.getPageFileDir().getPanel().getDirName();

        // get UI state
		boolean runNow = m_wizard.getPageFileDir().getPanel().getRunNow();
		boolean saveNow = m_wizard.getPageFileDir().getPanel().getSaveNow();
		int ransav = -1;

        m_wizard.getPageProcessObjects().getPanel().getLogTextArea();

        // Now that the stage is set, do the job of enabling for AW inorder to make it OLAPI compliant. For this you also need the workspace name and cube name. 


        bannerMsg = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.GENARATING_FILE_SCRIPTS");
        updateBannerLabel(bannerMsg);

        DispatchADTThread dispAdtTh
            = new DispatchADTThread(ecmName, enableOLAPFile, enableOLAPDir, runNow, saveNow, ransav, m_wizard.getDialog());

        dispAdtTh.doEnabling();


			System.out.println("========================================================================= Import Thread - after enabling");
            // datetime string
			String plsqlT5 = Calendar.getInstance().getTime().toString();
            AwUtils.writePLSQLToLogFile("", null , "AW RunGenSQLOBJ Done - " + plsqlT5);
        } catch (SQLException e) {
	    	String msg = AwUtils.executeDMLToGetPLSQLErr(conn);
	        System.out.println("Caught SQLException in cloneCubes. ErrorCode = " + e.getErrorCode());
	        System.out.println("Exception = " + e.getMessage());
	        e.printStackTrace(System.out);

			String bannerMsgFormat = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION");
			String args2 = String.valueOf(e.getErrorCode());
			String err = e.getMessage();
			String state = e.getSQLState();

			StringBuffer sb = new StringBuffer("");
	        if (msg != null) {
    	    	sb.append("Error Message from Server = ");
	        	sb.append(msg);
	        	sb.append("\n\n");
        	}

            sb.append("SqlException = ");
            sb.append(err);
            sb.append("\nError Code = ");
            sb.append(args2);
            sb.append("\nSql State = ");
            sb.append(state);
			String warningMsg = sb.toString();


			bannerMsg = MessageFormat.format(bannerMsgFormat, warningMsg);
            updateBannerLabel(bannerMsg);
            
            throw e;
        }
    }

    private String getSQLFileStr(Connection conn, String fileName) {
        return null;
    }

	/**
     * Executes given DML statement.
     *
     * @param dml - SQL DML statement to execute
     * @exception SQLException - if operation fails
     * @return String output as returned by AW plugin
     */
    private String executeDml(String dml) throws SQLException {
        return executeDml(dml, false);
    }

    /**
     * Executes given DML statement.
     *
     * @param dml - SQL DML statement to execute
     * @param ignore - ignore any errors
     * @exception SQLException - if operation fails
     * @return String output as returned by AW plugin
     */
    private String executeDml(String dml,
                              boolean ignore) throws SQLException {
        // add dml to log
        addToLog(dml);
        String result = "";
        try {
            result = AwUtils.executeDMLGetOutput(m_conn, dml);
        } catch (SQLException ex) {
            if (!ignore) {
                throw ex;
            }
        }
        return result;
    }

    /**
     * Every entry ends with a newline. The buffered text is what importSucceeded and importFailed
     * pass to the page.
     */
    private void addToLog(String txt) {
        String localTxt = txt;
        // add a new line if it doesn't already end with one
        if (!localTxt.endsWith("\n")) {
            localTxt = localTxt + "\n";
        }
        m_logBuf.append(localTxt);
        // update UI
        updateLogTextArea(localTxt);
    }

    private void updateBannerLabel(String label) {
        addToLog(label);
        updateWizardPageUI(label, null, -1, null);
    }

    private void updateStageLabel(String label) {
        addToLog(label);
        updateWizardPageUI(null, label, -1, null);
    }

    /**
     * Converts the running unit count into a percentage of m_totalStages. Example: 21 total stages
     * and progress 7 give (100.0 / 21) * 7, which is about 33. The caller must set m_totalStages
     * first. Until then it is 0, the division gives infinity, and the int cast clamps that to
     * Integer.MAX_VALUE.
     */
    private void updateProgress(int progress) {
    	System.out.println("Progress = " +progress);
        updateWizardPageUI(null, null, (int)((100.0/(float)m_totalStages)*(float)progress), null);
    }

    private void updateLogTextArea(String txt) {
        updateWizardPageUI(null, null, -1, txt);
    }

	private void updateLogToFile() {
		try {
			StringBuffer sb = new StringBuffer("AWMCreate.log");
			File file = new File(sb.toString());
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(m_wizardPage.getLogTextAreaText().getBytes()); 
			fos.close();
		}
		catch (Exception e) {
			System.out.println("Exception during writing the log text area to file in ImportThread");
			System.out.println("Exception = " + e);
		}
	}

    /**
     * Every UI change is posted to the event thread, because this code runs on the import thread
     * and Swing components must only be touched from the event thread. A null label or null log
     * text, or a progress of -1, leaves that part of the page unchanged.
     */
    private void updateWizardPageUI(final String bannerLabel,
                                    final String stageLabel, final int progress, final String logText) {
        MiscUtils.invokeInEventThreadLater(new Runnable() {
            public void run() {
                m_wizardPage.updateUI(bannerLabel, stageLabel, progress, logText);
            }
        });
    }

    private void importSucceeded() {
        // set stage label
        if (m_shouldRunAWCreateNow)
            if (!m_wizard.getImportWizardCalledMode())		// Not adding the cube to a workspace that already exists
	            updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_CREATE_SUCCEED"));
            else    updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_ADD_CUBE_SUCCEED"));
        else
             updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_SCRIPT_CREATION_SUCCESS"));

        // The workspace is only marked as existing on the event thread, after the success stage
        // label has been posted.
        MiscUtils.invokeInEventThreadLater(new Runnable() {
            public void run() {
                // set a flag in wsDO ... to say that the workspace has
                // successfully been created
                m_workspaceDO.setExists(true);

                // success
                m_wizardPage.importSucceeded(m_logBuf.toString());
            }
        });
    }

    private void importFailed() {
        // set stage label

        if (m_shouldRunAWCreateNow)
	        if (!m_wizard.getImportWizardCalledMode())		// Not adding the cube to a workspace that already exists
	        	updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_CREATE_FAILED"));
            else    updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_ADD_CUBE_FAILED"));
        else
            updateStageLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.COMPLETED_AW_SCRIPT_CREATION_FAILURE"));

        MiscUtils.invokeInEventThreadLater(new Runnable() {
            public void run() {
                m_wizardPage.importFailed(m_logBuf.toString());
            }
        });
    }

    /**
     * Builds the "aw create owner.name" command, adding a tablespace clause only when one is set.
     * getTablespace must not be null.
     */
    private void createWorkspace() throws Exception {
		// update banner
		if (m_shouldRunAWCreateNow) {		
			String bannerMsg = ResourceUtils.getString("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.STAGE_DESCRIPTION.CREATING_AW");	
        	updateStageLabel(bannerMsg);
		}

        System.out.println("Workspace Name = " + m_workspaceDO.getName() + ", Workspace Owner = " + m_workspaceDO.getOwner());
        String createAWCmd = "aw create " + m_workspaceDO.getOwner() + "." + m_workspaceDO.getName();
		if (m_workspaceDO.getTablespace().length() > 0)
	  		createAWCmd = createAWCmd + " tablespace " + m_workspaceDO.getTablespace();

        try {
            // create the workspace
            PLSQLParam[] plsqlParams = {
                new PLSQLInParam(createAWCmd)
            };
			if (m_shouldWriteAwScriptToFileName) {
				writeToScriptFile("DBMS_AW.execute", plsqlParams, m_AwScriptFileName);
			}
			if (m_shouldRunAWCreateNow) {
				AwUtils.writePLSQLToLogFile("DBMS_AW.execute", plsqlParams, null);
				PLSQLWrapper.execute(m_conn, null, "DBMS_AW.execute", plsqlParams);
			}
        } catch (Exception ex) {
            System.out.println("CreateWorkspace EXCEPTION = " + ex);
            String fullAWName = m_workspaceDO.getOwner() + "." +
                m_workspaceDO.getName();
            // simply add a line to the log pane
            String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.WORKSPACE_NOT_CREATED");
            addToLog(MessageFormat.format(message, new String[] {fullAWName, ex.toString()}));

            throw ex;
        }
    }
    
	/**
	 * Disables and then re-enables DBMS_OUTPUT. This drops any output buffered so far, so later
	 * error reads do not pick up old text.
	 */
	private void clearDBMSOutput() throws Exception {
		String dbmsoutput = "dbms_output.disable";

        try {
			// clear out any pending DBMS Output that may have been generated
			// until this point
			if (m_shouldWriteAwScriptToFileName) {
				writeToScriptFile("execute " + dbmsoutput, null, m_AwScriptFileName);
				// Enable DBMS_Output back again
				dbmsoutput = "dbms_output.enable";
				writeToScriptFile("execute " + dbmsoutput, null, m_AwScriptFileName);
			}
			if (m_shouldRunAWCreateNow) {
				dbmsoutput = "dbms_output.disable";
				AwUtils.writePLSQLToLogFile(dbmsoutput, null, null);
				PLSQLWrapper.execute(m_conn, null, dbmsoutput, null);

				// Enable DBMS_Output back again
				dbmsoutput = "dbms_output.enable";
				AwUtils.writePLSQLToLogFile(dbmsoutput, null, null);
				PLSQLWrapper.execute(m_conn, null, dbmsoutput, null);
			}
		} catch (Exception ex) {
			System.out.println("clearDBMSOutput EXCEPTION = " + ex);
			throw ex;
		}
	}

    private void updateWorkspace() throws Exception {
		System.out.println("Workspace Name = " + m_workspaceDO.getName() + ", Workspace Owner = " + m_workspaceDO.getOwner());
        String alterAWCmd = "update " + m_workspaceDO.getName();
        
        try {
            // update the workspace
            PLSQLParam[] plsqlParams = {
                new PLSQLInParam(alterAWCmd)
            };
            if (m_shouldWriteAwScriptToFileName) {
                writeToScriptFile("DBMS_AW.execute", plsqlParams, m_AwScriptFileName);
            }
            if (m_shouldRunAWCreateNow) {
                AwUtils.writePLSQLToLogFile("DBMS_AW.execute", plsqlParams, null);
                PLSQLWrapper.execute(m_conn, null, "DBMS_AW.execute", plsqlParams);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Adds every source cube recorded for the workspace to m_cubesInAW. Nothing is ever removed,
     * so calling this again adds the same cubes again.
     */
    private void setCubesInAW(String awName)
    {
	    SQLParam param = null;

    	StringBuffer sqlString = new StringBuffer("select DISTINCT(SOURCE_NAME), SOURCE_OWNER  from all_olap2_aw_cubes where AW_NAME='");
    	sqlString.append(escapeSqlLiteral(awName));
    	sqlString.append("'");
    	try {
    		param = SQLWrapper.execute(m_conn, sqlString.toString());
    		OracleResultSet resultSet = param.getResultSet();
    		while (resultSet.next()) {
    			String cubeOwner = resultSet.getString(2);
System.out.println("Cube Owner = " + cubeOwner);

    			// Collect every source cube of the AW
    			CubeDO someCubeDO = CubeDO.createCubeDO(resultSet.getString(1), cubeOwner);
    			m_cubesInAW.add(someCubeDO);
    		}
    	}
    	catch (java.sql.SQLException sqlException) {
    		System.out.println("Exception in Getting rows from all_olap2_aw_map_meas_use view, in ImportThread.java");
    		sqlException.fillInStackTrace();
    	}
    	finally
    	{
    		if (param != null)
    			param.closeResultSet();
    	}
	}
    
	// Generic function to write the Procedure execution syntax to file.
	public void writeToScriptFile(String SQL, PLSQLParam[] params, String scriptName) {
		PrintWriter pw2 = null;
		try
		{
			// The writer opens the file in append mode. run deletes any old file first, so each
			// import starts with an empty script.
			pw2 = new PrintWriter(new BufferedWriter(new FileWriter(scriptName, true)));
			if ( params != null)
			{
				pw2.print("execute " + SQL + "(");	// Start the write of the sql to the file
				for (int i = 0; i < params.length; i++)		// Loop thru each of the params obtained from the SQL call
				{
					if (params[i].getValue() != null)
					{
						if (params[i].getType() == 4)	// written unquoted
							pw2.print(params[i].getValue());
						else
						{
							pw2.print("'");
							pw2.print(escapeSqlLiteral(String.valueOf(params[i].getValue())));
							pw2.print("'");
						}

					}
					else
						pw2.print("NULL");
					if (i != (params.length-1))
						pw2.print(", ");
				}
				pw2.println(");"); // Write the final ");" to complete the procedure call

			}
			else
				pw2.println(SQL + ";");
		}
		catch (Exception exception) {
			throw new RuntimeException(exception);
		}
		finally {
			if (pw2 != null)
				pw2.close();
			}
        }

    public void populateTargetCubeNames(String owner, String awName) {
	    try {
        	m_cubeNamesHashtable = oracle.olap.awm.businessobject.aw.CubeBO.getCubesOwnedByWorkspace(m_conn, owner, awName);
        }
        catch(Exception e) {
            MiscUtils.showError("Error", e);
        }
    }
    
	public void populateTargetDimensionNames(String owner, String awName) {
			try {
			m_cubeDimNamesHashtable = oracle.olap.awm.businessobject.aw.CubeBO.getDimensionTargetNamesInCube(m_conn, owner, awName);
		    }
	    catch (Exception e) {
        	MiscUtils.showError("Error", e);
		}
	}

	/**
	 * When the table is loaded, a source name it does not contain gives null. When no table is
	 * loaded, the source name is returned unchanged.
	 */
	private String getTargetDimensionNameForExistingAW(String sourceDimName)
	{
		if (m_cubeDimNamesHashtable != null)
		{
			String dimName = (String)m_cubeDimNamesHashtable.get(sourceDimName);
System.out.println("ImportThread.getTargetDimensionNameForExistingAW() : Source Dim :" + sourceDimName + " - Target Dim = " + dimName);
			return dimName;
		}
		else
		return sourceDimName;
	}

	private String getTargetCubeNameForExistingAW(String sourceCubeName)
	{
		if (m_cubeNamesHashtable != null)
		{
			String cubeName = (String)m_cubeNamesHashtable.get(sourceCubeName);
System.out.println("ImportThread.getTargetCubeNameForExistingAW() : Source Cube :" + sourceCubeName + " - Target Cube = " + cubeName);

			return cubeName;
		}
		else
		return sourceCubeName;
	}
	
	private void testValidity() {
	    SQLParam param = null;

    	StringBuffer sqlString = new StringBuffer("select DISTINCT(AW_NAME) from all_olap2_aw_cubes");
    	try {
    		param = SQLWrapper.execute(m_conn, sqlString.toString());
    		OracleResultSet resultSet = param.getResultSet();
    		while (resultSet.next()) {
    			System.out.println("Result =  " + resultSet.getString(1));
    		}
    	}
    	catch (java.sql.SQLException sqlException) {
			System.out.println("***************************************************************");
    		sqlException.fillInStackTrace();
    	}
    	finally
    	{
    		if (param != null)
    			param.closeResultSet();
    	}
	}
	
	
		/**
		 * Counts the progress units the import will report, so that updateProgress can turn the
		 * running count into a percentage. Each cube counts once and each dimension it uses counts
		 * once. Refreshing dimensions adds one more unit per dimension. Refreshing cubes and
		 * dimensions doubles both counts. OLAPI enabling adds one more unit per cube and per
		 * dimension. Example: 2 cubes and 5 dimensions give 7 units. With refreshDims that becomes
		 * 2 + 10 = 12, and with refreshCubeAndDims it becomes 2 * 7 = 14. Enabling then adds 7
		 * more, giving 21.
		 */
		private int getNumberOfStages(Enumeration countStagesEnum)
	{
	
		int cubes = 0;
		int dims = 0;
		int measRefDimDefs = 0;
					
		
		boolean runNow = m_wizard.getPageFileDir().getPanel().getRunNow();
	    boolean saveNow = m_wizard.getPageFileDir().getPanel().getSaveNow();
	    
	    boolean enableOlapi = (runNow || saveNow);
            // The enumeration is a second, separate one over the candidates, so counting here does
            // not use up the enumeration that performImport later walks.
            while (countStagesEnum.hasMoreElements()) {
                ImportCandidate importCande = (ImportCandidate)countStagesEnum.nextElement();
                DataObject currObj = importCande.getDataObject();  
				String targetCubeName = getTargetCubeName(((CubeDO)currObj).getName());
				cubes++;
				// A failed dimension lookup is ignored, so that cube adds no dimensions to the
				// total. The bar can then pass 100 percent, because cloneDimensions still reports
				// one unit per dimension it actually finds.
				try {
				dims = dims + DimensionBO.getDimensionsUsedByCube(m_conn, (CubeDO)currObj).size();
                }
                catch(Exception e) {
                }
            }

			  boolean refreshDims = m_wizard.getRefreshDimension();
              boolean refreshCubeAndDims = m_wizard.getRefreshCubeAndDimension();
              
              int totalStages = cubes + dims;
              if (refreshDims)	// Refresh and Load of dims contribute +1 to the stage
              	totalStages = cubes + 2 * dims;
              // This check comes after the refreshDims one, so when both flags are set, the
              // cube-and-dimension formula wins.
              if (refreshCubeAndDims)	// Refresh and Load of dims contribute +1 to the stage
              	totalStages = 2 * (cubes +dims);
              if (enableOlapi)
              {
              	totalStages = totalStages + cubes + dims;
              }
System.out.println("Number of Cubes to be processed = " + cubes);
System.out.println("Number of Dimensions to be processed = " + dims);
System.out.println("Olapi Enablement = " + enableOlapi);
System.out.println("Number of Stage = " + totalStages);
              return totalStages;
	}

	private Vector m_cubesInAW = new Vector();
	private Vector m_listOfDimensionsAlreadyRefreshed = new Vector();

	private String m_AwScriptFileName;
	private boolean m_shouldWriteAwScriptToFileName;
	private boolean m_shouldRunAWCreateNow;

	Vector dimensionsAddedToAW = new Vector();
	private Hashtable m_cubeNamesHashtable = null;
	private Hashtable m_cubeDimNamesHashtable = null;
}
