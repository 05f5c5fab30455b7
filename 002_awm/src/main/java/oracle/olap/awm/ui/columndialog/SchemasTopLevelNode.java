/*
 * Root folder of the column picker tree that lists one SchemaNode per schema returned by SchemaBO
 * for the node's connection. Each SchemaDO is linked to this node's data object as its DatabaseDO
 * so schema nodes can reach the database name. Refresh is not offered, and a failed lookup shows a
 * database error instead of throwing.
 */
package oracle.olap.awm.ui.columndialog;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class SchemasTopLevelNode extends BaseNode {

  public static final NodeInfo NODE_INFO = new NodeInfo(
    SchemasTopLevelNode.schemasTopLevelNodeClass == null ? 
      schemasTopLevelNodeClass = loadClass("oracle.olap.awm.ui.columndialog.SchemasTopLevelNode") : SchemasTopLevelNode.schemasTopLevelNodeClass,
    null, 
    new NodeInfo[] { SchemaNode.NODE_INFO } );

  private static final String FOLDER_ICON = "schemaFolder.gif";

  public SchemasTopLevelNode () {
    super (FOLDER_ICON);
    setLabel("Schemas");
  }

  /**
   * Unlike the no-argument form, sets a data object and starts expanded; getChildren casts that
   * data object to DatabaseDO.
   */
  public SchemasTopLevelNode (DataObject data, String name) {
    super (FOLDER_ICON);
    setDataObject(data);
    setLabel(name);
    setExpanded(true);
  }
  public boolean canRefresh () {
    return false;
  }

  public Vector getChildren () {
    Vector result = new Vector();

    Exception ex = null;
    try {
      Connection connection = getConnection();
      // A null connection yields an empty list without any query.
      if (connection != null) {

        Vector schemas = SchemaBO.getSchemas(connection);
    
        for (Enumeration e = schemas.elements(); e.hasMoreElements() ;) {
            SchemaDO sdo = (SchemaDO)e.nextElement();
            // so we get the database name
            sdo.setDatabaseDO((DatabaseDO)this.getDataObject());
            result.addElement(new SchemaNode(sdo));	
        }
      }
    }
    catch (Exception e) {
      // Any exception, including a failed DatabaseDO cast, ends the loop; nodes already added are
      // still returned.
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return result;
  }

  static Class schemasTopLevelNodeClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
