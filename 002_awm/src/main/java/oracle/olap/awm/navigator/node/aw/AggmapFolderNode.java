package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.AggmapBO;
import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder node for the aggregation maps of one workspace. Its node info has no data object class
 * and lists AggmapNode as its only child type.
 */
public class AggmapFolderNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (AggmapFolderNode.aggmapFolderNodeClass != null) ?
                                         AggmapFolderNode.aggmapFolderNodeClass : (AggmapFolderNode.aggmapFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.AggmapFolderNode")), null, new NodeInfo[] {AggmapNode.NODE_INFO});

  // Create new nodes based on this.
  public AggmapFolderNode()
  {
    super(ICON_FILENAME);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.AGGMAP_FOLDER.LABEL"));
  }

  // Get the children of the node.
  public Vector getChildren()
  {
    Vector children = new Vector();

    Enumeration e;
    Vector list = null;
    AggmapDO aggmapDO;
    AggmapNode aggmapNode;

    try
    {
      // Get a list of the aggregation maps in this workspace that the workspace user owns.
      list = AggmapBO.getAggmapsOwnedByWorkspace(getWorkspaceDO().getConnection(), getWorkspaceDO());
      // Filtering happens before any node is built, so filtered-out maps never get a node or a
      // workspace reference.
      list = applyFilters(list);

      // For each map found, create an AggmapNode.
      e = list.elements();

      while (e.hasMoreElements())
      {
        // The cast assumes the business object returns only AggmapDO entries; anything else throws
        // ClassCastException, which the SQLException handler does not catch.
        aggmapDO = (AggmapDO)e.nextElement();
        // Both the data object and its node get the folder's workspace, so either one can reach
        // the connection later.
        aggmapDO.setWorkspaceDO(getWorkspaceDO());
        aggmapNode = new AggmapNode(aggmapDO);
        aggmapNode.setWorkspaceDO(getWorkspaceDO());
        children.addElement(aggmapNode);
      }
    }
    catch (SQLException sqle)
    {
      // On a database error the failure is logged and shown, and the children built so far are
      // still returned. This may be an empty vector, never null.
      Logger.logError("AggmapFolderNode.getChildren", sqle);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqle);
    }

    return children;
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    // The class is looked up once and cached in the static field, and later calls reuse it.
    return new Class[] { (aggmapDOClass != null) ? aggmapDOClass : (aggmapDOClass = loadClass("oracle.olap.awm.dataobject.aw.AggmapDO")) };
  }

  // Load a class by name; a missing class is reported as a NoClassDefFoundError.
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  // Various member variables.
  private static final String ICON_FILENAME = "folder.gif";

  /**
   * Both fields stay null until the first lookup fills them. They are not synchronized, so a race
   * at worst repeats the same Class.forName call.
   */
  static Class aggmapFolderNodeClass;
  static Class aggmapDOClass;
}
