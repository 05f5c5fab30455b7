/*
 * Lists a workspace's variables under one folder node. getChildren asks VariableBO for the
 * variables owned by this node's workspace over its connection, filters the result with
 * applyFilters, and creates a VariableNode for each VariableDO. Each data object and its new node
 * are given this folder's workspace. NODE_INFO declares VariableNode as the only contained type
 * and null as the folder's own data object class; getCreateDataObjectTypes offers VariableDO.
 * Class objects are looked up by classForName once and cached in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.VariableBO;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class VariableFolderNode
    extends AwNode
{
    // contained node types
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            VariableFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$VariableFolderNode != null
                ? VariableFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$VariableFolderNode
                : (VariableFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$VariableFolderNode =
                    classForName("oracle.olap.awm.navigator.node.aw.VariableFolderNode")),
            null,
            new NodeInfo[] {
                VariableNode.NODE_INFO});
    // class constants
    private final static String ICON_FILENAME = "folder.gif";
    // constructor

    public VariableFolderNode()
    {
        super(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.VARIABLE_FOLDER.LABEL"));
    }

    // instance methods
    public Vector getChildren()
    {
        // Children keep the enumeration order of the filtered list; 10 variables of which
        // applyFilters keeps 7 produce 7 VariableNode children.
        Vector result = new Vector();
        Enumeration dataObjects = null;

        try
        {
            dataObjects =
                applyFilters(
                    VariableBO.getVariablesOwnedByWorkspace(
                        getWorkspaceDO().getConnection(),
                        getWorkspaceDO())).elements();
            VariableDO variableDO = null;
            VariableNode variableNode = null;

            while (dataObjects.hasMoreElements())
            {
                // Elements must be VariableDO instances; any other type throws ClassCastException,
                // which this method does not catch.
                variableDO = (VariableDO) dataObjects.nextElement();
                // The workspace is set on both the data object and the node, so both share the
                // workspace of this folder.
                variableDO.setWorkspaceDO(getWorkspaceDO());
                variableNode = new VariableNode(variableDO);
                variableNode.setWorkspaceDO(getWorkspaceDO());
                result.addElement(variableNode);
            }

        }
        catch (SQLException e)
        {
            // On SQLException the error is logged and shown, and the method still returns its
            // Vector, which is empty if the query did not succeed.
            Logger.logError("VariableFolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }

        return result;
    }

    public Class[] getCreateDataObjectTypes()
    {
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$VariableDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$VariableDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$VariableDO =
                        classForName("oracle.olap.awm.dataobject.aw.VariableDO"))}; // VariableDO
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be used in static initializers.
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

    static Class CLASS$oracle$olap$awm$navigator$node$aw$VariableFolderNode; // VariableFolderNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$VariableDO; // VariableDO

}
