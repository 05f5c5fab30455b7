/*
 * Runs a full update off the caller's thread, for one workspace or, when the name is null, for
 * every workspace in the manager's table, each on its own data object's connection. A SQLException
 * stops any remaining updates and is shown to the user. After success the frame's pending-updates
 * display is refreshed on the event thread before the status bar is cleared and the input frozen
 * by updateWorkspaceInThread is released.
 */
package oracle.olap.awm.connection;

import java.sql.SQLException;
import java.util.Enumeration;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

class UpdateWorkspaceThread extends Thread
{
    private String m_workspace = "";
    private WorkspaceDO m_workspaceDO = null;
   private final AwAttachmentManager attachmentManager;

    public void run()
    {
       try
       {
           // A null name selects the plural status text and the all-workspaces path below.
           String msg = (m_workspace == null)
                        ? "APP.STATUS.UPDATING_WORKSPACES"
                        : "APP.STATUS.UPDATING_WORKSPACE";
           AwmFrame.getInstance().updateStatusBar( ResourceUtils.getString(msg) );

           if ( m_workspace == null )
           {
              // update all the workspaces
              WorkspaceDO wdo;
              // Reads the manager's table directly, and takes each workspace name from its data
              // object, not from the stored entry.
              Enumeration wsps = attachmentManager.m_details.keys();
              while ( wsps.hasMoreElements() )
              {
                 wdo = (WorkspaceDO)wsps.nextElement();
                 String wsp = wdo.getName();
                 Logger.logDebug("AwAttachmentManager.updateWorkspaceInThread.run",
                                 "UpdateWorkspaceThread:Workspace Name = " + wsp);
                 attachmentManager.update(wdo.getConnection(), wdo, wsp, true);
              }
           }
           else
              attachmentManager.update(m_workspaceDO.getConnection(), m_workspaceDO, m_workspace, true);
           MiscUtils.invokeInEventThreadAndWait(new Runnable() {
              public void run() {
                 AwmFrame.getInstance().reflectUpdatesPending();
              }
           });
       }
       catch ( SQLException ex )
       {
          MiscUtils.showError( ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED"), ex);
       }
       finally
       {
          AwmFrame.getInstance().updateStatusBar(null);
          AwmFrame.getInstance().freezeInput(false);
       }
   }

    UpdateWorkspaceThread(AwAttachmentManager attachmentManager1, WorkspaceDO workspaceDO, String workspace)
    {
      super("UpdateWorkspaceThread");
      m_workspace = "";
      m_workspaceDO = null;
      attachmentManager = attachmentManager1;
      m_workspace = workspace;
      m_workspaceDO = workspaceDO;
   }
}
