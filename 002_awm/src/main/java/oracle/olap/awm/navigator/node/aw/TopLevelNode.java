/*
 * Roots the navigator tree for this package: the node shows a folder icon and a resource-bundle
 * label and declares DatabaseNode as its only contained node type, with no data object class of
 * its own. The constructor also sets the inherited m_navigatorType field. The node's own Class
 * object is looked up through classForName when NODE_INFO is initialized and cached in a static
 * field.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The superclass has the same simple name, so it is written with its full package; the bare name
 * TopLevelNode here means this class.
 */
public class TopLevelNode
    extends oracle.olap.awm.navigator.node.TopLevelNode
{
    // contained node types
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            TopLevelNode.CLASS$oracle$olap$awm$navigator$node$aw$TopLevelNode != null
                ? TopLevelNode.CLASS$oracle$olap$awm$navigator$node$aw$TopLevelNode
                : (TopLevelNode.CLASS$oracle$olap$awm$navigator$node$aw$TopLevelNode =
                    classForName("oracle.olap.awm.navigator.node.aw.TopLevelNode")),
            null,
            new NodeInfo[] {
                DatabaseNode.NODE_INFO});
    // class constants
    private final static String ICON_FILENAME = "folder.gif";
    // constructor

    public TopLevelNode()
    {
        // The icon is set with a setter rather than through a super constructor argument, as the
        // folder and leaf nodes do.
        setIconFile(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.TOP_LEVEL.LABEL"));
        m_navigatorType = 3;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError for use in the static NODE_INFO
     * initializer.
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

    static Class CLASS$oracle$olap$awm$navigator$node$aw$TopLevelNode; // TopLevelNode

}
