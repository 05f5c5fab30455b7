/*
 * Lists the cubes a schema owns as CubeNode children, sorted into relational cubes and the rest.
 * getChildren loads the schema's cubes through CubeBO, has the shared AwmFrame record their source
 * info, then asks that frame for each cube whether it is relational. Three settings steer the
 * result: an ignore list of labels, whether relational cubes start expanded, and whether
 * non-relational cubes are shown at all. Set them before getChildren runs, since each call
 * rebuilds the children from them.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class RelationalSchemaCubesNode extends BaseNode {
    String schemaName;
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "folder.gif";
    /**
     * Holds labels to hide; it must not be null because getChildren calls contains on it.
     */
    private Vector m_notToBeShown = new Vector();
    private boolean m_showInExpandedMode = false;
    private boolean m_showOlapiEnabledCubes = true;
    static Class schemaCubesNodeClass;
    static Class schemaDOClass;

    public RelationalSchemaCubesNode(DatabaseDO ddo, SchemaDO sdo) {
        super("folder.gif");
        setDataObject(sdo);
        setLabel(
            ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.RELATIONAL_CUBES_LABEL"));
        schemaName = sdo.getName();
        setDatabaseDO(ddo);
    }

    /**
     * Takes the DatabaseDO from the schema itself and keeps the ignore list by reference, so later
     * changes to that Vector affect filtering.
     */
    public RelationalSchemaCubesNode(SchemaDO sdo, Vector cubesToIgnore)
        {
        super("folder.gif");
        setNotToShowList(cubesToIgnore);
        setDataObject(sdo);
        setDatabaseDO(sdo.getDatabaseDO());
        setLabel(
            ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.RELATIONAL_CUBES_LABEL"));
        schemaName = sdo.getName();
    }

    public void setNotToShowList(Vector cubesToIgnore) {
        m_notToBeShown = cubesToIgnore;
    }

    public void setShowInExpandedMode(boolean flag) {
        m_showInExpandedMode = flag;
    }

    public void setShowOLAPIEnabledCubes(boolean flag) {
        m_showOlapiEnabledCubes = flag;
    }

    public Vector getChildren() {
        Vector children = new Vector();
        CubeDO cdo = null;

        try {
            Connection conn = getConnection();
            Vector cubeList = CubeBO.getCubesOwnedBySchema(conn, (SchemaDO) getDataObject());
            // Runs once for the whole list, before the loop calls ifARelationalCube on the same
            // frame instance for each cube.
            AwmFrame.getInstance().updateCubeSourceInfo(conn, cubeList, schemaName);

            for (Enumeration ce = cubeList.elements(); ce.hasMoreElements();) {
                cdo = (CubeDO) ce.nextElement();
                // Each cube gets the schema's DatabaseDO before a node is built on it.
                cdo.setDatabaseDO(((SchemaDO) getDataObject()).getDatabaseDO());

                BaseNode cubeNode = null;
                    // A relational cube becomes CubeNode(cdo, true) and is expanded only in
                    // expanded mode; any other cube gets a plain CubeNode only while
                    // m_showOlapiEnabledCubes is true, and otherwise cubeNode stays null.
                    if (AwmFrame.getInstance().ifARelationalCube(cdo.getName(), schemaName)) {
                        cubeNode = new CubeNode(cdo, true);
                        if(m_showInExpandedMode)
                            cubeNode.setExpanded(true);
                    } else if(m_showOlapiEnabledCubes)  {
                        cubeNode = new CubeNode(cdo);

                    }
                    // Example: with OLAPI-enabled cubes turned off, a non-relational cube leaves
                    // cubeNode null and nothing is added; with the ignore list holding SALES, a
                    // relational cube whose node label equals SALES is dropped.
                    if(cubeNode != null && !m_notToBeShown.contains(cubeNode.getLabel()))
                        children.addElement(cubeNode);
            }
        } catch (SQLException sqlex) {
            // On a database error the failure is logged and shown, and the nodes added so far are
            // returned.
            Logger.logError("RelationalSchemaCubesNode.getChildren", sqlex);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqlex);
        }

        return children;
    }

    // Resolves a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        NODE_INFO = new NodeInfo((schemaCubesNodeClass == null ? (schemaCubesNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.SchemaCubesNode")) : schemaCubesNodeClass), (schemaDOClass == null ? (schemaDOClass = classForName("oracle.olap.awm.dataobject.SchemaDO")) : schemaDOClass), CubeNode.NODE_INFO);
    }
}
