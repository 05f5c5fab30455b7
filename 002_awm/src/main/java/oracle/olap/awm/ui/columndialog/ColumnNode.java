/*
 * Leaf node of the column picker tree that shows one ColumnDO labelled by its name and allows
 * refresh; NODE_INFO ties this node class to the ColumnDO class.
 */
package oracle.olap.awm.ui.columndialog;

import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ColumnNode extends BaseNode {

  /**
   * Resolves both classes through loadClass on first use and stores them in the static fields
   * below, which have no initializers, so the stored values survive static initialization.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(
    ColumnNode.columnNodeClass == null ? 
      columnNodeClass = loadClass("oracle.olap.awm.ui.columndialog.ColumnNode") : ColumnNode.columnNodeClass,
    ColumnNode.columnDOClass == null ?
      columnDOClass = loadClass("oracle.olap.awm.dataobject.ColumnDO") : ColumnNode.columnDOClass);

  private static final String COLUMN_ICON = "column.gif";

  public ColumnNode (ColumnDO cdo) {
    super(COLUMN_ICON, false);
    setDataObject(cdo);
    setLabel(cdo.getName());
  }

  public boolean canRefresh () {
    return true;
  }

  static Class columnNodeClass;
  static Class columnDOClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
