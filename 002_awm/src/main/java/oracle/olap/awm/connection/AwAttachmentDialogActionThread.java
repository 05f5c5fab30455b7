/*
 * Reads the workspace name, its WorkspaceDO and the mode chosen on the panel from the dialog, then
 * asks the shared AwAttachmentManager to attach the workspace over that object's connection.
 */
package oracle.olap.awm.connection;

import java.sql.SQLException;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

public class AwAttachmentDialogActionThread extends ThreadedDialogActionThread
{
  public AwAttachmentDialogActionThread(ThreadedDialog dialog)
  {
    super(dialog);
  }

  public boolean doAction(ThreadedDialog dialog)
  {
    boolean success = false;

    AwAttachmentDialog attachDialog = (AwAttachmentDialog)dialog;
    String workspace = attachDialog.getWorkspace();
    int mode = attachDialog.getPanel().getMode();
    
    try {
      AwAttachmentManager.getInstance().attach(attachDialog.getWorkspaceDO().getConnection(), attachDialog.getWorkspaceDO(), workspace, mode);
      success = true;
    } 
    catch (SQLException e) {
      // On failure the method returns false and keeps the exception so the dialog can report it.
      setErrorContext(e);
    }
    
    return success;
  }
}
