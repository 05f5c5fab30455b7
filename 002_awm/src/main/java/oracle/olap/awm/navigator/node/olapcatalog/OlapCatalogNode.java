/*
 * Acts as a fixed root of the OLAP catalog tree. Its children are always three folder nodes, for
 * measure folders, cubes and dimension schemas, in that order, each built over this node's
 * DatabaseDO, with no database query made here.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class OlapCatalogNode extends BaseNode {
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "olap.gif";
    static Class olapCatalogNodeClass;

    /**
     * Leaves the DatabaseDO unset, so the folders built by getChildren receive whatever
     * getDatabaseDO returns until one is set.
     */
    public OlapCatalogNode() {
        super("olap.gif");
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.OLAP.LABEL"));
    }

    public OlapCatalogNode(DatabaseDO ddo) {
        super("olap.gif");
        setDatabaseDO(ddo);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.OLAP.LABEL"));
    }

    public Vector getChildren() {
        Vector children = new Vector();
        // New folder nodes are created on every call, so no child object is reused between calls.
        children.addElement(new MeasureFolderFolderNode(getDatabaseDO()));
        children.addElement(new CubeFolderNode(getDatabaseDO()));
        children.addElement(new DimensionSchemaFolderNode(getDatabaseDO()));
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
        // The child array lists the same three descriptors in the same order as getChildren builds
        // them; keep the two in step when adding a folder.
        NODE_INFO = new NodeInfo((olapCatalogNodeClass == null ? (olapCatalogNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.OlapCatalogNode")) : olapCatalogNodeClass), null, new NodeInfo [] {MeasureFolderFolderNode.NODE_INFO, CubeFolderNode.NODE_INFO, DimensionSchemaFolderNode.NODE_INFO});
    }
}
