package oracle.olap.awm.wizard.awimport;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * <P>The ImportWizard creates a new Analytic Workspace or, when started with
 * a WorkspaceDO, modifies an existing one.
 */
public class ImportWizard extends Wizard {
  /**
   * Passing null puts the wizard in create mode, because only a WorkspaceDO switches it to modify
   * mode.
   */
  public ImportWizard() {
    this(null);
  }
	
	/**
	 * Hands gotoPID to the superclass where the other constructor passes the resource-loaded
	 * wizard name.
	 */
	public ImportWizard(DataObject dobj, String gotoPID)
	{
		super(gotoPID,"wizard_aw_create_welcome",dobj);	
		ImportWizardStart(dobj);
	}
	public ImportWizard(DataObject dobj)
	{
		super(ResourceUtils.getString("IMPORT_WIZARD.NAME"), "wizard_aw_create_welcome", dobj);
		ImportWizardStart(dobj);
	}

	/**
	 * Pages appear in the order they are added here. The mode is fixed first because it decides
	 * which pages are built and what they receive.
	 */
	private void ImportWizardStart(DataObject dobj){
	// add the page(s) that the user will navigate through

		if ( dobj instanceof WorkspaceDO ) m_modifyAWMode = true;

			PreferencesManager pm = PreferencesManager.getInstance();
 	    	// The welcome page is skipped only when the preference is exactly "N". Any other value
 	    	// shows it.
 	    	if (!pm.getPreference("import_wizard.show_welcome_page").equals("N")) {
	  	    		m_pageWelcome = new PageWelcome(this);
			    	addPage(m_pageWelcome);
		    }

		  // Modify mode must load the cubes before PageSelectObjects is built, because that page
		  // receives m_cubesInAW. The workspace must be set before getAWVersion, which reads it
		  // back through getWorkspaceDO.
		  if (m_modifyAWMode) {
        setCubesInAW(((WorkspaceDO)dobj).getName(), ((WorkspaceDO)dobj).getOwner());
        // No candidates exist yet, so this only records the workspace and whether it already
        // exists.
        setWorkspaceDO((WorkspaceDO) dobj);
      	m_awver = getAWVersion();
        setTargetSchemaName(((WorkspaceDO)dobj).getOwner());
      }
		
		// The workspace choice page exists only in create mode. In modify mode the workspace is
		// the one passed in.
		if ( ! m_modifyAWMode )
	    {	m_pageSelectWorkspace = new PageSelectWorkspace();
			  addPage(m_pageSelectWorkspace);
	    }
		
		if ( ! m_modifyAWMode ) {
	    	m_pageSelectObjects = new PageSelectObjects(dobj, this);
		} else {
			m_pageSelectObjects = new PageSelectObjects(null,m_cubesInAW,this); 
   		}
      
		addPage(m_pageSelectObjects);

		m_createOptionsPage = new CreateOptionsPage(this);
		addPage(m_createOptionsPage);

		m_createOptionsPage2 = new CreateOptionsPage2(this);
		addPage(m_createOptionsPage2);

		//Create Composite Objects page 
		m_pageSpecifyComposites = new SpecifyComposites(this);
		addPage(m_pageSpecifyComposites);

		//Create Composite Objects page (Fourth Page)
		m_pageSpecifyComposites4 = new SpecifyComposites4(this);
		addPage(m_pageSpecifyComposites4);
		// Both composite pages keep their place in the page order but start hidden.
		m_pageSpecifyComposites.setVisible(false);
		m_pageSpecifyComposites4.setVisible(false);
		
		// This overwrites the AW version result from modify mode, so PageFileDir always gets the
		// database version check result.
		m_awver = getDBVersion();
		m_pageFileDir = new PageFileDir(this, m_awver);
		addPage(m_pageFileDir);
		
   	m_pageReviewObjects = new PageReviewObjects(this);
	  addPage(m_pageReviewObjects);

    m_pageProcessObjects = new PageProcessObjects(this);
    addPage(m_pageProcessObjects);
	}
	
