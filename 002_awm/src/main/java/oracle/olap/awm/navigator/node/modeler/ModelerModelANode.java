/*
 * Navigator tree node for a ModelDO. It can be deleted and refreshed, offers a one-entry create
 * menu and a delete label carrying the object's name, and when asked for a new data object it
 * builds a ModelADO under the dimension that owns the model's base object. NODE_INFO and
 * getCreateDataObjectTypes look up their Class objects by name once and share them through the
 * static fields at the end of the class.
 */
package oracle.olap.awm.navigator.node.modeler;

import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerModelANode extends ModelNode
{
  /**
   * Both classes are resolved on first use and stored in the static fields, so later reads reuse
   * the cached Class objects.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo( 
                                                   ModelerModelANode.modelerModelANodeClass == null ? 
                                        (modelerModelANodeClass = loadClass( "oracle.olap.awm.navigator.node.modeler.ModelerModelANode" )) : 
                                         ModelerModelANode.modelerModelANodeClass,
                                                    ModelerModelANode.modelADOClass == null ? 
                                        (modelADOClass = loadClass( "oracle.olap.awm.dataobject.modeler.ModelADO" )) : 
                                         ModelerModelANode.modelADOClass );

  private static final String MODEL_ICON     = "model.gif";
  private String              m_nodeName     = "";

  public ModelerModelANode( ModelDO obj, String str )
  {
    super( obj, str );
  }


  /**
   * Only this constructor sets the icon and labels the node with the model's name; the other two
   * leave both to ModelNode.
   */
  public ModelerModelANode( ModelDO obj, boolean isHidden )
  {
    super( obj, isHidden );
    setIconFile( MODEL_ICON );
    setLabel( obj.getName() );
  }


  public ModelerModelANode( ModelDO obj )
  {
    super( obj );
  }


  public boolean canDelete() {
    return true;
  }
  public boolean canRefresh() {
      return true;
    }

  public String[] getObjectMenuString()
  {
    String bufDeleteCube = ResourceUtils.getString( "NAVIGATOR.POPUP_MENU.CREATE_MODELFOLDER.LABEL" );
    String[] menuStr = {  bufDeleteCube };

    return menuStr;
  }

  /**
   * The name argument is only logged. The new ModelADO is bound to this node's workspace before
   * createModel runs, and the owner of the model's base object must be a Dimension or the cast
   * throws ClassCastException.
   */
  public DataObject getNewDataObject( String name ) throws Exception
  {
      Logger.logDebug( "ModelerModelANode.getNewDataObject", "(" + name + ")" );
    ModelADO modelADO = new ModelADO();
    modelADO.setWorkspaceDO( getWorkspaceDO() );
    getWorkspaceDO().getModelAW();
    modelADO.createModel( (Dimension) getModelDO().getBaseObject().getOwner() );
    return modelADO;
  }



  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { modelADOClass == null ? (modelADOClass = loadClass( "oracle.olap.awm.dataobject.modeler.ModelADO" )) : modelADOClass };
  }

  /**
   * The data object's name is passed as the argument that fills the resource string.
   */
  public String getDeleteMenuString() {
    String    name = getDataObject().getName();
    return ResourceUtils.getString( "NAVIGATOR.POPUP_MENU.DELETE_MODELFOLDER.LABEL", name );
  }


  /**
   * Indicates whether CREATE menu items should show CREATE word.
   *
   *
   * @return true if prefix should be added.
   */
  public boolean isAddCreateMenuPrefix()
  {
    // The menu string already reads as a full label, so no CREATE prefix is added.
    return false;
  }



  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers such as the
   * static NODE_INFO initializer need no checked-exception handling.
   */
  static Class loadClass( String str )
  {
    try
      {
        return Class.forName( str );
      }
    catch( ClassNotFoundException e )
      {
        throw new NoClassDefFoundError( e.getMessage() );
      }
  }
    
    static Class modelerModelANodeClass;
    
    static Class modelADOClass;
    


}
