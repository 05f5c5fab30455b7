/*
 * Folder node under a schema that lists the schema's tables, each as a TableNode over a new
 * TableDO built from the SchemaDO and the table name. The query uses the connection held by the
 * SchemaDO.
 */
package oracle.olap.awm.ui.columndialog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.TableDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class TableFolderNode extends BaseNode {

  public static final NodeInfo NODE_INFO = new NodeInfo(
    TableFolderNode.tableFolderNodeClass == null ?
      tableFolderNodeClass = loadClass("oracle.olap.awm.ui.columndialog.TableFolderNode") : TableFolderNode.tableFolderNodeClass,
    null, 
    new NodeInfo[] { TableNode.NODE_INFO} );

  private static final String FOLDER_ICON = "folder.gif";

  public TableFolderNode (SchemaDO sdo) {
    super(FOLDER_ICON, true);
    setDataObject(sdo);
    // The label comes from resources, not the schema name, so every schema's tables folder reads
    // the same.
    setLabel(ResourceUtils.getString("RELATIONAL.TABLES"));
  }

  public boolean canRefresh () {
    return false;
  }

  /**
   * Returns a new Vector per call; on SQLException the error is shown and null is returned rather
   * than an empty list, so callers must tell null apart from no tables. Other exceptions are not
   * caught here.
   */
  public Vector getChildren () {

    Vector children = null;

    try {
      children = new Vector();
      SchemaDO sdo = (SchemaDO)getDataObject ();
      Connection connection = sdo.getConnection();
      Vector tables = SchemaBO.getTablesForSchema(connection, sdo.getName());
      for (Iterator i = tables.iterator() ; i.hasNext() ;) {
        String tableName = (String)(i.next());
        TableDO tdo = new TableDO(sdo, tableName);
        children.add(new TableNode(tdo));
      }
    }
    catch (SQLException e) {
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
      children = null;
    }
    
    return children;
  }

  static Class tableFolderNodeClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