    /**
	 * Checks the version of the selected analytic workspace.
	 * @return true/false.
	 */
  private boolean getAWVersion(){
		// Returns the WorkspaceBO check result unchanged.
		if ( WorkspaceBO.checkAWVersion(getWorkspaceDO()) ){
		  return true;
	  }
	  else{
	  	return false;
  	}
  }
  
	private boolean getDBVersion(){
		if (SchemaBO.checkDBVersion(getConnection())){
		  return true;
	  }
		else{
			return false;
		}
 	}  

   /**
    * Appends one CubeDO per row, built from source name (column 1) and source owner (column 2).
    * Rows are appended, never cleared, so each call adds to the list. On an error it shows a
    * dialog and keeps the rows read so far. The result set is closed on every path.
    */
   private void setCubesInAW(String awname, String awowner) {

		SQLParam sp = null;
		StringBuffer sql = new StringBuffer("select source_name, source_owner from all_olap2_aw_cubes where AW_NAME='");
		// double any quotes so the name stays inside the literal
		sql.append(awname == null ? null : awname.replace("'", "''")).append("'");
		try {
		    sp  = SQLWrapper.execute( getConnection(), sql.toString());
		    OracleResultSet ors = sp.getResultSet();
		    while ( ors.next() ) {
		      String owner = ors.getString(2);
		      System.out.println("Cube Owner = " + owner);
		      CubeDO cube = CubeDO.createCubeDO(ors.getString(1), owner);
		      m_cubesInAW.add(cube);
		    }
		    System.out.println("Cubes in the AW : " + m_cubesInAW.toString());
		}
		catch (SQLException se) { 
		    System.out.println("Exception in Getting rows from all_olap2_aw_cubes view, in ImportWizard.java");
		    se.fillInStackTrace();
		    MiscUtils.showError(null, se);
		    return;
		}
		catch (Exception e) {
		    MiscUtils.showError(null, e);
		    return;
		}
		finally { 
		    if (sp != null) { 
			    sp.closeResultSet();
		    }
		}
   }

	/**
	 * Sets a help id for this wizard.
	 * <p>
	 * @param helpID - the new help id.
	 */
	public void setHelpID(String helpID) {
		super.setHelpID(helpID);
	}
	
	public boolean showInDialog(Frame parent)
	{
		int cnt = 0;
		return super.showInDialog(parent);
	}
	/**
         * Using the current settings, i.e., what the user selected, update the
         * list of import candidates.  
         */
        public void refreshImportCandidates(Vector selectedObjectsList) 
        {
            // Replaces the candidate list instead of appending to it. Each candidate is bound to
            // the workspace current at this call, which may still be null.
            m_importCandidates = new Vector();
            Enumeration e = selectedObjectsList.elements();
            while(e.hasMoreElements()) {
                DataObject CandidateBO = (DataObject)e.nextElement();
		        ImportCandidate candidate = new ImportCandidate(CandidateBO,m_workspaceDO);
		        m_importCandidates.addElement(candidate);
	        }
	    }

        /**
         * Return the list of objects which were selected to be imported.
         */
        public Vector getImportCandidates() { return m_importCandidates; }
	
        /**
	 * Return true if the import succeeded.
	 * 
	 * @return true if the objects were succesfully imported or false otherwise.
	 */
        public boolean importSucceeded() {
            // An empty list counts as failure. Otherwise the loop stops at the first failed
            // candidate.
            boolean success = true;
            if(m_importCandidates.size() == 0) {
                success = false;
            }
            else {
                Enumeration e = m_importCandidates.elements();
                while(e.hasMoreElements() && success) {
                    ImportCandidate candidate = (ImportCandidate)e.nextElement();
                    // status 3 marks a failed candidate
                    success = candidate.getStatus() != 3;
                }
            }
            return success;
        }
	
        public void setImportLog(String log) { m_log = log; }
	
	public String getImportLog() { return m_log; }
	
	/**
	 * Return the AW selected to be imported into.
	 */
	public WorkspaceDO getWorkspaceDO() { return m_workspaceDO; }
	
	/**
	 * True if the selected AW to be imported into existed before the
	 * import operation was invoked. False otherwiase.
	 */
	public boolean workspaceExisted() { return m_workspaceExisted; }

