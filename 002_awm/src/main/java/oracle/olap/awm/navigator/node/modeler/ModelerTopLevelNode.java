/*
 * Root node of the modeler navigator. Its NODE_INFO has no second class and lists
 * SchemaFolderNode's info as its only child entry, and it resolves its own Class with the same
 * cached Class.forName lookup as the other modeler nodes.
 */
package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.SchemaFolderNode;
import oracle.olap.awm.navigator.node.TopLevelNode;

public class ModelerTopLevelNode extends TopLevelNode
{
  public static final NodeInfo NODE_INFO = 
      new NodeInfo(ModelerTopLevelNode.topLevelNodeClass == null ? (topLevelNodeClass = loadClass("oracle.olap.awm.navigator.node.modeler.ModelerTopLevelNode")) : ModelerTopLevelNode.topLevelNodeClass, 
                    null,
                    new NodeInfo[] { SchemaFolderNode.NODE_INFO } );


  public ModelerTopLevelNode() 
  {
    m_navigatorType = 0;
  }


  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the static initializer can call it.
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
    
    static Class topLevelNodeClass;
}
