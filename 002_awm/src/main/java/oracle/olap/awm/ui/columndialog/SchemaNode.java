/*
 * Tree node for one SchemaDO, labelled with the schema name, whose children are always a tables
 * folder and a views folder sharing the same SchemaDO.
 */
package oracle.olap.awm.ui.columndialog;

import java.util.Vector;

import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class SchemaNode extends BaseNode {

  /**
   * The node info names TableFolderNode as its child kind, with the class fields resolved and
   * cached on first use.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(
    SchemaNode.schemaNodeClass == null ? 
      schemaNodeClass = loadClass("oracle.olap.awm.ui.columndialog.SchemaNode") : SchemaNode.schemaNodeClass,
    SchemaNode.schemaDOClass == null ?
      schemaDOClass = loadClass("oracle.olap.awm.dataobject.SchemaDO") : SchemaNode.schemaDOClass,
    new NodeInfo[] { TableFolderNode.NODE_INFO } );

  private static final String SCHEMA_ICON = "schema.gif";

  private String m_nodeName = "";

  public SchemaNode (SchemaDO sdo) {
    super(SCHEMA_ICON, true);
    setDataObject(sdo);
    setLabel(sdo.getName());
  }

  public boolean canRefresh () {
    return true;
  }

  public Vector getChildren () {
    // Builds two fresh folder nodes on each call and queries nothing; the folders query the
    // database only when their own children are requested.
    Vector children = new Vector();
    children.add(new TableFolderNode((SchemaDO)getDataObject()));
    children.add(new ViewFolderNode((SchemaDO)getDataObject()));
    return children;
  }

  static Class schemaNodeClass;
  static Class schemaDOClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