        /**
         * workspaceDO must not be null. The existence flag is captured now, so it reflects the
         * workspace before the import runs. Candidates already built are retargeted so all of them
         * point at the same workspace.
         */
        public void setWorkspaceDO( WorkspaceDO workspaceDO ) {
            m_workspaceDO = workspaceDO;
	    m_workspaceExisted = m_workspaceDO.exists();
            Enumeration e = m_importCandidates.elements();
            while(e.hasMoreElements()) {
               ImportCandidate candidate = (ImportCandidate)e.nextElement();
               candidate.setWorkspaceDO(workspaceDO);
            };
        }
	
	public PageWelcome getPageWelcome() { return m_pageWelcome;	}
        
        public PageSelectObjects getPageSelectObjects() { return m_pageSelectObjects; }
        
        /**
	 * Returns the pageSelectWorkspace.
	 * @return PageSelectWorkspace
	 */
	public PageSelectWorkspace getPageSelectWorkspace() {
		return m_pageSelectWorkspace;
	}
        
        /**
	 * Returns the SpecifyComposites Page.
	 * @return SpecifyComposites
	 */
	public SpecifyComposites getSpecifyComposites() {
		return m_pageSpecifyComposites;
	}

	public SpecifyComposites4 getSpecifyComposites4() {
	  return m_pageSpecifyComposites4;//Forth Page
	}
        
	/**
	 * Returns the PageFileDir Page.
	 * @return PageFileDir
	 */

	public PageFileDir getPageFileDir() {
		return m_pageFileDir;
	}


	public SpecifyFileLocation getSpecifyFileLocation() {
		return m_specifyFileLocation;
	}

	public PageReviewObjects getPageReviewObjects() { return m_pageReviewObjects; }	
	public PageProcessObjects getPageProcessObjects() {	return m_pageProcessObjects; }
	public PageImportSuccess getPageImportSuccess() { return m_pageImportSuccess; }
	public PageImportFailure getPageImportFailure() { return m_pageImportFailure; }
	
    protected void doCancel() {
        // On the processing page the running import is cancelled before the dialog closes. On any
        // other page the wizard just closes.
        if(getSelectedPage() == m_pageProcessObjects) {
            System.out.println("Import wizard cancelled");
            m_pageProcessObjects.cancelImport();
            super.doCancel();
        }
        else {
            System.out.println("Import wizard cancelled");
            super.doCancel();
        }
    }
    /*
     * This gets the Target Schema Name
     */
    public String getTargetSchemaName(){
    	return m_targetSchemaName;
    }
    /**
     * This sets the Target Schema Name
     */
    public void setTargetSchemaName(String schemaName){
    	m_targetSchemaName = schemaName;
    }
    /*
     * This Gets the ADTFile name of the Dimension
     */ 
    public String getDimFileName(){
    	return m_dimADTFileName;
    }  
    /* This sets the ADTFile name of the Dimension*/
    public void setDimFileName(String fileName){
    	m_dimADTFileName = fileName;    
    }
    /*
     * This Gets the ADTFile name of the Cube
     */ 
    public String getCubeFileName(){
		return m_cubeADTFileName;
    }
    /* This sets the ADTFile name of the Cube*/
    public void setCubeFileName(String fileName){
    	m_cubeADTFileName = fileName;    
    }
    
    /* This gets the ADTFile directory of the Dimension*/
    public String getDimDirName(){
	return m_dimADTDirName;
    }
    /* This sets the ADTFile directory of the Dimension*/
    public void setDimDirName(String dirName){
    	m_dimADTDirName = dirName;    
    }
    /* This gets the ADTFile directory of the Cube*/
    public String getCubeDirName(){
		return m_cubeADTDirName;
    }
    /* This sets the ADTFile directory of the Cube*/
    public void setCubeDirName(String dirName){
    	m_cubeADTDirName = dirName;        
    }
     
    /*
     * Sets the composites table, keyed by cube name.
     */
    public void setCompositesTable(Hashtable compositesTable){
	m_compositesTable = compositesTable;
    }

    public Hashtable getCompositesTable(){
    	return m_compositesTable;
    }
    
    /*
     * Returns the AWComposite stored under the given key.
     */
    public AWComposite getCompositesListForCube(String key){
	// Returns null when no entry exists for the key. A value that is not an AWComposite fails the
	// cast.
	return (AWComposite) m_compositesTable.get(key); // Get the Composite
    }
    
