/*
 * Shows one measure folder in the navigator tree and expands it into its nested measure folders,
 * followed by the measures stored in it. getChildren runs two queries on one connection. It wraps
 * each sub-folder in a new MeasureFolder_Node, which queries its own children only when it is
 * expanded in turn, and each measure in a leaf MeasureNode. The constructor records the DatabaseDO
 * on both the node and the MeasureFolderDO, and child folders are given the same DatabaseDO.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureFolderBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A MeasureFolderNode represents an MeasureFolder in the tree explorer.
 */
public class MeasureFolder_Node extends BaseNode implements ActionListener {
  static Class measureFolderNodeClass;
  static Class measureFolderDOClass;

  /**
   * Lists NodeInfo.RECURSIVE together with MeasureNode's info. This matches getChildren, whose
   * children are nodes of this same type plus MeasureNodes.
   */
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      measureFolderNodeClass == null ? measureFolderNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.MeasureFolder_Node") : measureFolderNodeClass, // MeasureFolder node
      measureFolderDOClass == null ? measureFolderDOClass = loadClass ("oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO") : measureFolderDOClass, // data object represents a MeasureFolder
      new NodeInfo[] { NodeInfo.RECURSIVE, MeasureNode.NODE_INFO } // child of this node
    );

  private static final String ICON_FILENAME = "measureFolder.gif";

  private static final String ACTION_CREATE_IN_WORKSPACE    = "import_into_aw";

  /**
   * Constructor
   * @param dbDO the DatabaseDO that the node represents.
   * @param measureFolderDO The MeasureFolderDO that the node represents
   */
  public MeasureFolder_Node (DatabaseDO dbDO, MeasureFolderDO measureFolderDO) {
    super (ICON_FILENAME);

    setDataObject (measureFolderDO);
    setDatabaseDO (dbDO);
    measureFolderDO.setDatabaseDO (dbDO);

    setLabel (measureFolderDO.getName ());
  }

  /**
   * Return the collection of child measure folder and measure nodes for the MeasureFolder_Node
   *
   * @return the Vector of child known as MeasureFolder_Nodes followed by MeasureNodes
   */
  public Vector getChildren () {
    Vector children = new Vector ();

    Vector allMeasureFolders = null;
    Vector allMeasures = null;

    Connection conn = null;

    try {
      conn = getConnection ();

      // Sub-folders are added first, so they come before measures. For example, two sub-folders
      // and three measures give five children: folders at indexes 0-1 and measures at 2-4.
      allMeasureFolders = MeasureFolderBO.getChildMeasureFolders (conn, (MeasureFolderDO) getDataObject ());

      for (Enumeration elements = allMeasureFolders.elements (); elements.hasMoreElements ();) {
        MeasureFolderDO childFolder = (MeasureFolderDO) elements.nextElement ();
        children.addElement (new MeasureFolder_Node (getDatabaseDO (), childFolder));
      }

      allMeasures = MeasureBO.getMeasuresStoredInFolder (conn, (MeasureFolderDO) getDataObject ());
      for (Enumeration elements = allMeasures.elements (); elements.hasMoreElements ();) {
        MeasureDO measure = (MeasureDO) elements.nextElement ();
        children.addElement (new MeasureNode (measure));
      }
    }
    catch (SQLException e) {
      // If the measure query fails after the folder loop has finished, the folder nodes already
      // added are still returned along with the reported error.
      Logger.logError ("MeasureFolder_Node.getChildren", e);
      showError (ResourceUtils.getString ("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
    }

    return children;
  }

  public void actionPerformed (ActionEvent event) {
    super.actionPerformed (event);

    // Assumes the event came from a JMenuItem; otherwise this cast throws ClassCastException.
    String command = ((JMenuItem) event.getSource ()).getActionCommand ();

    if (command.equals (ACTION_CREATE_IN_WORKSPACE)) {
    }
  }

  /**
   * Builds a new JPopupMenu with no items on every call; the event argument is not read.
   */
  public JPopupMenu getPopupMenu (InputEvent event) {
    JPopupMenu menu = new JPopupMenu ();

    return menu;
  }

  public Class[] getCreateDataObjectTypes () {
    return null;
  }

  public boolean canDelete () {
    return false;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the NODE_INFO
   * initializer can call it without handling a checked exception.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
