/*
 * Represents one model as a node in the navigator: the constructor stores the given ModelDO as the
 * node's data object and uses its name as the label. NODE_INFO pairs this node class with ModelDO,
 * and getCreateDataObjectTypes reports ModelDO too. Each Class object is looked up by classForName
 * on first use and then kept in a static CLASS$ field.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ModelNode
    extends AwNode
{
    // node type information
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            ModelNode.CLASS$oracle$olap$awm$navigator$node$aw$ModelNode != null
                ? ModelNode.CLASS$oracle$olap$awm$navigator$node$aw$ModelNode
                : (ModelNode.CLASS$oracle$olap$awm$navigator$node$aw$ModelNode =
                    classForName("oracle.olap.awm.navigator.node.aw.ModelNode")),
            ModelNode.CLASS$oracle$olap$awm$dataobject$aw$ModelDO != null
                ? ModelNode.CLASS$oracle$olap$awm$dataobject$aw$ModelDO
                : (ModelNode.CLASS$oracle$olap$awm$dataobject$aw$ModelDO =
                    classForName("oracle.olap.awm.dataobject.aw.ModelDO")));
    // class constants
    private final static String ICON_FILENAME = "model.gif";
    // constructor

    public ModelNode(ModelDO modelDO)
    {
        super(ICON_FILENAME, false);
        setDataObject(modelDO);
        // modelDO must be non-null, because its name is read here.
        setLabel(modelDO.getName());
    }

    // instance methods
    public Class[] getCreateDataObjectTypes()
    {
        // Returns a new one-element array on every call; only the Class lookup is cached.
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$ModelDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$ModelDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$ModelDO =
                        classForName("oracle.olap.awm.dataobject.aw.ModelDO"))}; // ModelDO
    }

    public boolean canDelete()
    {
        return true;
    }

    /**
     * Looks a class up by name and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so the static NODE_INFO initializer and the instance methods can call
     * it without a try block or throws clause.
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
     * Has no initializer, so the value stored here by the NODE_INFO initializer, which runs
     * earlier during class initialization, is not reset to null.
     */
    static Class CLASS$oracle$olap$awm$navigator$node$aw$ModelNode; // ModelNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$ModelDO; // ModelDO

}
