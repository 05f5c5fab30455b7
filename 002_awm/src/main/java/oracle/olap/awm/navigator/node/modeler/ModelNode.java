package oracle.olap.awm.navigator.node.modeler;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWException;
import oracle.AWXML.Attribute;
import oracle.AWXML.AttributeProjection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Measure;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

/**
 * A folder node has a non-empty node name; a leaf built from a model object leaves it empty, which
 * getChildren and the menu strings use to tell them apart.
 */
public class ModelNode extends AwNode {

//  Static API
	public static final NodeInfo NODE_INFO = new NodeInfo(
												ModelNode.class,
												ModelDO.class);

//  Static Constants
	private static final String FOLDER_ICON="folder.gif";
	private static final String CUBE_ICON="cube.gif";
	private static final String MEASURE_ICON="measure.gif";
	private static final String ATTRIBUTE_ICON="program.gif";
	private static final String MODEL_ICON="model.gif";

	// The following is the action command id for the direct build
	private static final String ACTION_BUILD = "model_build";	
	
	// The following is the action command id for the wizard created build menu item
	private static final String ACTION_WIZARD_BUILD = "model_wizard_build";
	
	private String m_nodeName = "";	
		
	/**
		Create a model node with a particular workspace data object
	**/
	public ModelNode (WorkspaceDO awXMLParentDO, String measureType)
	{
		super(FOLDER_ICON);
		setDataObject(awXMLParentDO);
		
		// Save the workspace data object just in case the data object
		// passed in does not match
		setWorkspaceDO(awXMLParentDO);
		// Pick up the label from the constructor
		setLabel(measureType);
		// Save the node name for getChildren()
		m_nodeName = measureType;
	}
        
	public ModelNode (WorkspaceDO awXMLParentDO, String measureType, boolean isGlobal)
	{
		super(FOLDER_ICON, isGlobal);
		setDataObject(awXMLParentDO);
		
		// Save the workspace data object just in case the data object
		// passed in does not match
		setWorkspaceDO(awXMLParentDO);
		// Pick up the label from the constructor
		setLabel(measureType);
		// Save the node name for getChildren()
		m_nodeName = measureType;
	}	


	/**
		Create a model node with a particular model data object
	**/
	public ModelNode (ModelDO awXMLParentDO, String measureType)
	{
		super(FOLDER_ICON);
		setDataObject(awXMLParentDO);
		
		// Save the workspace data object just in case the data object
		// passed in does not match
		setWorkspaceDO(awXMLParentDO.getWorkspaceDO());
		// Pick up the label from the constructor
		setLabel(measureType);
		// Save the node name for getChildren()
		m_nodeName = measureType;
	}
        
	/**
	 * modeler leaf node; the icon depends on the base object type
	 */ 
	public ModelNode(ModelDO model, boolean isGlobal)
	{
		super(FOLDER_ICON, isGlobal);
		
		BaseObject obj = model.getBaseObject();
		// The returned icon is discarded; only the checks below change the icon.
		DataObjectUtils.getIcon(model);
		
		// Other base object types keep the folder icon.
		if(obj instanceof Attribute || obj instanceof AttributeProjection)
			setIconFile(ATTRIBUTE_ICON);

		if(obj instanceof Measure || obj instanceof DerivedMeasure)
			setIconFile(MEASURE_ICON);
		
		setDataObject(model);
		setLabel(model.getName());
	}

	public ModelNode (ModelDO awXMLParentDO)
	{
		super(FOLDER_ICON);
		setDataObject(awXMLParentDO);

		if (awXMLParentDO != null)
		{
			setLabel(awXMLParentDO.getName());
		}
	}

	/**
	 *  @see Node#getCreateDataObjectTypes
	 */
	 
	public Class[] getCreateDataObjectTypes() {
		
		return new Class[] { ModelDO.class };
		
	}

	/**
	 *  @see Node#canDelete()
	 */
	 
	public boolean canDelete() {
		 
		return true;
	 
	}


