/*
 * Represents one valueset as a node in the navigator. The constructor takes a ValuesetDO, keeps it
 * as the node's data object and labels the node with its name. NODE_INFO links ValuesetNode to
 * ValuesetDO, and getCreateDataObjectTypes names ValuesetDO as well. Each Class object is looked
 * up by classForName on first access and cached in a static field.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ValuesetNode
    extends AwNode
{
    // node type information
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            ValuesetNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetNode != null
                ? ValuesetNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetNode
                : (ValuesetNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetNode =
                    classForName("oracle.olap.awm.navigator.node.aw.ValuesetNode")),
            ValuesetNode.CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO != null
                ? ValuesetNode.CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO
                : (ValuesetNode.CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO =
                    classForName("oracle.olap.awm.dataobject.aw.ValuesetDO")));
    // class constants
    private final static String ICON_FILENAME = "valueset.gif";
    // constructor

    public ValuesetNode(ValuesetDO valuesetDO)
    {
        super(ICON_FILENAME, false);
        setDataObject(valuesetDO);
        // valuesetDO must not be null, because getName is called on it.
        setLabel(valuesetDO.getName());
    }

    // instance methods
    public Class[] getCreateDataObjectTypes()
    {
        // Builds a new array on every call, reusing only the cached Class.
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO =
                        classForName("oracle.olap.awm.dataobject.aw.ValuesetDO"))}; // ValuesetDO
    }

    public boolean canDelete()
    {
        return true;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the NODE_INFO
     * initializer can call it without a try block.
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

    /**
     * No initializer, so the value stored during NODE_INFO initialization is not overwritten later
     * in class initialization.
     */
    static Class CLASS$oracle$olap$awm$navigator$node$aw$ValuesetNode; // ValuesetNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO; // ValuesetDO

}
