/*
 * Navigator node for one cube dimension, labelled with the dimension's name and carrying its
 * AwDimensionDO.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.util.Vector;

import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class AwDimensionNode extends BaseNode
{

    public static final NodeInfo NODE_INFO = new NodeInfo( AwDimensionNode.class, AwDimensionDO.class, HierarchyNode.NODE_INFO);

    
    private static final String ICON_FILENAME = "dimension.gif";


    public AwDimensionNode(AwDimensionDO awDimensionDO)
    {
        super(ICON_FILENAME);
        setDataObject(awDimensionDO);
        setLabel(awDimensionDO.getName());
    }

    /**
     * Returns a new empty vector on every call, so no HierarchyNode children are created here even
     * though NODE_INFO names that child type.
     */
    public Vector getChildren()
    {
        Vector vector = new Vector();
        Object o = null;
        return vector;
    }


}
