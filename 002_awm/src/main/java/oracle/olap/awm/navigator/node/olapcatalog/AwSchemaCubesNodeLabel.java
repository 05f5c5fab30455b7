package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The <code>AwSchemaCubesNodeLabel</code> is the folder for the cubes of an
 * analytic workspace in the navigator tree.
 * 
 */

public class AwSchemaCubesNodeLabel extends BaseNode {

    WorkspaceDO m_workspaceDO;

    /** The <code>NodeInfo</code> for the node */
    public static final NodeInfo NODE_INFO = new NodeInfo(
            AwSchemaCubesNodeLabel.class, WorkspaceDO.class, CubeNode.NODE_INFO);

    private static final String ICON_FILENAME = "folder.gif";

    /**
     * Creates a new <code>AwSchemaCubesNodeLabel</code> instance.
     * 
     * @param workspaceDO
     *            The <code>WorkspaceDO</code> associated with this node.
     */
    public AwSchemaCubesNodeLabel(WorkspaceDO workspaceDO) {
        super(ICON_FILENAME);
        setDataObject(workspaceDO);
        setLabel(ResourceUtils.getString(
            "NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.AW_CUBES_NODE_LABEL"));
        m_workspaceDO = workspaceDO;
    } // AwSchemaCubesNodeLabel

    /**
     * This method gets the children for the node in the olapcatalog. It
     * retrieves a list of cubes owned by the workspace and returns a
     * <code>Vector</code> of the children.
     * 
     * @return the child cubes for the workspace
     */
    public Vector getChildren() {
        Vector children = new Vector();
        Vector cubeListForWorkspace = null;

        try {

            // The connection comes from the workspace data object, not from the node, because this
            // node never sets a DatabaseDO.
            Connection connection = ((WorkspaceDO) getDataObject()).getConnection();         

            String wsName = ((WorkspaceDO) getDataObject()).getName();
            String schema = ((WorkspaceDO) getDataObject()).getOwner();
        
            System.out.println("---------------------->>>>>>> Name = " + wsName + ", Type = "+ schema);
            
            // Cubes are looked up by the owner schema and workspace name together.
            cubeListForWorkspace = CubeBO.getAwCubeObjectsOwnedByWorkspace(
                connection, schema, wsName);
        
            /* --------------------*/
            /* Create tree nodes */
            /* --------------------*/

            Enumeration e = cubeListForWorkspace.elements();

            AwCubeDO awcubeDO = null;         
            while (e.hasMoreElements()) {

                awcubeDO = (AwCubeDO) e.nextElement();

                // Every cube node shares the workspace passed to the constructor, not the data
                // object read above. The two are the same object unless setDataObject is later
                // called.
                children.addElement(new AwCubeNode(awcubeDO, m_workspaceDO, true));

            } // while
        } catch (Exception ex) {
            Logger.logError("AwSchemaCubesNodeLabel.getChildren", ex);
            showError(ResourceUtils.
                getString("NAVIGATOR.ERROR.DATABASE_ERROR"), ex);

        } // catch

        return children;
    } // getChildren()
} // AwSchemaCubesNodeLabel
