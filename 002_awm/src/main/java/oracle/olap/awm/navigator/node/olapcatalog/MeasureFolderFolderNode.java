package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.MeasureFolderBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A MeasureFolderFolderNode represents the parent of top-level MeasureFolders in the tree
 * explorer.
 */
public class MeasureFolderFolderNode extends BaseNode {
  static Class measureFolderFolderNodeClass;

  // children are MeasureFolder_Nodes
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      measureFolderFolderNodeClass == null ? measureFolderFolderNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.MeasureFolderFolderNode") : measureFolderFolderNodeClass, // MeasureFolder folder node
      null, // no data object represents this node
      MeasureFolder_Node.NODE_INFO // child of this node
    );

  private static final String ICON_FILENAME = "folder.gif";

  /**
   * Constructor
   * @param dbDO the DatabaseDO that the node represents.
   */
  public MeasureFolderFolderNode (DatabaseDO dbDO) {
    super (ICON_FILENAME);

    setLabel (ResourceUtils.getString ("NAVIGATOR.NODE.OLAPCATALOG.MEASUREFOLDER_FOLDER.LABEL"));
    setDatabaseDO (dbDO);
  }

  /**
   * Return the collection of top-level measure folder children for the MeasureFolderFolderNode
   *
   * @return the Vector of child known as MeasureFolder_Nodes
   */
  public Vector getChildren () {
    Vector children = new Vector ();

    Vector allMeasureFolders = null;

    try {
      // Only folders with no parent are listed here; nested folders appear under their parent
      // MeasureFolder_Node.
      allMeasureFolders = MeasureFolderBO.getTopLevelMeasureFolders (getConnection ());

      for (Enumeration elements = allMeasureFolders.elements (); elements.hasMoreElements ();) {
        MeasureFolderDO measureFolder = (MeasureFolderDO) elements.nextElement ();
        children.addElement (new MeasureFolder_Node (getDatabaseDO (), measureFolder));
      }
    }
    catch (SQLException e) {
      Logger.logError ("MeasureFolderFolderNode.getChildren", e);
      showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return children;
  }

  /**
   * Converts the checked exception so the static initializer can call it.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
