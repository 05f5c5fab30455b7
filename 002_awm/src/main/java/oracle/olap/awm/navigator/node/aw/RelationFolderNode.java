/*
 * Lists a workspace's relations under one folder node. getChildren reads the relations owned by
 * this node's workspace through RelationBO, using the workspace's own connection, runs them
 * through applyFilters, and builds one RelationNode per RelationDO. Each data object and its new
 * node get this folder's workspace. NODE_INFO gives RelationNode as the only contained type and
 * null as the folder's own data object class, matching a constructor that sets no data object.
 * getCreateDataObjectTypes offers RelationDO, with Class objects cached after the first
 * classForName lookup.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.RelationBO;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class RelationFolderNode
    extends AwNode
{
    // contained node types
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            RelationFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationFolderNode != null
                ? RelationFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationFolderNode
                : (RelationFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationFolderNode =
                    classForName("oracle.olap.awm.navigator.node.aw.RelationFolderNode")),
            null,
            new NodeInfo[] {
                RelationNode.NODE_INFO});
    // class constants
    private final static String ICON_FILENAME = "folder.gif";
    // constructor

    public RelationFolderNode()
    {
        super(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.RELATION_FOLDER.LABEL"));
    }

    // instance methods
    public Vector getChildren()
    {
        // Order follows the filtered list; with 4 relations of which applyFilters keeps 2, 2
        // RelationNode children are returned.
        Vector result = new Vector();
        Enumeration dataObjects = null;

        try
        {
            dataObjects =
                applyFilters(
                    RelationBO.getRelationsOwnedByWorkspace(
                        getWorkspaceDO().getConnection(),
                        getWorkspaceDO())).elements();
            RelationDO relationDO = null;
            RelationNode relationNode = null;

            while (dataObjects.hasMoreElements())
            {
                // Each element must be a RelationDO; anything else throws ClassCastException,
                // which is not caught here.
                relationDO = (RelationDO) dataObjects.nextElement();
                // The workspace goes onto the data object first and then onto the node, so both
                // point at the workspace this folder belongs to.
                relationDO.setWorkspaceDO(getWorkspaceDO());
                relationNode = new RelationNode(relationDO);
                relationNode.setWorkspaceDO(getWorkspaceDO());
                result.addElement(relationNode);
            }

        }
        catch (SQLException e)
        {
            // SQLException is logged and reported to the user, then the method returns what it has
            // built; if the query failed, that is an empty Vector.
            Logger.logError("RelationFolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }

        return result;
    }

    public Class[] getCreateDataObjectTypes()
    {
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$RelationDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$RelationDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$RelationDO =
                        classForName("oracle.olap.awm.dataobject.aw.RelationDO"))}; // RelationDO
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so callers need no
     * exception handling.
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

    static Class CLASS$oracle$olap$awm$navigator$node$aw$RelationFolderNode; // RelationFolderNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$RelationDO; // RelationDO

}
