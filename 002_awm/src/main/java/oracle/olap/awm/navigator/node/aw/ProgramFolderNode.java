/*
 * Lists a workspace's programs under one folder node. getChildren asks ProgramBO for the programs
 * owned by this node's workspace over that workspace's connection, passes the list through
 * applyFilters, and wraps each ProgramDO in a ProgramNode. The same workspace is attached to both
 * the data object and its node. NODE_INFO names ProgramNode as the only contained node type and
 * gives no data object class for the folder itself; getCreateDataObjectTypes offers ProgramDO.
 * Class objects are looked up once by classForName and kept in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.ProgramBO;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ProgramFolderNode
    extends AwNode
{
    // contained node types
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            ProgramFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramFolderNode != null
                ? ProgramFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramFolderNode
                : (ProgramFolderNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramFolderNode =
                    classForName("oracle.olap.awm.navigator.node.aw.ProgramFolderNode")),
            null,
            new NodeInfo[] {
                ProgramNode.NODE_INFO});
    // class constants
    private final static String ICON_FILENAME = "folder.gif";
    // constructor

    public ProgramFolderNode()
    {
        super(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.PROGRAM_FOLDER.LABEL"));
    }

    // instance methods
    public Vector getChildren()
    {
        // Children are added in the order the filtered list enumerates them; if applyFilters keeps
        // 3 of 5 programs, 3 ProgramNode children come back.
        Vector result = new Vector();
        Enumeration dataObjects = null;

        try
        {
            dataObjects =
                applyFilters(
                    ProgramBO.getProgramsOwnedByWorkspace(getWorkspaceDO().getConnection(), getWorkspaceDO())).elements();
            ProgramDO programDO = null;
            ProgramNode programNode = null;

            while (dataObjects.hasMoreElements())
            {
                // An element that is not a ProgramDO fails here with ClassCastException, which the
                // SQLException handler below does not catch.
                programDO = (ProgramDO) dataObjects.nextElement();
                // The workspace is set on the data object and on the node, so that child and data
                // object refer to the same workspace as this folder.
                programDO.setWorkspaceDO(getWorkspaceDO());
                programNode = new ProgramNode(programDO);
                programNode.setWorkspaceDO(getWorkspaceDO());
                result.addElement(programNode);
            }

        }
        catch (SQLException e)
        {
            // A database error is logged and shown, and the method still returns normally, with an
            // empty Vector when the query itself fails, since nodes are added only after it
            // succeeds.
            Logger.logError("ProgramFolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }

        return result;
    }

    public Class[] getCreateDataObjectTypes()
    {
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$ProgramDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$ProgramDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$ProgramDO =
                        classForName("oracle.olap.awm.dataobject.aw.ProgramDO"))}; // ProgramDO
    }

    /**
     * Unchecked wrapper around Class.forName, so static initializers can use it.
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

    static Class CLASS$oracle$olap$awm$navigator$node$aw$ProgramFolderNode; // ProgramFolderNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$ProgramDO; // ProgramDO

}
