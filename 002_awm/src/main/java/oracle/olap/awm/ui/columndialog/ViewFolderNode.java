/*
 * Folder node under a schema that lists the schema's views. Each view name is wrapped in a TableDO
 * and shown as a TableNode, so views expand to their columns through the same path as tables.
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

public class ViewFolderNode extends BaseNode {

  public static final NodeInfo NODE_INFO = new NodeInfo(
    ViewFolderNode.viewFolderNodeClass == null ?
      viewFolderNodeClass = loadClass("oracle.olap.awm.ui.columndialog.ViewFolderNode") : ViewFolderNode.viewFolderNodeClass,
    null, 
    new NodeInfo[] { TableNode.NODE_INFO} );

  private static final String FOLDER_ICON = "folder.gif";

  public ViewFolderNode (SchemaDO sdo) {
    super(FOLDER_ICON, true);
    setDataObject(sdo);
    // Shares its folder icon with the tables folder and differs from it only by this resource
    // label.
    setLabel(ResourceUtils.getString("RELATIONAL.VIEWS"));
  }

  public boolean canRefresh () {
    return false;
  }

  public Vector getChildren () {

    Vector children = null;

    try {
      children = new Vector();
      SchemaDO sdo = (SchemaDO)getDataObject();
      Connection connection = sdo.getConnection();
      // Only this lookup differs from TableFolderNode; everything after it is the same table-node
      // construction.
      Vector views = SchemaBO.getViewsForSchema(connection, sdo.getName());
      for (Iterator i = views.iterator() ; i.hasNext() ;) {
        String viewName = (String)(i.next());
        TableDO tdo = new TableDO(sdo, viewName);
        children.add(new TableNode(tdo));
      }
    }
    catch (SQLException e) {
      // Shows the database error and returns null rather than an empty list; other exceptions pass
      // through to the caller.
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
      children = null;
    }
    
    return children;
  }

  static Class viewFolderNodeClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
