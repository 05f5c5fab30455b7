/*
 * Lists the dimensions of a workspace under one folder node in the navigator. getChildren asks
 * DimensionBO for the workspace's dimensions over the workspace connection and passes them through
 * applyFilters. It then wraps each one as a DimensionNode, CompositeNode or SurrogateNode, chosen
 * by its data-object type, and gives the folder's workspace to both the data object and the new
 * node. The folder's node info has no data-object class and names those three node kinds as its
 * children. setWorkspaceDO must be called before getChildren, because the workspace supplies the
 * connection.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class DimensionFolderNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (DimensionFolderNode.dimensionFolderNodeClass != null) ?
                                         DimensionFolderNode.dimensionFolderNodeClass : (DimensionFolderNode.dimensionFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.DimensionFolderNode")), null,
                                         new NodeInfo[] {DimensionNode.NODE_INFO, CompositeNode.NODE_INFO, SurrogateNode.NODE_INFO});

  // Create new nodes based on this.
  public DimensionFolderNode()
  {
    // Uses the one-argument constructor, unlike the leaf dimension nodes, which pass false for
    // hasChildren.
    super(ICON_FILENAME);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.DIMENSION_FOLDER.LABEL"));
  }

  // Get the children of the node.
  public Vector getChildren()
  {
    Vector children = new Vector();

    Enumeration e;
    Vector list = null;
    AwDataObject awDataObject;

    try
    {
      // Get a list of the dimensions in this workspace that the workspace user owns.
      list = DimensionBO.getDimensionsOwnedByWorkspace(getWorkspaceDO().getConnection(), getWorkspaceDO(), true, true);
      // The filtered list replaces the fetched one, so only objects that pass the filters become
      // child nodes.
      list = applyFilters(list);

      // Now, for each one of them, create a node.  It may be a normal, a composite or a surrogate dimension.
      e = list.elements();

      while (e.hasMoreElements())
      {
        // Each object gets the folder's workspace before its node is built, and the node is given
        // the same workspace separately.
        awDataObject = (AwDataObject)e.nextElement();
        awDataObject.setWorkspaceDO(getWorkspaceDO());
        if (awDataObject instanceof DimensionDO)
        {
          DimensionDO dimensionDO = (DimensionDO)awDataObject;
          DimensionNode dimensionNode = new DimensionNode(dimensionDO);
          dimensionNode.setWorkspaceDO(getWorkspaceDO());
          children.addElement(dimensionNode);
        }
        else if (awDataObject instanceof CompositeDO)
        {
        	CompositeDO compositeDO = (CompositeDO)awDataObject;
            CompositeNode compositeNode = new CompositeNode(compositeDO);
            compositeNode.setWorkspaceDO(getWorkspaceDO());
            children.addElement(compositeNode);  
        }
        else
        {
          // Anything that is neither a DimensionDO nor a CompositeDO is cast to SurrogateDO; any
          // other type would raise a ClassCastException, which the catch below does not handle.
          SurrogateDO surrogateDO = (SurrogateDO)awDataObject;
          SurrogateNode surrogateNode = new SurrogateNode(surrogateDO);
          surrogateNode.setWorkspaceDO(getWorkspaceDO());
          children.addElement(surrogateNode);
        }
      }
    }
    catch (SQLException sqle)
    {
      // On a database error the failure is logged and shown to the user, and the method still
      // returns a vector, which is empty if the fetch itself failed.
      Logger.logError("DimensionFolderNode.getChildren", sqle);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqle);
    }

    return children;
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    // Lazily loads the three creatable types and caches them in static fields; the same order
    // appears in the dimension and composite nodes.
    return new Class[] { (dimensionDOClass != null) ? dimensionDOClass : (dimensionDOClass = loadClass("oracle.olap.awm.dataobject.aw.DimensionDO")),
    		             (compositeDOClass != null) ? compositeDOClass : (compositeDOClass = loadClass("oracle.olap.awm.dataobject.aw.CompositeDO")),
                         (surrogateDOClass != null) ? surrogateDOClass : (surrogateDOClass = loadClass("oracle.olap.awm.dataobject.aw.SurrogateDO")) };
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

  static Class dimensionFolderNodeClass;
  static Class dimensionDOClass;
  static Class compositeDOClass;
  static Class surrogateDOClass;
}