	/** 
	 *	return the children for this modelDO
	 */
	public Vector getChildren()
	{
		Vector 	children = new Vector ();
		try {
			// Only nodes without a folder name expand; named folders such as "Measures" return no
			// children here.
			if (m_nodeName.length () == 0) {
				
				ModelDO 		modelDO = (ModelDO)getDataObject ();
				BaseObject		  baseObject = modelDO.getBaseObject ();
				if (baseObject instanceof Hierarchy) {
					Hierarchy hierarchy = (Hierarchy) baseObject; 
					createNodeFromModelVector (hierarchy, children, 
									hierarchy.getHierarchyLevels(), false);
				}
				if (baseObject instanceof Cube) {
					// These folders carry the model object and a name, so their own getChildren
					// returns an empty list.
					ModelNode measureNode = new ModelNode (modelDO, "Measures");
					children.addElement (measureNode);
	
					ModelNode derivedMeasureNode = new ModelNode (modelDO, "Derived Measures");
					children.addElement (derivedMeasureNode);
				}
			}
				
		} catch (AWException e) {
			// On error the children found so far are still returned.
			Logger.logError ("DimensionNode.getChildren", e);
			showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
		} 
		return children;
	}

	/**
	 *		return the object type names offered in the menu
	 */
	public String[] getObjectMenuString() {
		DataObject dataObject = getDataObject ();
		String[] returnVal = { "Model" };
		
		if (dataObject instanceof ModelDO) {
			ModelDO modelDO = (ModelDO) getDataObject();
			if (m_nodeName.length() > 0) {
				// Drops the last character, so "Measures" gives "Measure"; an empty name takes the
				// other branch, so this never receives an empty string.
				returnVal[0] = (m_nodeName.substring (0, m_nodeName.length() - 1));
			} else {
				returnVal[0] = modelDO.fgetObjectMenuString();
			}
			
			// For a cube, check the node label as well as the base object
			BaseObject baseObject = modelDO.getBaseObject();
			// The derived measure folder offers two types instead of one.
			if (baseObject instanceof Cube && m_nodeName.equalsIgnoreCase ("Derived Measures")) {
				String[] tempReturnVal = { "Derived Measure", "OLAP Measure"};
				returnVal = tempReturnVal;		
			}
								
		} else if (dataObject instanceof WorkspaceDO) {
			// This condition references a folder object under workspaceDO
			String dimension = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.DIMENSIONDO");
			String cube = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.CUBEDO");
			// Folders are matched by the first two characters of the display type, so m_nodeName
			// must have at least two characters or substring throws.
			String dimensionChars = dimension.substring (0, 2);
			String cubeChars = cube.substring(0, 2);
			String measureChars =
				ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.MEASUREFOLDERDO").substring(0, 2);
			if (dimensionChars.compareTo(m_nodeName.substring(0, 2)) == 0) {
				returnVal[0] = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.DIMENSIONDO");
			} else if (cubeChars.compareTo(m_nodeName.substring(0, 2)) == 0) {
				returnVal[0] = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.CUBEDO");
			} else if (measureChars.compareTo(m_nodeName.substring(0, 2)) == 0) {
				returnVal[0] = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.MEASUREFOLDERDO");
			} else {
                returnVal[0] = (m_nodeName.substring (0, m_nodeName.length() - 1));
			} 
            
            // These checks come last so they override the prefix match above.
            if (m_nodeName.equalsIgnoreCase("SOLVE DEFINITIONS")) {
                String[] tempReturnVal = { "Aggregation Definition", "Allocation Definition", "Forecast Definition" };
                returnVal = tempReturnVal;		
            }
            
            if (m_nodeName.equalsIgnoreCase("SOLVES")) {
                String[] tempReturnVal = { "Aggregation Solve", "Allocation Solve", "Forecast Solve" };
                returnVal = tempReturnVal;		
            }            
		}
		return returnVal;
	}

