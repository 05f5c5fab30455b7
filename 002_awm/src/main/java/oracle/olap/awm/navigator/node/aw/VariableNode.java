package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Node representing a variable
 */
public class VariableNode extends AwNode {

//  Static API
    public static final NodeInfo NODE_INFO = new NodeInfo(
        VariableNode.class, VariableDO.class);
	
    /**
     *  File name for the icon associated with this node
     */
    private static final String ICON_FILENAME = "variable.gif";
	

    /**
     *  Constructor
     *
     *  @param   awVariableDO    the data object this node represents
     */
    public VariableNode(VariableDO awVariableDO) {
        // The false flag marks the node as not global; the data object must be set before the
        // label is read from it, and a null variable fails here.
        super(ICON_FILENAME, false);
        setDataObject(awVariableDO);
		setLabel(awVariableDO.getName());
    }

    /**
     * @see Node#getCreateDataObjectTypes
     */
    public Class[] getCreateDataObjectTypes() {
        // Creating from this node offers only variables.
        return new Class[] { VariableDO.class };
    }

    /**
     *	@see Node#canDelete()
     */
    public boolean canDelete() {
        return true;
    }
}
