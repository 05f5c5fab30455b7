package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A HierarchyNode represents an Hierarchy in the tree explorer.
 */
public class HierarchyNode extends BaseNode {
  /**
   * Filled in lazily by the NODE_INFO initializer.
   */
  static Class hierarchyNodeClass;
  static Class hierarchyDOClass;

  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      hierarchyNodeClass == null ? hierarchyNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.HierarchyNode") : hierarchyNodeClass, // hir node
      hierarchyDOClass == null ? hierarchyDOClass = loadClass ("oracle.olap.awm.dataobject.olapcatalog.HierarchyDO") : hierarchyDOClass, // data object represents a hir
      LevelNode.NODE_INFO // child of this node
    );

  private static final String ICON_FILENAME = "hierarchy.gif";

  /**
   * Constructor
   * @param dbDO the DatabaseDO that the node represents.
   * @param hierarchyDO The HierarchyDO that the node represents
   */
  public HierarchyNode (DatabaseDO dbDO, HierarchyDO hierarchyDO) {
    super (ICON_FILENAME);

    setDataObject (hierarchyDO);
    setDatabaseDO (dbDO);

    setLabel (hierarchyDO.getName ());
  }

  /**
   * Return the collection of Level children for the HierarchyNode
   *
   * @return the Vector of child known as LevelNodes
   */
  public Vector getChildren () {
    Vector children = new Vector ();

    Vector allLevels = null;

    try {
      // Children follow the order of the returned list.
      allLevels = LevelBO.getLevelsForHierarchy (getConnection (), (HierarchyDO) getDataObject ());

      for (Enumeration elements = allLevels.elements (); elements.hasMoreElements ();) {
        LevelDO level = (LevelDO) elements.nextElement ();
        children.addElement (new LevelNode (level));
      }
    }
    catch (SQLException e) {
      Logger.logError ("HierarchyNode.getChildren", e);
      showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return children;
  }

  /**
   * Lets the static initializer fail with an error instead of a checked exception.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
