package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The <code>CubeFolderNode</code> is the top-level folder for cubes in the
 * navigator tree.
 * 
 */

public class CubeFolderNode extends BaseNode {

    /** The <code>NodeInfo</code> for the node */
    public static final NodeInfo NODE_INFO = new NodeInfo(CubeFolderNode.class,
            null, SchemaCubesNode.NODE_INFO);

    private static final String ICON_FILENAME = "folder.gif";

    /*================*/
    /* Instance data  */
    /*================*/
    private Vector m_notToBeShown = new Vector();
    private boolean m_toShowAWCubes = true;
    private boolean m_toShowTreeExpanded = false;

    /**
     * Creates a new <code>CubeFolderNode</code> instance.
     * 
     * @param databaseDO The <code>DatabaseDO</code> associated with this node.
     */
    public CubeFolderNode(DatabaseDO databaseDO) {
        super(ICON_FILENAME);
        setLabel(ResourceUtils
                .getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"));
        setDatabaseDO(databaseDO);
    } // CubeFolderNode


    /**
     * This method sets whether the child schema nodes are to be shown
     * expanded.
     *
     * @param value whether to show the tree expanded.
     */
    public void setShowExpanded(boolean value) {
        m_toShowTreeExpanded = value;
    } // setShowExpanded
 
    /**
     * Despite its name, the value is stored as-is as the show flag: passing true shows AW cubes.
     */
    public void setNotToShowAWCubes(boolean value) {
        m_toShowAWCubes = value;
    } // setNotToShowAWCubes

    /**
     * The Vector is stored by reference and handed to every child, so later changes by the caller
     * show up in all of them.
     */
    public void setNotToShowList(Vector vValue) {
      m_notToBeShown = vValue;
    } // setNotToShowList
    /**
     * This method gets the children for the node in the olapcatalog. It
     * retrieves a list of schemas owning cubes and then returns a
     * <code>Vector</code> of the children.
     * 
     * @return the child nodes for the olapcatalog.CubeFolderNode.
     */
    public Vector getChildren() {

        /** ---------------------* */
        /** Declare variables */
        /** ---------------------* */
        Vector children = new Vector();
        Vector schemaOwnerList = null;

        try {

            /** -----------------------------------------* */
            /** Populate the Vector with the new Schemas */
            /** -----------------------------------------* */

            schemaOwnerList = SchemaBO.getSchemasOwningCubes(getConnection());

            /** ---------------------* */
            /** Create tree nodes */
            /** ---------------------* */
            Enumeration e = schemaOwnerList.elements();
            SchemaDO schemaDO = null;

         // Each schema node gets all three display settings before it is added. Settings changed
         // after getChildren have no effect on nodes already built.
         while (e.hasMoreElements()) {

             schemaDO = (SchemaDO) e.nextElement();
             // The folder's DatabaseDO is pushed into each schema so its child nodes can reach the
             // connection.
             schemaDO.setDatabaseDO(getDatabaseDO());
             SchemaCubesNode schemaCubesNode = new SchemaCubesNode(schemaDO);
             schemaCubesNode.setNotToShowList(m_notToBeShown);
             schemaCubesNode.setShowAWCubes(m_toShowAWCubes);
             schemaCubesNode.setShowExpanded(m_toShowTreeExpanded);
             children.addElement(schemaCubesNode);

         }

        } catch (SQLException ex) {
            Logger.logError("CubeFolderNode.getChildren", ex);
            showError(
                ResourceUtils
                    .getString("NAVIGATOR.ERROR.DATABASE_ERROR"),
                ex);

        } // catch

        return children;
    } // getChildren()

} // Class: CubeFolderNode
