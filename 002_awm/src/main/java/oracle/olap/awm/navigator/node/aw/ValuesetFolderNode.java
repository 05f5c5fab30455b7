/*
 * Lists a workspace's valuesets under one folder node. getChildren fetches the valuesets owned by
 * this node's workspace through ValuesetBO, over that workspace's connection, passes the list
 * through applyFilters, and wraps each ValuesetDO in a ValuesetNode. Both the data object and its
 * node receive the folder's workspace. NODE_INFO gives ValuesetNode as the only contained type and
 * null as the folder's own data object class; getCreateDataObjectTypes offers ValuesetDO. Class
 * objects are found by classForName once and kept in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.ValuesetBO;
import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ValuesetFolderNode
    extends AwNode
{
    // contained node types
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            ValuesetFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetFolderNode != null
                ? ValuesetFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetFolderNode
                : (ValuesetFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ValuesetFolderNode =
                    classForName("oracle.olap.awm.navigator.node.aw.ValuesetFolderNode")),
            null,
            new NodeInfo[] {
                ValuesetNode.NODE_INFO});
    // class constants
    private final static String ICON_FILENAME = "folder.gif";
    // constructor

    public ValuesetFolderNode()
    {
        super(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.VALUESET_FOLDER.LABEL"));
    }

    // instance methods
    public Vector getChildren()
    {
        // Children follow the order of the filtered list; 6 valusets reduced to 4 by applyFilters
        // give 4 ValuesetNode children.
        Vector result = new Vector();
        Enumeration dataObjects = null;

        try
        {
            dataObjects =
                applyFilters(
                    ValuesetBO.getValuesetsOwnedByWorkspace(
                        getWorkspaceDO().getConnection(),
                        getWorkspaceDO())).elements();
            ValuesetDO valuesetDO = null;
            ValuesetNode valuesetNode = null;

            while (dataObjects.hasMoreElements())
            {
                // A list element of another type raises ClassCastException here, outside what the
                // catch block handles.
                valuesetDO = (ValuesetDO) dataObjects.nextElement();
                // The data object and then the node get the same workspace as this folder, so
                // later work on either sees the same workspace.
                valuesetDO.setWorkspaceDO(getWorkspaceDO());
                valuesetNode = new ValuesetNode(valuesetDO);
                valuesetNode.setWorkspaceDO(getWorkspaceDO());
                result.addElement(valuesetNode);
            }

        }
        catch (SQLException e)
        {
            // A database failure is logged and displayed, and the method returns normally; when
            // the query itself fails, the returned Vector is empty.
            Logger.logError("ValuesetFolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }

        return result;
    }

    public Class[] getCreateDataObjectTypes()
    {
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO =
                        classForName("oracle.olap.awm.dataobject.aw.ValuesetDO"))}; // ValuesetDO
    }

    /**
     * Unchecked lookup helper: ClassNotFoundException becomes NoClassDefFoundError.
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

    static Class CLASS$oracle$olap$awm$navigator$node$aw$ValuesetFolderNode; // ValuesetFolderNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$ValuesetDO; // ValuesetDO

}
