package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.olapi.EnableDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.Logger;

/**
 * Allows user to create the custom measure in a workspace.
 * Has a wizard panel that takes in user input and fires off the dialog
 */

public class CustomMeasDialog extends EnableDialog {

  /////////////////////// Public methods //////////////////////
  public CustomMeasDialog(JFrame frame,WorkspaceDO workspaceDO,AwCubeDO awCubeDO) {
    super(frame, workspaceDO);
    m_workspaceDO = workspaceDO;
    m_awCubeDO = awCubeDO;
    setResizable(true);
    setSize(375,375);
    // The panel must exist before the combo box is filled below, since the items are added through
    // it.
    m_panel = new CustomMeasPanel(this, workspaceDO,awCubeDO);
    setContent(m_panel);

    // initialize the view combo box
    Connection conn = workspaceDO.getConnection();
    // Starts as an empty vector so that, if the lookup below fails, the combo box is simply left
    // empty instead of the loop failing.
    Vector sqlViewNames = new Vector();
    try{
      sqlViewNames = CubeBO.getSQLViewForAWCube(conn,workspaceDO.getOwner(),workspaceDO.getName(),awCubeDO.getOwner(),awCubeDO.getName());
    }catch (SQLException exp) {
      // A failed view lookup is logged and the dialog still opens; with no views, getViewName
      // later returns null and the view name becomes "owner.null".
      Logger.logError("CustomMeasDialog",exp);
    }
    Iterator isIter = sqlViewNames.iterator();
    while (isIter.hasNext()) {
      m_panel.getViewNameComboBox().addItem((String)isIter.next());
    }
    
  }

  /**
   * Returns the wizard panel
   */
  public CustomMeasPanel getCustomMeasPanel() {
    return m_panel;
  }

  /**
   * Returns the workspace to which the dialog applies
   */
  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  /**
   * Returns the awcubedo to which the dialog applies
   */
  public AwCubeDO getAwCubeDO() {
    return m_awCubeDO;
  }


  //////////////////////Protected methods //////////////////////////
  protected ThreadedDialogActionThread getActionThread() {
    return (new CustomMeasActionThread(this));
  }

  //////////////////////private data //////////////////////////
  private CustomMeasPanel m_panel;
  private WorkspaceDO m_workspaceDO;
  private AwCubeDO m_awCubeDO;
  private final static String APP_ICON_FILENAME      = "appIcon.gif";
}
