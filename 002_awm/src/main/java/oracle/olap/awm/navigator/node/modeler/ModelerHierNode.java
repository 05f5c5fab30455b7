/*
 * Leaf node for a single hierarchy in the modeler tree. It has no children, can be deleted and
 * refreshed, and its create action adds a sibling hierarchy to the dimension that owns this one.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;

/**
 * ModelerHierNode. Node in the MODELER tree representing one hierarchy.
 */
public class ModelerHierNode extends ModelNode
{

  // simple constructor
  public ModelerHierNode(ModelDO modelDO, String newName)
  {
    super(modelDO, newName);
  }

  // Constructor for object (hierarchy)
  public ModelerHierNode(ModelDO modelDO, boolean virtual)
  {
    super(modelDO, virtual);

    setIconFile(HIERARCHY_ICON);
    setLabel(modelDO.getName());
  }

  public ModelerHierNode(ModelDO modelDO)
  {
    super(modelDO);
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

  public boolean canDelete()
  {
    return true;
  }

  public boolean canRefresh()
  {
    return true;
  }

  /**
   * Hierarchies are leaves here, so a new empty Vector is returned on every call.
   */
  public Vector getChildren()
  {
    return new Vector();
  }

  /**
   * When the data object is a HierarchyDO, the fixed label "Hierarchy" is returned. Otherwise a
   * non-empty m_nodeName has its last character dropped, so "Levels" would give "Level". An empty
   * m_nodeName falls back to the model object's own menu string.
   */
  public String[] getObjectMenuString()
  {
    String context1;
    String item[];
    DataObject dataObject = null;
    dataObject = getDataObject();
    item = (new String[] {
      "Hierarchy"
    });
    if(dataObject instanceof HierarchyDO)
      return item;
    ModelDO modelDO = (ModelDO)getDataObject();
    if(m_nodeName.length() > 0)
      context1 = m_nodeName.substring(0, m_nodeName.length() - 1);
    else
      context1 = modelDO.fgetObjectMenuString();
    String r[] = {
      context1
    };
    return r;
  }

  /**
   * The base object here is a hierarchy, not a dimension, so its owner is cast to Dimension, and
   * the new hierarchy joins that same dimension. The cast fails if the owner is not a Dimension.
   */
  public DataObject getNewDataObject(String name)
    throws Exception
  {
    Logger.logDebug("ModelerHierNode.getNewDataObject", (new StringBuffer()).append("(").append(name).append(")").toString());
    HierarchyDO hier = new HierarchyDO();
    hier.setWorkspaceDO(getWorkspaceDO());
    getWorkspaceDO().getModelAW();
    BaseObject modelObj = getModelDO().getBaseObject();
    Object dimObj = modelObj.getOwner();
    hier.createHierarchy((Dimension)dimObj);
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
   * Pairs this node with HierarchyDO and, unlike the folder, lists no child node types.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(
    (ModelerHierNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierNode != null
     ? ModelerHierNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierNode
     : (ModelerHierNode.class$oracle$olap$awm$navigator$node$modeler$ModelerHierNode =
          class$("oracle.olap.awm.navigator.node.modeler.ModelerHierNode"))),
    (ModelerHierNode.class$oracle$olap$awm$dataobject$modeler$HierarchyDO != null
     ? ModelerHierNode.class$oracle$olap$awm$dataobject$modeler$HierarchyDO
     : (ModelerHierNode.class$oracle$olap$awm$dataobject$modeler$HierarchyDO =
          class$("oracle.olap.awm.dataobject.modeler.HierarchyDO")))
  );
  private static final String HIERARCHY_ICON = "hierarchy.gif";
  private String m_nodeName = "";

  /**
   * Cached Class references, filled on first use by the conditional expressions above.
   */
  static Class class$oracle$olap$awm$navigator$node$modeler$ModelerHierNode;
  static Class class$oracle$olap$awm$dataobject$modeler$HierarchyDO;
}
