/*
 * Groups the aggregation plans of one cube under a folder node in the OLAP catalog tree. The cube
 * is kept as the node's data object and the workspace in its own field. getChildren queries the
 * plans owned by the cube over the workspace's connection and wraps each one in an AggPlanNode.
 * The folder's single menu entry opens the aggregation plan wizard for the same workspace and
 * cube.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Node under cube.
 * this node defines methods that will
 * generate the contents of the aggplan folder 
 * in the navigator tree.
 *
 */

public class AggPlanFolderNode extends BaseNode {

  /**
   * Pairs the folder node class with the CubeDO data object class and declares AggPlanNode as its
   * child node type. Both classes are looked up once and cached in the static fields below.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo( 
                                                       AggPlanFolderNode.aggPlanFolderNodeClass == null ? (AggPlanFolderNode.aggPlanFolderNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.AggPlanFolderNode")) : AggPlanFolderNode.aggPlanFolderNodeClass,
                                                       AggPlanFolderNode.cubeDOClass == null ? (AggPlanFolderNode.cubeDOClass = classForName("oracle.olap.awm.dataobject.olapcatalog.CubeDO")) : AggPlanFolderNode.cubeDOClass, 
                                                       AggPlanNode.NODE_INFO
                                                      );

  private static final String ICON_FILENAME = "folder.gif";
  /**
   * The workspace this folder was built with.
   */
  private WorkspaceDO m_workspaceDO; 
  private static final String ACTION_AGGPLAN_CREATE = "cube_aggplan_create";

  public AggPlanFolderNode(WorkspaceDO wdo, AwCubeDO cubeDO) {
    super(ICON_FILENAME);

    setDataObject( cubeDO );  
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.AGGPLAN_CUBE_FOLDER.LABEL"));
    m_workspaceDO = wdo;
  }

  public Vector getChildren() {
    Vector retVector = new Vector();

    try {
      // The plans are fetched again on every call. On a SQLException the error is logged and shown
      // to the user, and the vector is returned holding whatever was added before the failure.
      Vector plans = AggPlanBO.getAggPlansOwnedByCube(m_workspaceDO.getConnection(), m_workspaceDO, (AwCubeDO)getDataObject());
      for (Enumeration e = plans.elements();e.hasMoreElements();) {
        AggPlanDO aggplanDO = (AggPlanDO)e.nextElement();
        // Every child receives the same workspace and cube as this folder.
        retVector.addElement( new AggPlanNode(m_workspaceDO, (AwCubeDO)getDataObject(), aggplanDO) );
      }
    } catch (SQLException sqle) {
      Logger.logError("AggPlanCubeFolderNode.getChildren",sqle);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"),sqle);
    }
    return retVector;
  }

  public JPopupMenu getPopupMenu(InputEvent evt) {
    JPopupMenu retMenu = new JPopupMenu();
    String cubeCreateString = ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.CREATE_CUBE_AGGPLAN.LABEL");
    JMenuItem newItem = retMenu.add(new JMenuItem(cubeCreateString));
    newItem.setActionCommand(ACTION_AGGPLAN_CREATE);
    newItem.addActionListener(this);
    return retMenu;
  }

  public void actionPerformed(ActionEvent ae) {
    super.actionPerformed(ae);

    // Assumes the event source is a JMenuItem; any other source throws ClassCastException.
    JMenuItem menuItem = (JMenuItem)ae.getSource();
    if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_CREATE)) {
      // The wizard receives the workspace this folder was built with.
      AwmFrame.getInstance().showAggPlanWizard(m_workspaceDO, (AwCubeDO)getDataObject()); 
    }
  }

  static Class aggPlanFolderNodeClass; 
  static Class cubeDOClass; 
  /**
   * Turns a missing class into the unchecked NoClassDefFoundError so the static NODE_INFO
   * initializer needs no try block.
   */
  static Class classForName( String name ) 
  { try { return(Class.forName(name)); } catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); } }
}
