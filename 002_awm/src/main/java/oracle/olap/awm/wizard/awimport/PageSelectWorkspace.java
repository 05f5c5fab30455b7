/*
 * Collects the target of an import: a new analytic workspace name, an owning schema and a
 * tablespace. On first entry the page loads the visible workspaces, the schemas, and all
 * tablespaces minus the UNDO and TEMP ones. These lists are kept in fields for later entries, and
 * the page then fills the panel's combo boxes from them. validateFields rejects an empty or
 * invalid name, and a name already used by a workspace of the selected schema, ignoring case and
 * surrounding spaces. On leaving, the entries are packed into a new WorkspaceDO and handed to the
 * import wizard together with the schema name.
 */
package oracle.olap.awm.wizard.awimport;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.TablespaceBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.TablespaceDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Wizard page that lets the user name the new workspace and choose its schema and tablespace.
 */

public class PageSelectWorkspace extends WizardPage {

  /**
   * Create a new instance
   */
   
  public PageSelectWorkspace() {
		
    m_panel = new PageSelectWorkspacePanel(this);
    initialise(m_panel, IMAGE, ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.TITLE"));
		
  }
	
	
  /**
   * Gets the panel contained within this wizard page
   */
   
  public PageSelectWorkspacePanel getPanel() {
    return m_panel;
  }  
  
  
  
  //----------------------------------------------------------------------------
  // Page Entry and Exit
  //----------------------------------------------------------------------------
  
  

 /**
  * When entering the page we need to get the workspaces and tablespaces
  */
  
  protected void onEnterPage() {
  		
    // Sets the button labels at positions 4 and 5 to the Next and Finish strings on every entry to
    // the page.
    getImportWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
	  getImportWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
	
    getWizard().setHelpID("wizard_aw_create_select_analytic_workspace");
	  AwmHelp.getInstance().getHelpID(getWizard() );
	
  	// m_workspaces doubles as the loaded flag: the database is queried on the first entry, and
  	// again later only if an earlier load failed and reset it to null.
  	if ( m_workspaces == null ) {
      //Get workspaces and tablespaces
        
    	getWorkspacesAndTablespacesAndSchemas();
    	// After a SQLException the loader has already shown an error and left m_workspaces null,
    	// so the combo boxes are not filled. Otherwise a null is put in front of the tablespaces,
    	// and the wrapper shows that first entry as the default tablespace name.
    	if ( m_workspaces == null ) {
    	  return;
    	}
			
			
    	//Add a null value to the beginning of the tablespaces vector to represent the default tablespace
			
    	m_tablespaces.insertElementAt(null, 0);
			
			
    	//Populate the drop down lists
			
    	m_panel.getTablespacesComboBox().initialise(m_tablespaces, new Wrapper() {public String getDisplayString() {TablespaceDO tablespace = (TablespaceDO)getObject();return tablespace != null ? tablespace.getName() : ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.DEFAULT_TABLESPACE_NAME");}});
			
    	m_panel.setSchemaList(m_schemas);			
 	 }
	 
  }
  
  
  
 /**
  * Just before leaving the page set the value of new workspace name in the
  * ImportWizard object.
  */
  
  protected void onLeavePage() {

      Object selectedWorkspaceName = null;
      String newWorkspaceName = m_panel.getNewWorkspaceTextField().getText();
			// A fresh WorkspaceDO marked as not existing is built on each leave, so the wizard
			// receives a workspace to be created.
			WorkspaceDO workspaceDO = new WorkspaceDO();
			workspaceDO.setName(newWorkspaceName  );
			workspaceDO.setExists( false  );
        
			//Set the owner property of the selected workspace
			
			workspaceDO.setOwner(m_panel.getSchemaComboBox().getSelectedItem().toString());
			
			// Choosing the leading null entry leaves the tablespace unset on the WorkspaceDO.
			TablespaceDO selectedTablespace = (TablespaceDO)m_panel.getTablespacesComboBox().getSelected();
			
			//Set the tablespace property of the selected workspace
			
			if ( selectedTablespace != null ) {
				workspaceDO.setTablespace(selectedTablespace.getName());
			}
			
			Logger.logDebug("PageSelectWorkspace.onLeavePage", workspaceDO);
			
			// The owner and the target schema name are both read from the same selected schema
			// item, so they always match.
			getImportWizard().setWorkspaceDO(workspaceDO);
			getImportWizard().setTargetSchemaName(m_panel.getSchemaComboBox().getSelectedItem().toString());
  }

	/**
	 * Returns the loaded schema list, which is null before the first successful load.
	 */
	public Vector getSchema()
			{
			return m_schemas;
			}
	
	/**
	 * The user name from the import wizard is used for the visible-workspaces query and to choose
	 * between the two duplicate-name messages in validateFields.
	 */
	public String getUsername()
			{
			return getImportWizard().getUsername();
			}
  
  
  
  //----------------------------------------------------------------------------
  // Page validation
  //----------------------------------------------------------------------------
  
  

  /**
   * Validate that the supplied values for the new workspace are correct
   */
  protected String validateFields() {
    
    // Stays null when every check passes; otherwise it holds the localized error text to show.
    String errorMessage = null; 
		  
		  
		//Validates that the schema doesn't already have a workspace with 
		//the same name
		
		String newWorkspaceName = m_panel.getNewWorkspaceTextField().getText();

		System.out.println("Workspace Name = " + newWorkspaceName);
		System.out.println("Workspace Name Length = " + newWorkspaceName.length());

	  // An empty name is rejected before the syntax check; a name of only spaces passes this test
	  // and goes on to isNameValid.
	  if(newWorkspaceName.length() == 0)
		 return( ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.NO_NEW_AW_NAME_ENTERED"));
		     
	  boolean isValid = WorkspaceDO.isNameValid( newWorkspaceName );
	
	  if ( isValid && (newWorkspaceName != null))
		{
			String currentSelectedSchemaName = m_panel.getSchemaComboBox().getSelectedItem().toString();
			System.out.println("================ Getting Selected Item = " + currentSelectedSchemaName);
			String currentSchemaName = getUsername().toString();
			System.out.println("================ Getting Current Schema Name = " + currentSchemaName);
			
			try
			{
				// Both branches list the selected schema's workspaces and compare names trimmed
				// and case-insensitively, so " Sales" matches "SALES". They differ only in the
				// message: for the user's own schema it has no schema name, otherwise the schema
				// name is formatted into it.
				if(currentSelectedSchemaName.equalsIgnoreCase(currentSchemaName))
				 {		
					 Enumeration existingWorkspaces = (WorkspaceBO.getWorkspacesOwnedBySchemaName(getWizard().getConnection() ,currentSelectedSchemaName)).elements();
						while ( existingWorkspaces.hasMoreElements() ) 
						{
							Object nextObject = existingWorkspaces.nextElement();
							WorkspaceDO nextWorkspace = (WorkspaceDO)nextObject;	
							System.out.println("Workspace Name = " + newWorkspaceName);
							System.out.println("WorkspaceDO Name = " + nextWorkspace.getName());
							if ( newWorkspaceName.trim().equalsIgnoreCase( nextWorkspace.getName().trim())) 
							{
								errorMessage = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.NEW_AW_NAME_ALREADY_USED");
								return( errorMessage);
							}
						}
				 }

				else
				{
				 //select all the workspaces in the schema selected by the user
				 Enumeration existingWorkspaces = (WorkspaceBO.getWorkspacesOwnedBySchemaName(getWizard().getConnection() ,currentSelectedSchemaName)).elements();
						while ( existingWorkspaces.hasMoreElements() ) 
						{
							Object nextObject = existingWorkspaces.nextElement();
							WorkspaceDO nextWorkspace = (WorkspaceDO)nextObject;
							if ( newWorkspaceName.trim().equalsIgnoreCase( nextWorkspace.getName().trim())) 
							{
								errorMessage = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.NEW_AW_NAME_ALREADY_USED_IN_SCHEMA"),currentSelectedSchemaName);
								return( errorMessage);
							}
						}
					}
			 	}
			 	catch ( Exception e ) 
			 	{
				 // An exception while listing is only printed, and errorMessage is still null, so
				 // the name is accepted.
				 System.out.println("Exception in PageSelectWorkspace.java in ValidateFields(). Exception = " + e.getMessage() );
					
			 	}
		}
		else
			if((isValid == false) && (newWorkspaceName != null))
			{
			 // Reached when isNameValid returned false for a non-empty name.
			 errorMessage = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.INVALID_NEW_AW_NAME");
			}
    
    return( errorMessage);
	
  }
  
  /**
   * Tells whether any import candidate cube shares a name with a cube already owned by the
   * selected schema. Names from all_olap2_cubes and the candidate names are both trimmed, and
   * Vector.contains then compares them exactly and with case. If the query fails the error is
   * printed, the list stays empty, and the result is false.
   */
  private boolean checkIfCubesOfTheSameName()
  {
	String currentSelectedSchemaName = m_panel.getSchemaComboBox().getSelectedItem().toString();


	Vector selectedCubes = getImportWizard().getImportCandidates();
	Vector targetSchemaCubes = new Vector();
	SQLParam sqlParam = null;

	  
		    try
		    {
 			    String sql = "SELECT         cube_name c_name " +
			   	    	     "FROM   all_olap2_cubes " +
				   	    	 "WHERE    owner = ? " +
					    	  "ORDER BY c_name";

			    sqlParam = SQLWrapper.execute(getWizard().getConnection(), sql, new SQLParam(currentSelectedSchemaName));

			  OracleResultSet srs = sqlParam.getResultSet();
				
			  while(srs.next())
			  {
				  targetSchemaCubes.add(srs.getString(1).trim());
				  System.out.println("***** Cube Added to Target Schema Vector = " + srs.getString(1).trim());
			  }
		    }
		    catch ( Exception e ) 
		    {
				  System.out.println("Exception = " + e.getMessage());
			}
		  finally 
		  {
			  // sqlParam is still null if execute threw, so only a result set that was actually
			  // opened gets closed.
			  if ( sqlParam != null) 
			  {
				  sqlParam.closeResultSet();
			 }
			}
	
	
	int selectedCubesSize = selectedCubes.size();
	for(int i=0; i<selectedCubesSize; ++i)
	{
		// Each candidate's data object is cast to CubeDO, and the method returns true at the first
		// name found.
		String currentCubeToBeAdded = ((CubeDO)((ImportCandidate)selectedCubes.get(i)).getDataObject()).getName();
		if(targetSchemaCubes.contains(currentCubeToBeAdded.trim()))
		{
			return(true);
		}
	}
	return(false);
 }
  
  /**
   * Tells whether any dimension of any candidate cube has the same name as a dimension owned by
   * the selected schema. Both lists are fetched anew for each candidate, so n candidates cost 2n
   * lookups; the first match returns true.
   */
  private boolean checkIfDimensionsOfTheSameName()
  {
	String currentSelectedSchemaName = m_panel.getSchemaComboBox().getSelectedItem().toString();
	Vector selectedCubes = getImportWizard().getImportCandidates();
	Vector schemaDimensions = new Vector();
	Vector cubeDimensions = new Vector();	
	
	int selectedCubesSize = selectedCubes.size();
	for(int k=0; k<selectedCubesSize; ++k)
	{
		schemaDimensions.clear();
		cubeDimensions.clear();
		String currentCubeToBeAdded = ((CubeDO)((ImportCandidate)selectedCubes.get(k)).getDataObject()).getName();
		//Get the dimensions of the selected schema
		schemaDimensions = DimensionBO.getDimensionsOwnedBySchema(getWizard().getConnection(), currentSelectedSchemaName);
		//Get the dimensions of the current cube to be added
		cubeDimensions = DimensionBO.getDimensionsOwnedByCube(getWizard().getConnection(), currentCubeToBeAdded);
	
		int cubeDimensionsSize = cubeDimensions.size();
		for(int l=0; l<cubeDimensionsSize; ++l)
		{
			 // Each cube dimension entry is cast to String and trimmed before the exact contains
			 // test.
			 String currentCubeDimToBeAdded = (String)cubeDimensions.get(l);
			 if(schemaDimensions.contains(currentCubeDimToBeAdded.trim()))
			 {
				return(true);
			 }
		}
	}
	return(false);
  }
  
  //----------------------------------------------------------------------------
  // Private variables
  //----------------------------------------------------------------------------
  
  private PageSelectWorkspacePanel m_panel        = null;
  /**
   * Null until the first successful load, and reset to null on a SQLException; onEnterPage tests
   * it to decide whether to load.
   */
  private Vector                   m_workspaces   = null;
  /**
   * Tablespaces without the UNDO and TEMP ones; after the first successful entry, a null at index
   * 0 stands for the default tablespace.
   */
  private Vector                   m_tablespaces  = null;
  private Vector                   m_schemas      = null;
  private boolean toDoTargetNames = false;
  
  
  
  //----------------------------------------------------------------------------
  // Constants
  //----------------------------------------------------------------------------
  
  
  private static final String IMAGE               =   "awImport.gif";
  
  /**
   * Loads, over the wizard's connection, the workspaces visible to the current user, every
   * tablespace and the schemas. A busy cursor is shown during the load and hidden in finally, even
   * on failure.
   */
  public void getWorkspacesAndTablespacesAndSchemas ( )
  {
	  
	    Object details = null;
 
		    getWizard().showBusyCursor();
 
		    try { 
			      Connection connection = getWizard().getConnection();
			      m_workspaces  = WorkspaceBO.getWorkspacesVisibleToUser(connection, getUsername() );
			      m_tablespaces = TablespaceBO.getAllTablespaces(connection );
			      m_schemas     = WorkspaceBO.getSchemas(connection );

			      // UNDO and TEMP tablespaces are taken out with Vector.remove(Object), which
			      // drops the first element equal to each, so they are not offered as choices.
			      Vector UNDOTablespace = TablespaceBO.getAllUNDOTablespaces(connection);
			      Vector TEMPTablespace = TablespaceBO.getAllTempTablespaces(connection);

			      int Count = UNDOTablespace.size();

			      for(int i =0;i<Count;i++)
			      {
			      Object tsDO = UNDOTablespace.get(i);
			      m_tablespaces.remove(tsDO);
			      }

			      Count = TEMPTablespace.size();

			      for(int i =0;i<Count;i++)
			      {
			      Object tsDO = TEMPTablespace.get(i);
			      m_tablespaces.remove(tsDO);
			      }		
			    } catch ( SQLException e ) {
				      // Clearing m_workspaces tells onEnterPage that the load failed; only
				      // SQLException is caught here.
				      m_workspaces = null;
				      Logger.logError("PageSelectWorkspace.getWorkspacesAndTablespaces", e );
				      getWizard().showErrorMessage(ResourceUtils.getString("IMPORT_WIZARD.ERROR.DATABASE_ERROR"), e );
			    } finally {
				      getWizard().hideBusyCursor();
			    }
 
  }
  

}
