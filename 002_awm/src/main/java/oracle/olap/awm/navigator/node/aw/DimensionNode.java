/*
 * Represents one regular dimension as a leaf node in the navigator, labelled with its name and
 * marked as deletable. Like the composite node, it offers dimension, composite and surrogate types
 * for creation. Each class is loaded by name on first use and cached in a static field.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class DimensionNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (DimensionNode.dimensionNodeClass != null) ?
                                         DimensionNode.dimensionNodeClass : (DimensionNode.dimensionNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.DimensionNode")),
                                         (DimensionNode.dimensionDOClass != null) ? DimensionNode.dimensionDOClass : (DimensionNode.dimensionDOClass = loadClass("oracle.olap.awm.dataobject.aw.DimensionDO")));

  // Create new nodes based on a dimension.
  public DimensionNode(DimensionDO dimensionDO)
  {
    // Passes false for hasChildren, so no children are expected; the dimension's name is read
    // here, so a null dimension cannot be used.
    super(ICON_FILENAME, false);
    setDataObject(dimensionDO);
    setLabel(dimensionDO.getName());
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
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
      // Class.forName initializes the named class. A ClassNotFoundException is rethrown as an
      // Error so that this can run inside the NODE_INFO static initializer, which cannot throw
      // checked exceptions.
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  static Class dimensionNodeClass;
  static Class dimensionDOClass;
  static Class compositeDOClass;
  static Class surrogateDOClass;

  // Various member variables.
  private static final String ICON_FILENAME = "dimension.gif";
}
