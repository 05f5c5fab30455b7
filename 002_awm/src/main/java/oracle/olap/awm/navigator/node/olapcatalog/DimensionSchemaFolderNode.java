package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * DimensionSchemaFolderNode represents the folder of schemas having dimensions in the tree explorer.
 */
public class DimensionSchemaFolderNode extends BaseNode {
  static Class dimensionSchemaFolderNodeClass;

  // children are SchemaDimensionsNodes
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      dimensionSchemaFolderNodeClass == null ? dimensionSchemaFolderNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.DimensionSchemaFolderNode") : dimensionSchemaFolderNodeClass, // dimension schema folder node
      null, // no data object represents this node
      SchemaDimensionsNode.NODE_INFO // child of this node
    );

  private static final String ICON_FILENAME = "folder.gif";

  /**
   * Constructor
   * @param dbDO the DatabaseDO that the node contains
   */
  public DimensionSchemaFolderNode (DatabaseDO dbDO) {
    super (ICON_FILENAME);

    setLabel (ResourceUtils.getString ("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_SCHEMA_FOLDER.LABEL"));
    setDatabaseDO (dbDO);
  }

  /**
   * Return the collection of schema children for the DimensionSchemaFolderNode
   *
   * @return the Vector of child known as SchemaDimensionsNode
   */
  public Vector getChildren () {
    Vector children = new Vector ();

    Vector allSchemas = null;

    try {
      // Only schemas that own at least one dimension are listed.
      allSchemas = SchemaBO.getSchemasHavingDimensions(getConnection());

      for (Enumeration elements = allSchemas.elements (); elements.hasMoreElements ();) {
        SchemaDO schema = (SchemaDO) elements.nextElement ();
        children.addElement (new SchemaDimensionsNode (getDatabaseDO (), schema));
      }
    }
    catch (SQLException e) {
      Logger.logError ("DimensionsSchemaFolderNode.getChildren", e);
      showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return children;
  }

  /**
   * Wraps the checked exception so it can be called from a static field initializer.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
