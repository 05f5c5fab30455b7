/*
 * Asks which mode to attach a named workspace in and performs the attach on an action thread. The
 * dialog keeps the workspace name and its WorkspaceDO for AwAttachmentDialogActionThread to read,
 * while its panel supplies the chosen mode. When the attach fails, the thread stores the
 * SQLException as error context. dialogCannotBeDismissed then shows the failure message with that
 * exception and prints the exception's message to standard output.
 */
package oracle.olap.awm.connection;

import java.awt.Frame;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AwAttachmentDialog extends ThreadedDialog
{
  public AwAttachmentDialog(Frame frame, String workspace, WorkspaceDO workspaceDO)
  {
    super(frame, ResourceUtils.getString("AW_ATTACHMENT_DIALOG.NAME"), 7);

    m_workspace = workspace;
    m_workspaceDO = workspaceDO;

    setResizable(true);

    m_panel = new AwAttachmentDialogPanel(this, workspace);
    setContent(m_panel);
  }

  public String getWorkspace()
  {
    return m_workspace;
  }
  
  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  public AwAttachmentDialogPanel getPanel()
  {
    return m_panel;
  }

  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();

    // The cast holds for errors from AwAttachmentDialogActionThread, which sets only a
    // SQLException as error context.
    SQLException e = (SQLException)getErrorContext();

    MiscUtils.showError(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.ATTACH_FAILED"), e);

    System.out.println("Exception Message = " + e.getMessage());
  }

  /////////////////////////////////////////////////////////////////////////////
  // Action Thread
  /////////////////////////////////////////////////////////////////////////////

  protected ThreadedDialogActionThread getActionThread()
  {
    // A new thread object, bound to this dialog, is made on each call.
    return new AwAttachmentDialogActionThread(this);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private AwAttachmentDialogPanel  m_panel      = null;
  private String                   m_workspace  = null;
  private WorkspaceDO              m_workspaceDO;

}
