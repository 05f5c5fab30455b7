package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Leaf node for one aggregation map. It is labelled with the map's name and can always be deleted.
 */
public class AggmapNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (AggmapNode.aggmapNodeClass != null) ?
                                         AggmapNode.aggmapNodeClass : (AggmapNode.aggmapNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.AggmapNode")),
                                         (AggmapNode.aggmapDOClass != null) ? AggmapNode.aggmapDOClass : (AggmapNode.aggmapDOClass = loadClass("oracle.olap.awm.dataobject.aw.AggmapDO")));

  // Create new nodes based on an aggmap.
  public AggmapNode(AggmapDO aggmapDO)
  {
    // Passing false marks this as a node without children.
    super(ICON_FILENAME, false);
    setDataObject(aggmapDO);
    // The aggmap must not be null, because its name is read here.
    setLabel(aggmapDO.getName());
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { (aggmapDOClass != null) ? aggmapDOClass : (aggmapDOClass = loadClass("oracle.olap.awm.dataobject.aw.AggmapDO")) };
  }
  
  public boolean canDelete()
  {
    return true;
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
  private static final String ICON_FILENAME = "aggmap.gif";
  
  /**
   * These are lazily filled class caches shared by the NODE_INFO initializer and
   * getCreateDataObjectTypes.
   */
  static Class aggmapNodeClass;
  static Class aggmapDOClass;
}
