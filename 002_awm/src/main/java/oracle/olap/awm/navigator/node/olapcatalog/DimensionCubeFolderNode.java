package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A DimensionCubeFolderNode represents the folder that
 * contains the dimensions used by a particular cube.
 */
public class DimensionCubeFolderNode extends BaseNode {
  /**
   * Cached by the NODE_INFO initializer so the class is looked up only once, when the field is
   * still null.
   */
  static Class dimensionCubeFolderNodeClass;
  static Class cubeDOClass;

  // children are DimensionNodes
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      dimensionCubeFolderNodeClass == null ? dimensionCubeFolderNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.DimensionCubeFolderNode") : dimensionCubeFolderNodeClass, // dimension cube folder node
      cubeDOClass == null ? cubeDOClass = loadClass ("oracle.olap.awm.dataobject.olapcatalog.CubeDO") : cubeDOClass, // data object represents a cube
      DimensionNode.NODE_INFO // child of this node
    );

  private static final String ICON_FILENAME = "folder.gif";

  /**
   * Constructor
   * @param dbDO the DatabaseDO that the node will represent.
   * @param cubeDO The CubeDO that the node will represent
   */
  public DimensionCubeFolderNode (DatabaseDO dbDO, CubeDO cubeDO) {
    super (ICON_FILENAME);

    setDataObject (cubeDO);
    setDatabaseDO (dbDO);
    setLabel (ResourceUtils.getString ("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"));
  }

  /**
   * Return the collection of dimension children for the DimensionCubeFolderNode
   *
   * @return the Vector of child known as DimensionNodes
   */
  public Vector getChildren () {
    Vector children = new Vector ();
    Vector allDimensions = null;

    try {
      // The connection comes from the cube data object, not from this node's DatabaseDO.
      allDimensions = DimensionBO.getDimensionsUsedByCube (getDataObject ().getConnection (), (CubeDO) getDataObject ());

      for (Enumeration elements = allDimensions.elements (); elements.hasMoreElements (); ) {
        DimensionDO dimension = (DimensionDO) elements.nextElement ();
        // Children take the DatabaseDO held by the cube data object rather than the one passed to
        // this node's constructor.
        children.addElement (new DimensionNode (getDataObject ().getDatabaseDO (), dimension));
      }
    } catch (SQLException e) {
      Logger.logError ("DimensionCubeFolderNode.getChildren", e);
      showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return children;
  }

  /**
   * Turns a missing class into an error instead of a checked exception so it can run inside a
   * static field initializer.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
