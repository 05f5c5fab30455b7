package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node representing an attribute
 */

public class ModelerAttributeNode extends ModelNode {
	
	//  Static API
	public static final NodeInfo NODE_INFO = new NodeInfo(
													ModelerAttributeNode.class,
												 	AttributeDO.class);
	
	/**
	 *  File name for the icon associated with this node
	 */
	private static final String ATTRIBUTE_ICON = "attribute.gif";
	
	/**
	 * Save the node name
	 */
	private String m_nodeName = "";
	
	 /**
		Create a model node with a particular model data object
	  **/
	public ModelerAttributeNode (ModelDO awXMLParentDO, String measureType) {
		super(awXMLParentDO, measureType);
	}
		
	public ModelerAttributeNode(ModelDO model, boolean isGlobal) {
		// The icon and label set by the base constructor are replaced here.
		super(model, isGlobal);
		
		// Set new icon file
		setIconFile (ATTRIBUTE_ICON);
		
		// label it
		setLabel (model.getName());
	}
	
	public ModelerAttributeNode (ModelDO awXMLParentDO)
	{
		super (awXMLParentDO);
	}
	
	/**
	 * @see Node#getCreateDataObjectTypes
	 */
	public Class[] getCreateDataObjectTypes() {
		return new Class[] { AttributeDO.class };
		
	}
	
	/**
	 * @see Node#canDelete()
	 */
	public boolean canDelete() {
		return true;
	}
	
	/**
		attributes can be refreshed.
	 */
	public boolean canRefresh() {
		return true;
	}
	
	public Vector getChildren() {
		// Attributes are leaves and never have children.
		return (new Vector ());
	}

	/**
	 * create a new attribute data object on the dimension owning this attribute
	 */
	public DataObject getNewDataObject(String name) throws Exception {
		Logger.logDebug ("ModelerAttributeNode.getNewDataObject", "(" + name + ")");
		
		AttributeDO attributeDO = new AttributeDO ();
		attributeDO.setWorkspaceDO(getWorkspaceDO());
		
		// Identify an AW within the same data object tree.
		getWorkspaceDO ().getModelAW ();
		
		// Create an attribute on the owning dimension.
		attributeDO.createAttribute ((Dimension) getModelDO ().getBaseObject ().getOwner ());
		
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
	 * Make the attribute folder string in popup menu right
	 */
	public String getDeleteMenuString() {
		// The delete label is filled in with this attribute's name.
		return ResourceUtils.getString ("NAVIGATOR.POPUP_MENU.DELETE_ATTRIBUTEFOLDER.LABEL", getDataObject().getName());
	}
	
	/** 
	 * Overriden to not add the Create... to menu string
	 */
	public boolean isAddCreateMenuPrefix() {
		return false;
	}
}
