package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.ModelBO;
import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder node for the models of one workspace. ModelNode is its only child type.
 */
public class ModelFolderNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (ModelFolderNode.modelFolderNodeClass != null) ?
                                         ModelFolderNode.modelFolderNodeClass : (ModelFolderNode.modelFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.ModelFolderNode")), null,
                                         new NodeInfo[] {ModelNode.NODE_INFO});

  // Create new nodes based on this.
  public ModelFolderNode()
  {
    super(ICON_FILENAME);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.MODEL_FOLDER.LABEL"));
  }

  // Get the children of the node.
  public Vector getChildren()
  {
    Vector children = new Vector();

    Enumeration e;
    Vector list = null;
    ModelDO modelDO;
    ModelNode modelNode;

    try
    {
      // Get a list of the models in this workspace that the workspace user owns.
      list = ModelBO.getModelsOwnedByWorkspace(getWorkspaceDO().getConnection(), getWorkspaceDO());
      // Filters run before any ModelNode is created.
      list = applyFilters(list);

      // For each model found, create a ModelNode.
      e = list.elements();

      while (e.hasMoreElements())
      {
        // The cast assumes only ModelDO entries are returned. Any other type throws
        // ClassCastException, which the SQLException handler does not catch.
        modelDO = (ModelDO)e.nextElement();
        // The workspace is set on both the data object and the node.
        modelDO.setWorkspaceDO(getWorkspaceDO());
        modelNode = new ModelNode(modelDO);
        modelNode.setWorkspaceDO(getWorkspaceDO());
        children.addElement(modelNode);
      }
    }
    catch (SQLException sqle)
    {
      // A database error is logged and shown, and the partial or empty vector is still returned,
      // never null.
      Logger.logError("ModelFolderNode.getChildren", sqle);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqle);
    }

    return children;
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    // The class is looked up on first call and then cached in modelDOClass.
    return new Class[] { (modelDOClass != null) ? modelDOClass : (modelDOClass = loadClass("oracle.olap.awm.dataobject.aw.ModelDO")) };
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
   * These fields stay null until first use and are then reused.
   */
  static Class modelFolderNodeClass;
  static Class modelDOClass;
}
