/*
 * Represents one composite dimension as a leaf node in the navigator. The node is labelled with
 * the dimension's name and reports that it can be deleted. It offers the same three creatable
 * object types as the dimension folder. The class objects for its node info and its creatable
 * types are looked up by name once and then cached in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class CompositeNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (CompositeNode.compositeNodeClass != null) ?
                                         CompositeNode.compositeNodeClass : (CompositeNode.compositeNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.CompositeNode")),
                                         (CompositeNode.compositeDOClass != null) ? CompositeNode.compositeDOClass : (CompositeNode.compositeDOClass = loadClass("oracle.olap.awm.dataobject.aw.CompositeDO")));

  // Create new nodes based on a composite dimension.
  public CompositeNode(CompositeDO compositeDO)
  {
    // Passes false for hasChildren, so the node is built without children; its label is the
    // composite's own name.
    super(ICON_FILENAME, false);
    setDataObject(compositeDO);
    setLabel(compositeDO.getName());
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    // Each class is loaded on the first call and reused from its static field after that; the
    // order dimension, composite, surrogate matches the dimension folder's list.
    return new Class[] { (dimensionDOClass != null) ? dimensionDOClass : (dimensionDOClass = loadClass("oracle.olap.awm.dataobject.aw.DimensionDO")),
    		             (compositeDOClass != null) ? compositeDOClass : (compositeDOClass = loadClass("oracle.olap.awm.dataobject.aw.CompositeDO")),
                         (surrogateDOClass != null) ? surrogateDOClass : (surrogateDOClass = loadClass("oracle.olap.awm.dataobject.aw.SurrogateDO")) };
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
  
  /**
   * These fields have no initializer, so the values stored while NODE_INFO is built during class
   * initialization are kept rather than reset to null.
   */
  static Class compositeNodeClass;
  static Class compositeDOClass;
  static Class dimensionDOClass;
  static Class surrogateDOClass;

  // Various member variables.
  private static final String ICON_FILENAME = "composite.gif";
}
