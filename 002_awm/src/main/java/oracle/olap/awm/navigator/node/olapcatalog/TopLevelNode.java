/*
 * Provides an OLAP catalog root node for the navigator, subclassing the shared TopLevelNode. It
 * carries two descriptors. NODE_INFO has DatabaseNode's descriptor as its child. NODE_INFO_OLD has
 * as its children the three folder descriptors that getChildren2 builds over the node's
 * DatabaseDO.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.util.Vector;

import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class TopLevelNode extends oracle.olap.awm.navigator.node.TopLevelNode {
    public static final NodeInfo NODE_INFO_OLD;
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "olap.gif";
    static Class topLevelNodeClass;

    public TopLevelNode() {
        // Unlike the sibling nodes, the icon is set through setIconFile rather than passed to a
        // super constructor.
        setIconFile(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.OLAP.LABEL"));
        m_navigatorType = 2;

    }

    public Vector getChildren2() {
        Vector children = new Vector();

        // Same three folders, in the same order, as NODE_INFO_OLD lists.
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
        NODE_INFO_OLD = new NodeInfo((topLevelNodeClass == null ? (topLevelNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.TopLevelNode")) : topLevelNodeClass), null, new NodeInfo [] {MeasureFolderFolderNode.NODE_INFO, CubeFolderNode.NODE_INFO, DimensionSchemaFolderNode.NODE_INFO});
        // topLevelNodeClass was already set by the line above, so this ternary reuses it and
        // classForName is not called a second time.
        NODE_INFO = new NodeInfo((topLevelNodeClass == null ? (topLevelNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.TopLevelNode")) : topLevelNodeClass), null, new NodeInfo [] {DatabaseNode.NODE_INFO});
    }
}
