/*
 * Shows the Measures folder under a cube in the modeler tree. Its children are one
 * ModelerMeasureNode for each measure of the cube. The folder's base object is the cube itself, so
 * it is used directly for listing and for creating measures. The folder can be neither refreshed
 * nor deleted, and it offers the creation of MeasureDO objects.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerMeasureFolderNode extends ModelNode
{
  /**
   * Declares the folder type with no data object class of its own and ModelerMeasureNode as its
   * only child node type.
   */
  public static final NodeInfo NODE_INFO =
    new NodeInfo(
      ModelerMeasureFolderNode.modelerMeasureFolderNodeClass == null 
      ? (modelerMeasureFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode")) 
      : ModelerMeasureFolderNode.modelerMeasureFolderNodeClass, 
      null,
      new NodeInfo[] {ModelerMeasureNode.NODE_INFO});

  private static final String MEASURE_FOLDER_ICON = "measureFolder.gif";

  public ModelerMeasureFolderNode (ModelDO modelDO)
  {
    super (modelDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"));
    setIconFile(MEASURE_FOLDER_ICON);
  }

  public ModelerMeasureFolderNode (ModelDO modelDO, String label)
  {
    super (modelDO, label);
    setIconFile(MEASURE_FOLDER_ICON);
  }

  public boolean canRefresh()
  {
    return false;
  }

  public boolean canDelete()
  {
    return false;
  }

  /**
   * Rebuilds the child list from the cube's current measures on every call. Child nodes are made
   * without sub-nodes.
   */
  public Vector getChildren ()
  {
    Cube    cube = (Cube)((ModelDO)getDataObject()).getBaseObject();
    return createNodeFromModelVector (cube, cube.getMeasures(), false);
  }

  /**
   * Wraps each base object in a new MeasureDO and node, giving both the folder's workspace, and
   * keeps the order of modelVector. An empty vector yields an empty result.
   */
  private Vector createNodeFromModelVector (BaseObject owner, Vector modelVector, boolean createSubNode)
  {
    Vector resultNode = new Vector();
    Iterator iter = modelVector.iterator();
    MeasureDO measureDO;
    ModelerMeasureNode measureNode;
    BaseObject obj;
    while (iter.hasNext())
    {
      obj = (BaseObject)iter.next() ;
      measureDO = new MeasureDO (obj);
      measureDO.setWorkspaceDO(getWorkspaceDO());
      measureNode = new ModelerMeasureNode (measureDO, createSubNode);
      measureNode.setWorkspaceDO(getWorkspaceDO());
      resultNode.addElement (measureNode);
    }
    return resultNode;
  }

  /**
   * Creates the measure directly in this folder's cube, since the folder's base object is the cube
   * and not a measure.
   */
  public DataObject getNewDataObject(String name) throws Exception
  {
    Logger.logDebug("ModelerMeasureFolderNode.getNewDataObject", "(" + name + ")");
    MeasureDO measureDO = new MeasureDO();
    measureDO.setWorkspaceDO(getWorkspaceDO());
    getWorkspaceDO().getModelAW();
    measureDO.createMeasure((Cube)getModelDO().getBaseObject());
    return measureDO;
  }
  static Class measureDOClass;

  public Class[] getCreateDataObjectTypes()
  {
      return new Class[] {
              measureDOClass == null 
              ? (measureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.MeasureDO")) 
              : measureDOClass};
  }

  public String[] getObjectMenuString()
  {
    String [] labels = new String[1];
    String s = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_MEASUREFOLDER.LABEL");
    labels[0] = s;
    return labels;
  }

  public boolean isAddCreateMenuPrefix()
  {
    return false;
  }
  static Class modelerMeasureFolderNodeClass;

  /**
   * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }


}