    public Hashtable getDimSourceAndTargetNamesTable() {
        return m_dimSourceAndTargetNamesTable;
    }
    
    /*
     * This method retrieves dimensions based on measure and cube Id
     */
    public void getDimensionsInAW(String cubeId,String measureId) throws Exception{
	// On failure the previous table stays in place, and the exception is logged and rethrown to
	// the caller.
	try{
	    m_dimSourceAndTargetNamesTable = DimensionBO.getDimensionsInAW(getConnection(),
								  cubeId,measureId);
	}catch (Exception e){
	    System.out.println("Exception in ImportWizard:getDimensionsInAW()");
	    e.printStackTrace();
	    throw e;
	}
    }
    
    /*
     * Added for creating ADT
     */
    public boolean getGenerateShell(){
		return m_generateShell;
    }  
    
    public void setGenerateShell( boolean generateShell ){
    	m_generateShell = generateShell;
    } 
    
    public boolean getRefreshDimension(){
		return m_refreshDimension;
    }	
    
    public void setRefreshDimension( boolean refreshDimension ){
    	m_refreshDimension = refreshDimension;
    }
    
    public boolean getRefreshCubeAndDimension(){
		return m_refreshCubeAndDimension;
    }		
    
    /**
	 * Sets whether both cube and dimension are refreshed.
	 * 
	 * @param - boolean refreshCubeAndDimension
	 * @return void
	 */
    public void setRefreshCubeAndDimension( boolean refreshCubeAndDimension){
		m_refreshCubeAndDimension = refreshCubeAndDimension;
    }
    
    public boolean getUseDefautTargets(){
	return m_useDefautTargets;
    }
    
    /**
	 * Sets whether default target data objects are used.
	 * @param useDefautTargets
	 */
    public void setUseDefautTargets( boolean useDefautTargets ){
            	m_useDefautTargets = useDefautTargets;
    }
    
    public boolean getDefineComposites(){
		return m_defineComposites;
    }
    
     /**
	 * Sets whether composites are defined.
	 * 
	 * @param defineComposites
	 */
    public void setDefineComposites( boolean defineComposites ){
	m_defineComposites = defineComposites;
    }
    
    /**
	 * Specifies if the Target Cubes and Dimensions
	 * will be prefixed with the Cube Object Name (Source). 
	 */
    public boolean getUseCubeNameAsPrefix(){
    	return m_useCubeNamePrefix;
    }
    
    /**
	 * @param useCubeNamePrefix
	 */
    public void setUseCubeNameAsPrefix( boolean useCubeNamePrefix ){
    	m_useCubeNamePrefix = useCubeNamePrefix;
    }
    
    /**
	 * This method returns the prefix name for the target objects.
	 */
    public String getPrefixName(){
		return m_prefixForTargets;
    }
    
    /**
	 * This method is used to set the prefix name for the target Objects
	 * @param prefixName
	 */
    public void setPrefixName( String prefixForTargets ){
		m_prefixForTargets = prefixForTargets;
    }	
    
    public boolean getNonUniqueDimensionValues(){
		return m_nonUniqueDimensionValues;
    }
    public void setNonUniqueDimensionValues( boolean nonUniqueDimensionValues ){
    	m_nonUniqueDimensionValues = nonUniqueDimensionValues;
    }
    
    public boolean getSaveAWCreateScripts(){
    	return m_saveAWCreateScripts;
    }
    
    /**
	 * This method stores the user selection on whether to Save
	 * the AWCreate DML Scripts.
	 * @param saveScripts boolean true if saving DML scripts.
	 */
    public void setSaveAWCreateScripts( boolean saveScripts ){
    	m_saveAWCreateScripts = saveScripts;
    }
    
    /**
	 * Returns whether the AW Create is run now.
	 */
    public boolean getRunAWCreateNow(){
    	return m_runAWCreateNow;
    }
    
    /**
	 * This methods sets the property for running the AW Create 
	 * DML Scripts now. 
	 */
    public void setRunAWCreateNow( boolean runAWCreate ){
    	m_runAWCreateNow = runAWCreate;
    }
    
