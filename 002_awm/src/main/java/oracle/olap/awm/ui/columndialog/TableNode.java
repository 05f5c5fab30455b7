/*
 * Node for one table or view, labelled with its name, whose children are ColumnNodes for its
 * columns. The schema, and through it the connection and schema name, is reached from the TableDO,
 * so the TableDO must carry its SchemaDO. Columns are fetched from SchemaBO each time children are
 * asked for, and refresh is allowed.
 */
package oracle.olap.awm.ui.columndialog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.TableDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class TableNode extends BaseNode {

  public static final NodeInfo NODE_INFO = new NodeInfo(
    TableNode.tableNodeClass == null ?
      tableNodeClass = loadClass("oracle.olap.awm.ui.columndialog.TableNode") : TableNode.tableNodeClass,
    TableNode.tableDOClass == null ?
      tableDOClass = loadClass("oracle.olap.awm.dataobject.TableDO") : TableNode.tableDOClass,
    new NodeInfo[] { ColumnNode.NODE_INFO});

  private static final String TABLE_ICON = "table.gif";

  public TableNode (TableDO tdo) {
    super(TABLE_ICON, true);
    setDataObject(tdo);
    setLabel(tdo.getName());
  }

  public boolean canRefresh () {
    return true;
  }

  public Vector getChildren () {

    Vector children = null;

    try {

      children = new Vector();
      TableDO tdo = (TableDO)getDataObject ();
      SchemaDO sdo = tdo.getSchemaDO();
      Connection connection = sdo.getConnection();

      // Both names are passed because the lookup is scoped to the schema as well as the table.
      Vector columns = SchemaBO.getColumnsForTable(connection, sdo.getName(),
                                                   tdo.getName());
      for (Iterator i = columns.iterator() ; i.hasNext() ;) {
        String columnName = (String)(i.next());
        ColumnDO cdo = new ColumnDO(tdo, columnName);
        children.add(new ColumnNode(cdo));
      }
    }
    catch (SQLException e) {
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
      // Null instead of an empty list marks a failed lookup; a table with no columns still returns
      // an empty Vector.
      children = null;
    }

    return children;
  }

  static Class tableNodeClass;
  static Class tableDOClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
