/*
 * Runs one detach off the caller's thread. It shows a detaching status, calls the manager's detach
 * on the data object's own connection, then refreshes the frame's pending-updates display on the
 * event thread and waits for that. A SQLException is shown to the user, not rethrown. In every
 * case the status bar is cleared and the input frozen by detachWorkspaceInThread is released.
 */
package oracle.olap.awm.connection;

import java.sql.SQLException;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

class DetachWorkspaceThread extends Thread
{
    private String m_workspace = "";
    private WorkspaceDO m_workspaceDO = null;
    private boolean m_rollback = false;
   private final AwAttachmentManager attachmentManager;

    public void run()
    {
       try
       {
        AwmFrame.getInstance().updateStatusBar( ResourceUtils.getString("APP.STATUS.DETACHING_WORKSPACE") );
        attachmentManager.detach(m_workspaceDO.getConnection(), m_workspaceDO, m_workspace, m_rollback);
           // Waiting here means input is released only after the display has been refreshed.
           MiscUtils.invokeInEventThreadAndWait(new Runnable() {
              public void run() {
                 AwmFrame.getInstance().reflectUpdatesPending();
              }
           });

       }
       catch ( SQLException ex )
       {
          MiscUtils.showError( ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.DETACH_FAILED"), ex);
       }
       finally
       {
          AwmFrame.getInstance().updateStatusBar(null);
          AwmFrame.getInstance().freezeInput(false);
       }
    }

    DetachWorkspaceThread(AwAttachmentManager attachmentManager1, WorkspaceDO workspaceDO, String workspace, boolean rollback)
    {
      super("DetachWorkspaceThread");
      m_workspace = "";
      m_workspaceDO = null;
      m_rollback = false;
      attachmentManager = attachmentManager1;
      m_workspace = workspace;
      m_workspaceDO = workspaceDO;
      m_rollback = rollback;
    }
}
