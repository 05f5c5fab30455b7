/*
 * Navigator node for a cube map backed by a ModelDO. It is created not hidden and shows the
 * cube-map icon with the caller's label, and it can be refreshed but not deleted and offers
 * nothing to create. Its menu entry comes from the ModelDO, or from m_nodeName when that is
 * non-empty.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;

public class ModelerCubeMapNode extends ModelNode
{

  /**
   * The node class and the CubeMapDO class are resolved by name once and cached in the static
   * fields at the end.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo( 
                             ModelerCubeMapNode.cubeMapNodeClass == null ? 
                             (cubeMapNodeClass = loadClass( "oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeMapNode" )) :
                             ModelerCubeMapNode.cubeMapNodeClass,
                             ModelerCubeMapNode.cubeMapDOClass == null ? 
                             (cubeMapDOClass = loadClass( "oracle.olap.awm.dataobject.modeler.CubeMapDO" )) :
                             ModelerCubeMapNode.cubeMapDOClass);

  private static final String CUBE_MAP_ICON  = "cubeMap.gif";

  private String              m_nodeName     = "";


  public ModelerCubeMapNode( ModelDO obj, String str )
  {
    // Uses ModelNode's boolean constructor with false, then sets the icon and the given label
    // itself.
    super( obj, false );
    setIconFile( CUBE_MAP_ICON );
    setLabel( str );
    

  }
  


    public boolean canRefresh() {
        return true;
    }
    
  public boolean canDelete()
  {
      return false;
  }

    /**
     * Falls back to "Model" when the data object is not a ModelDO. Otherwise a non-empty
     * m_nodeName loses its last character, so "Maps" becomes "Map", and an empty one defers to
     * fgetObjectMenuString.
     */
    public String[] getObjectMenuString()
    {
        DataObject obj = getDataObject();
        String[] menu = { "Model" };
        
        if( obj instanceof ModelDO )
        {
            ModelDO modelDO = (ModelDO) getDataObject();
            if( m_nodeName.length() > 0 )
                menu[ 0 ] = m_nodeName.substring( 0, m_nodeName.length() - 1 );
          else
          {
            menu[ 0 ] = modelDO.fgetObjectMenuString();
          }
        }

        return menu;
    }



  /**
   * Returns an array of Class objects corresponding to object types
   * that can be created under this node.
   *
   * @return array of DataObject-compatible classes or null if nothing to create here.
   */
  public Class[] getCreateDataObjectTypes()
  {
    return null;
  }





  /**
   * Reports a missing class as NoClassDefFoundError.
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
    
    static Class cubeMapNodeClass;
    
    static Class cubeMapDOClass;

}
