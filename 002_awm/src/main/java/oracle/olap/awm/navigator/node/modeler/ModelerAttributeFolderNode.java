package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node representing an attribute folder
 */

public class ModelerAttributeFolderNode extends ModelNode {
	

//  Static API
	public static final NodeInfo NODE_INFO = new NodeInfo( ModelerAttributeFolderNode.class,
															 null ,
															 new NodeInfo[] {ModelerAttributeNode.NODE_INFO});

	/**
	 *  File name for the icon associated with this node
	 */
	private static final String ICON_FILENAME = "attributeFolder.gif";

	/**
	 *  Constructor
	 *
	 *  @param   model     the data object for this node's parent
	 *  @param   type      the name of this folder
	 */
	public ModelerAttributeFolderNode (ModelDO model,
										String type) {
											
		// Sets the label and node name to type; the data object must be a DimensionDO, as
		// getChildren casts it.
		super(model, type);
		
		// This node's icon is different.
		setIconFile (ICON_FILENAME);
		
	}


	public boolean canRefresh() {
		
		return false;
	}

	/**
	 *	No Delete for attr folder node.
	 */
	public boolean canDelete() {
		
		return false;
	}

	/**
	 *	return the attrs for this dimension
	 */


	public Vector getChildren() {
		
		DimensionDO				dimensionDO = (DimensionDO)getDataObject ();
		// Throws a ClassCastException if the model's base object is not a Dimension.
		Dimension				baseObject = (Dimension) dimensionDO.getBaseObject ();
		
		return (createNodeFromModelVector (baseObject, baseObject.getAttributes(),
											 false));
	}
	
	/**	
	 * Returns a vector with an attribute node for each base object in vector
	 */
	private Vector createNodeFromModelVector (BaseObject parentObject, Vector vector,
												boolean isGlobal) {
		
		BaseObject baseObject;
		ModelerAttributeNode  	modelNode;
		AttributeDO 	modelDO;
		
		Vector 	children = new Vector ();
		
		// One attribute node per dimension attribute, in the dimension's order; an empty vector
		// gives no children.
		for (int i=0; i < vector.size(); i++) {
			
			baseObject = (BaseObject)vector.elementAt(i);
			modelDO = new AttributeDO (baseObject);
			modelDO.setWorkspaceDO (getWorkspaceDO ());
			modelNode = new ModelerAttributeNode(modelDO, isGlobal);
			modelNode.setWorkspaceDO(getWorkspaceDO());
			children.addElement(modelNode);
		}
		return children;
	}

	 /**
	  * @see Node#getCreateDataObjectTypes
	  */

	 public Class[] getCreateDataObjectTypes() {
		 
		 return new Class[] { AttributeDO.class };
	 }

	 /**
	  *	 create a new attribute data object
	  */

	public DataObject getNewDataObject (String name) throws Exception
	{
		Logger.logDebug ("ModelerAttributeFolderNode.getNewDataObject", "(" + name + ")");
			
		AttributeDO attributeDO = new AttributeDO ();
		attributeDO.setWorkspaceDO(getWorkspaceDO());
		
		// Identify an AW within the same data object tree.
		getWorkspaceDO ().getModelAW ();
		
		// Create an attribute on the dimension of this folder.
		attributeDO.createAttribute ((Dimension) getModelDO ().getBaseObject ());
		
		return attributeDO;
	}

	
	/**
	 * @see Node#getObjectMenuString
	 */
	public String[] getObjectMenuString() {
		String returnVal = ResourceUtils.getString ("NAVIGATOR.POPUP_MENU.CREATE_ATTRIBUTEFOLDER.LABEL");
		// Create the final array for return
		String[] returnArray = {returnVal};
		return returnArray;
	}

	/** 
	 * Overriden to not add the Create... to menu string
	 */
	public boolean isAddCreateMenuPrefix() {
		// The menu string already reads as a full label, so no "Create" prefix is added.
		return false;
	}
}