    /**
	 * Gets the AWCreate Script name
	 * @return
	 */
    public String getAWScriptFileName(){
		return m_AWCreateScriptsFileName;
    }
    
    /**
     * Sets the AWCreate Script name
     */
    public void setAWScriptFileName( String awScriptFileName ){
    	m_AWCreateScriptsFileName = awScriptFileName;
    }
    
	/**
	 * This method returns true if Import Wizard is in
	 * Modify Workspace mode
	 * @return boolean
	 */
    public boolean getImportWizardCalledMode(){
		return m_modifyAWMode;
    }

	/**
	* Gets the LogFile Location for AWM Create Logs
	* @return
	*/
    public String getLogFileLocation(){
		// No separator is inserted. The result names a file inside the log directory only if
		// getLogFileDir ends with one, e.g. "logs/" gives "logs/AwmCreateAW.log".
		StringBuffer logFileLocation = new StringBuffer(AwUtils.getLogFileDir());
		logFileLocation.append(AWCREATE_LOG_FILE_NAME);
		return logFileLocation.toString();
    }
    
    static final public String AWCREATE_LOG_FILE_NAME = "AwmCreateAW.log";
    private boolean  m_generateShell             = false; //Stores whether to create ADT
    private boolean  m_refreshDimension          = false; //Stores whether dimension is refreshed for this wizard
    /**
     * Cube-and-dimension refresh, cube name prefixing, non-unique dimension values and running the
     * create now start on. The other options start off.
     */
    private boolean m_refreshCubeAndDimension = true; //Stores whether Cube and Dim is refreshed for this wizard
    
    private boolean m_useDefautTargets = false;
    private boolean m_defineComposites = false;
    private boolean m_useCubeNamePrefix = true;
    private String m_prefixForTargets = new String("");

    private PageWelcome             m_pageWelcome             = null;
    private PageSelectObjects       m_pageSelectObjects       = null;
    private PageSelectWorkspace     m_pageSelectWorkspace     = null;
    private CreateOptionsPage       m_createOptionsPage       = null;
    private CreateOptionsPage2      m_createOptionsPage2      = null;
    private SpecifyComposites       m_pageSpecifyComposites   = null;
    private SpecifyComposites4      m_pageSpecifyComposites4  = null;

    private PageFileDir             m_pageFileDir             = null;
    private SpecifyFileLocation     m_specifyFileLocation     = null;
    private PageReviewObjects       m_pageReviewObjects       = null;
    private PageProcessObjects       m_pageProcessObjects     = null;
    private PageImportSuccess       m_pageImportSuccess       = null;
    private PageImportFailure       m_pageImportFailure       = null;

    private Vector                  m_importCandidates        = new Vector(); // Stores the list of Obj chosen to import
    private ImportCandidate      m_candidateBeingProcessed = null;
    private WorkspaceDO             m_workspaceDO             = null; // AW to import into
    private String                  m_log                     = null; // Import log
    private boolean                 m_workspaceExisted        = false; 
    
    private String                 m_dimADTFileName          = null; // Stores the dimension ADT Filename
    private String                 m_cubeADTFileName         = null; // Stores the Cube ADT Filename
    private String                 m_dimADTDirName           = null; // Stores the Dimension ADT Directory Name
    private String                 m_cubeADTDirName          = null; // Stores the Cube ADT Directory Name
    private String                  m_targetSchemaName       = null; // Stores the target schema name
    
    private Hashtable  m_compositesTable = new Hashtable(); // Stores the key-value pair for the composites
    private Hashtable m_dimSourceAndTargetNamesTable = null;
    /**
     * Set only in ImportWizardStart, and true only when the wizard was started with a WorkspaceDO.
     */
    boolean m_modifyAWMode = false;
    private Vector m_cubesInAW = new Vector();
    private boolean m_nonUniqueDimensionValues = true;
    private boolean m_runAWCreateNow           = true;
    private boolean m_saveAWCreateScripts      = false;
    /**
     * Holds the AW check result in modify mode, then the database check result once construction
     * ends.
     */
    private boolean m_awver              = false; // result of the AW/database version check
    private String  m_AWCreateScriptsFileName = new String();

}