	/**
	 *		offer build
	 */
	public JPopupMenu getPopupMenu(InputEvent event) {
		// Create a popup menu
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = null;
		
		// Nodes that cannot launch a build get an empty menu.
		if (!BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) &&
			!BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this)) {
			// No build menu item on nodes from where a build cannot be launched.
			return popup;
		}
		
		// Get the label string
		String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD.LABEL");

		// Examine objects we can create
		Class[] classes = getCreateDataObjectTypes();
		
		if (classes == null){
			classes = new Class[0];
		}
		
		for (int i = 0; i < classes.length; i++) {
			// Only the first menu string is used, even when several types are offered.
			String arg = getObjectMenuString()[0];
			// Fall back to the display name of the object type
			if (arg.length() == 0) {
				arg = DataObjectUtils.getObjectTypeDisplayName(classes[i]);			
			}
			// Measure folders get their own label
			if (this instanceof ModelerMeasureFolderNode) {
				arg = ResourceUtils.getString ("NAVIGATOR.POPUP_MENU_CREATE_MAINTAINMEASUREFOLDER.LABEL");
			}
			// Populate with the meaningful menu item
			String buildMenuItemLabel;
			// Folder nodes have no single object name, so the second argument is left empty.
			if (this instanceof ModelerDimensionFolderNode ||
				this instanceof ModelerCubeFolderNode ||
				this instanceof ModelerMeasureFolderNode ||
				this instanceof ModelerCalcPlansFolderNode) {
				buildMenuItemLabel = MessageFormat.format(label, arg, "");
			} else {
				buildMenuItemLabel = MessageFormat.format(label, arg, getDataObject().getName());
			}
			
			menuItem = new JMenuItem(buildMenuItemLabel);
			// Register for the action command
			menuItem.setActionCommand(ACTION_WIZARD_BUILD);
			menuItem.addActionListener(this);
			// place item on menu.
			popup.add(menuItem);
			
		}
		return popup;
	}


	public void actionPerformed( ActionEvent event)	{
		
		// This is the overriden parent's method that gets called when the
		// menu items are clicked
		super.actionPerformed(event);

		// Check for build action command
		if (event.getActionCommand().startsWith ( ACTION_BUILD)) {
			// Set the cursor to wait cursor during build process
			getNavigator().setCursor(new Cursor (Cursor.WAIT_CURSOR));

			// Identify an AW within the same data object tree
			AW aw = getWorkspaceDO().getModelAW();
			
			// Execute the build process 
			Interaction interaction = new Interaction();
			// The build runs on the AW connection, while the log query below uses the plain
			// connection.
			interaction.setConnection(getAWConnection());
			BuildDatabase build = new BuildDatabase(interaction);
			build.setAWName(aw.getName());
			build.addBuildList(getModelDO().getBaseObject());
			build.setTrackStatus(true);
			build.Execute();
            
			// Execute allstat after the build
			getAWConnection().executeCommand("allstat");
			
			// Reset cursor to indicate the end of the process.
			getNavigator().setCursor(Cursor.getDefaultCursor());
            
            // takes the latest load log
            // and displays it on Table Dialog.

            try{
                TableDialog tableDialog = new TableDialog (getConnection(), AwmFrame.getInstance(), 
                                        "select * from olapsys.xml_load_log where xml_loadid = (select max(xml_loadid) from olapsys.xml_load_log)");
                tableDialog.runDialog();
                tableDialog.dispose();
            }catch(SQLException ex){
                Logger.logError ("ModelNode.actionPerformed", ex);
            }
		} else if (event.getActionCommand().startsWith (ACTION_WIZARD_BUILD)) {
            BuildWizardHelper.runBuild(this);
        }
	}
	
	/**	
		Adds a model node to nodeVector for each base object in vector
	**/
	private void createNodeFromModelVector (BaseObject parentObject,
												Vector nodeVector,
												Vector vector,
												boolean isGlobal) {
		BaseObject baseObject;
		ModelNode  	modelNode;
		ModelDO 	modelDO;
		for (int i=0; i < vector.size(); i++) {
			baseObject = (BaseObject)vector.elementAt(i);
			modelDO = new ModelDO (baseObject);
			// Each child gets the workspace on both its data object and its node so later create
			// and build actions can find the model AW.
			modelDO.setWorkspaceDO (getWorkspaceDO ());
			modelNode = new ModelNode (modelDO, isGlobal);
			modelNode.setWorkspaceDO(getWorkspaceDO());
			nodeVector.addElement(modelNode);
		}
	}

	// Cast up from the DO to the correct DO
	protected ModelDO getModelDO()
	{
		return (ModelDO) getDataObject();
	}
	
}
