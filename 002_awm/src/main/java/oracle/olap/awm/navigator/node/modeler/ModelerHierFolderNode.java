/*
 * Folder node listing the hierarchies of one dimension. getChildren wraps each hierarchy of the
 * underlying Dimension in a HierarchyDO and a non-virtual ModelerHierNode, and gives both this
 * node's workspace. Its create action builds a new HierarchyDO inside that same dimension.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Enumeration;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * ModelerHierFolderNode. Folder node listing the hierarchies of a dimension.
 */
public class ModelerHierFolderNode extends ModelNode
{

  public ModelerHierFolderNode(ModelDO modelDO, String newName)
  {
    super(modelDO, newName);
    setIconFile(ICON_FILENAME);
  }

  public boolean canRefresh()
  {
    return false;
  }

  /**
   * The folder's data object must be a ModelDO whose base object is a Dimension; any other kind
   * fails the cast. A dimension with no hierarchies yields an empty Vector.
   */
  public Vector getChildren()
  {
    Dimension dim = (Dimension)((ModelDO)getDataObject()).getBaseObject();
    return createNodeFromModelVector(dim, dim.getHierarchies(), false);
  }

  /**
   * Every element of objects must be a BaseObject. The workspace is set on both the data object
   * and the node so each child can reach it. The virtual flag is passed to each child node
   * unchanged.
   */
  private Vector createNodeFromModelVector(BaseObject parent, Vector objects, boolean virtual)
  {
    Vector nodes = new Vector();
    for(Enumeration e = objects.elements(); e.hasMoreElements();)
    {
      BaseObject obj = (BaseObject)e.nextElement();
      HierarchyDO hierDO = new HierarchyDO(obj);
      hierDO.setWorkspaceDO(getWorkspaceDO());
      ModelerHierNode node = new ModelerHierNode(hierDO, virtual);
      node.setWorkspaceDO(getWorkspaceDO());
      nodes.addElement(node);
    }

    return nodes;
  }

  public String[] getObjectMenuString()
  {
    String r[] = {
      ResourceUtils.getString("DIMENSION.HIERARCHY.NAME")
    };
    return r;
  }

  public boolean canDelete()
  {
    return false;
  }

  public Class[] getCreateDataObjectTypes()
  {
    Class objectsToCreate[] = 
    {
      (class$oracle$olap$awm$dataobject$modeler$HierarchyDO != null
       ? class$oracle$olap$awm$dataobject$modeler$HierarchyDO
       : (class$oracle$olap$awm$dataobject$modeler$HierarchyDO =
            class$("oracle.olap.awm.dataobject.modeler.HierarchyDO")))
    };
    return objectsToCreate;
  }

  /**
   * The new hierarchy is created directly in the dimension this folder represents. The name is
   * used only in the debug log.
   */
  public DataObject getNewDataObject(String name)
    throws Exception
  {
    Logger.logDebug("ModelerHierNode.getNewDataObject", (new StringBuffer()).append("(").append(name).append(")").toString());
    HierarchyDO hier = new HierarchyDO();
    hier.setWorkspaceDO(getWorkspaceDO());
    // getModelAW is called before the hierarchy is created.
    getWorkspaceDO().getModelAW();
    Object modelObj = getModelDO().getBaseObject();
    hier.createHierarchy((Dimension)modelObj);
    return hier;
  }

  // Loads a class by name for the cached class references below.
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * This folder has no data object type of its own (null) and one child type, ModelerHierNode.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(
    (ModelerHierFolderNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierFolderNode != null
     ? ModelerHierFolderNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierFolderNode
     : (ModelerHierFolderNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierFolderNode =
          class$("oracle.olap.awm.navigator.node.modeler.ModelerHierFolderNode"))),
    null,
    new NodeInfo[]
    {
      ModelerHierNode.NODE_INFO
    }
  );
  private static final String ICON_FILENAME = "hierarchyFolder.gif";

  static Class class$oracle$olap$awm$navigator$node$modeler$ModelerHierFolderNode;
  static Class class$oracle$olap$awm$dataobject$modeler$HierarchyDO;
}
