/*
 * Represents a surrogate as a node in the navigator. The constructor stores the SurrogateDO as the
 * node's data object and uses its name as the label. NODE_INFO pairs SurrogateNode with
 * SurrogateDO. Unlike the other leaf nodes here, getCreateDataObjectTypes offers three data object
 * types instead of one. Every Class object comes from classForName on first use and is then cached
 * in a static field.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class SurrogateNode
    extends AwNode
{
    // node type information
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            SurrogateNode.CLASS$oracle$olap$awm$navigator$node$aw$SurrogateNode != null
                ? SurrogateNode.CLASS$oracle$olap$awm$navigator$node$aw$SurrogateNode
                : (SurrogateNode.CLASS$oracle$olap$awm$navigator$node$aw$SurrogateNode =
                    classForName("oracle.olap.awm.navigator.node.aw.SurrogateNode")),
            SurrogateNode.CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO != null
                ? SurrogateNode.CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO
                : (SurrogateNode.CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO =
                    classForName("oracle.olap.awm.dataobject.aw.SurrogateDO")));
    // class constants
    private final static String ICON_FILENAME = "surrogate.gif";
    // constructor

    public SurrogateNode(SurrogateDO surrogateDO)
    {
        super(ICON_FILENAME, false);
        setDataObject(surrogateDO);
        // surrogateDO must be non-null, because getName is called on it.
        setLabel(surrogateDO.getName());
    }

    // instance methods
    public Class[] getCreateDataObjectTypes()
    {
        // Returns three types in this fixed order: DimensionDO, CompositeDO, SurrogateDO. Each has
        // its own cache field, so a lookup failure for one type surfaces as NoClassDefFoundError
        // on the first call that reaches it.
        return new Class[] {
            CLASS$oracle$olap$awm$dataobject$aw$DimensionDO != null
                ? CLASS$oracle$olap$awm$dataobject$aw$DimensionDO
                : (CLASS$oracle$olap$awm$dataobject$aw$DimensionDO =
                    classForName("oracle.olap.awm.dataobject.aw.DimensionDO")), // DimensionDO
            CLASS$oracle$olap$awm$dataobject$aw$CompositeDO != null
                ? CLASS$oracle$olap$awm$dataobject$aw$CompositeDO
                : (CLASS$oracle$olap$awm$dataobject$aw$CompositeDO =
                    classForName("oracle.olap.awm.dataobject.aw.CompositeDO")), // CompositeDO
            CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO != null
                ? CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO
                : (CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO =
                    classForName("oracle.olap.awm.dataobject.aw.SurrogateDO")) // SurrogateDO
        };
    }

    public boolean canDelete()
    {
        return true;
    }

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it works inside
     * field initializers and array expressions.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    static Class CLASS$oracle$olap$awm$navigator$node$aw$SurrogateNode; // SurrogateNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$SurrogateDO; // SurrogateDO
    /**
     * These two fields are filled only by getCreateDataObjectTypes, not during class
     * initialization.
     */
    static Class CLASS$oracle$olap$awm$dataobject$aw$DimensionDO; // DimensionDO
    static Class CLASS$oracle$olap$awm$dataobject$aw$CompositeDO; // CompositeDO

}
