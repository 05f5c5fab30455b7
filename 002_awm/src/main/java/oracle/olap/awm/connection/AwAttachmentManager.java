/*
 * Tracks, for each workspace data object, whether an analytic workspace is attached, in which
 * mode, and whether it has unsaved or pending changes, and sends the matching DML. Callers attach
 * through attach or attachInThread, which add an entry to the shared table. The update methods
 * write changes and set or clear the dirty and pending flags, and detach removes the entry. The
 * confirm methods show Swing dialogs and turn the user's choice into ints or booleans. The
 * InThread methods freeze frame input and hand the work to helper threads, which read the same
 * table and release input when they finish.
 */
package oracle.olap.awm.connection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JOptionPane;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.HashtableObject;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;

//The manager is a singleton and the Hashtable has a WorkspaceDO object as the key.
public class AwAttachmentManager
{
    /**
     * The mode constants are also indexes into ATTACH_CODES; NOT_ATTACHED is returned for
     * untracked workspaces and has no code there.
     */
    public static final int NOT_ATTACHED = -1;
    public static final int READ_ONLY = 0;
    public static final int READ_WRITE = 1;
    public static final int READ_WRITE_EXCLUSIVE = 2;
    public static final int READ_WRITE_MULTI = 3;
    /**
     * DML keywords for the attach command, in the order of the mode constants, so
     * READ_WRITE_EXCLUSIVE (2) selects "rwx".
     */
    private static final String ATTACH_CODES[] = { "ro", "rw", "rwx", "multi" };
    private static AwAttachmentManager s_instance = null;
    /**
     * Package-visible so UpdateWorkspaceThread can enumerate the tracked workspaces directly;
     * entries exist only for workspaces attached here or given a mode through setAttachmentMode.
     */
    HashtableObject m_details = new HashtableObject(); // key=WorkspaceDO, value - AttachmentDetails

   public static AwAttachmentManager getInstance()
   {
      // Lazily creates the instance; the second check inside the class lock stops a thread that
      // waited on the lock from creating another one.
      if (s_instance == null)
      {
         synchronized (AwAttachmentManager.class)
         {
            if (s_instance == null)
               s_instance = new AwAttachmentManager();
         }
      }
      return s_instance;
   }

   public void initialiseForNewConnection()
   {
      // Discards all tracking, including dirty and pending flags, without sending any detach, so
      // afterwards every lookup reports NOT_ATTACHED.
      m_details = new HashtableObject();
   }


   public void attach(Connection cn, WorkspaceDO wdo, String workspace, int mode)
        throws SQLException
   {
      final String methodName = "AwAttachmentManager.attach";
      String aw = workspace.toUpperCase();
      AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
      // When the workspace is already tracked the stored mode wins, so a request for READ_WRITE on
      // a workspace held READ_ONLY sends "ro" again.
      if ( det != null )
      {
         if ( mode != det.getMode() )
            mode = det.getMode();  // already attached, use the atach mode that exists, NOT the requested mode
      }

      SQLException sqlEx = null;
      long after, delta_secs;
      try
      {
         AwmFrame.getInstance().updateStatusBar( ResourceUtils.getString("APP.STATUS.ATTACHING_WORKSPACE") );
         Date before = new Date();
         // Builds, for example, "aw attach SALES rw" for workspace "sales" with mode READ_WRITE
         // (1), since the name was upper-cased above.
         StringBuffer command = new StringBuffer("aw attach ");
         command.append(aw);
         command.append(" ");
         command.append(ATTACH_CODES[mode]);
         Logger.logDebug(methodName, "before " + command);
         AwUtils.executeDML(cn, command.toString());
         after = (new Date()).getTime();
         // Whole elapsed seconds by integer division, so 2500 ms is logged as 2.
         delta_secs = (after - before.getTime()) / 1000;
         Logger.logDebug(methodName, "after attach time(seconds)=" + delta_secs);
         // Only a first attachment gets an entry; a repeat attach keeps the existing entry with
         // its dirty and pending flags.
         if ( det == null )
         {
            AttachmentDetails newDet = new AttachmentDetails(aw, mode);
            m_details.put(wdo, newDet);
         }
      }
      catch (SQLException e)
      {
         e.printStackTrace();
         e.fillInStackTrace();
         Logger.logError(methodName, e);
         // Rethrown after logging so the caller sees the failure; no entry is added because the
         // put above was not reached.
         throw e;
      }
      finally
      {
          // Runs on success and on failure, so the attaching message is always cleared.
          AwmFrame.getInstance().updateStatusBar(null);
      }
   }

   /**
    * Same flow as attach, but the command runs through AwUtils.executeDMLInThread with a busy
    * dialog whose text matches the effective mode.
    */
   public void attachInThread(Connection cn, WorkspaceDO wdo, String workspace, int mode)
        throws SQLException
   {
      final String methodName = "AwAttachmentManager.attach";
      String aw = workspace.toUpperCase();
      AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
      if ( det != null )
      {
         if ( mode != det.getMode() )
            mode = det.getMode();  // already attached, use the atach mode that exists, NOT the requested mode
      }

      long after, delta_secs;
      // Read-only text is the default and is replaced only for the three write modes, so any other
      // mode value keeps the read-only wording.
      String busyMesg = ResourceUtils.getString("BUSY.ATTACHING.ANALYTIC.WORKSPACE.READ.ONLY.MESG", aw);
      if (mode == READ_WRITE) busyMesg = ResourceUtils.getString("BUSY.ATTACHING.ANALYTIC.WORKSPACE.READ.WRITE.MESG", aw);
      if (mode == READ_WRITE_EXCLUSIVE) busyMesg = ResourceUtils.getString("BUSY.ATTACHING.ANALYTIC.WORKSPACE.READ.WRITE.EXCLUSIVE.MESG", aw);
      if (mode == READ_WRITE_MULTI) busyMesg = ResourceUtils.getString("BUSY.ATTACHING.ANALYTIC.WORKSPACE.READ.WRITE.MULTI.MESG", aw);
      BusyBarDialog busy = new BusyBarDialog(AwmFrame.getInstance(),
                                             ResourceUtils.getString("BUSY.ATTACHING.ANALYTIC.WORKSPACE.TITLE"),
                                             busyMesg);
      try
      {
          AwmFrame.getInstance().updateStatusBar( ResourceUtils.getString("APP.STATUS.ATTACHING_WORKSPACE") );
          Date before = new Date();
          StringBuffer command = new StringBuffer("aw attach ");
          command.append(aw);
          command.append(" ");
          command.append(ATTACH_CODES[mode]);
          Logger.logDebug(methodName, "before " + command);
          AwUtils.executeDMLInThread(cn, command.toString(), busy);
          after = (new Date()).getTime();
          delta_secs = (after - before.getTime()) / 1000;
          Logger.logDebug(methodName, "after attach time(seconds)=" + delta_secs);
          if ( det == null )
          {
             AttachmentDetails newDet = new AttachmentDetails(aw, mode);
             m_details.put(wdo, newDet);
          }
      }
      catch (SQLException e)
      {
         e.printStackTrace();
         e.fillInStackTrace();
         Logger.logError(methodName, e);
         throw e;
      }
      finally
      {
          AwmFrame.getInstance().updateStatusBar(null);
      }
   }

   /**
    * Lookup is by data object alone; the name argument is not consulted.
    */
   public boolean isAttached(WorkspaceDO wdo, String workspaceName)
   {
       if (m_details.get(wdo) != null)
           return true;
       else
           return false;
   }

   public int getAttachmentMode(WorkspaceDO wdo)
   {
      return getAttachmentMode(wdo, wdo.getQualifiedName());
   }

   /**
    * Returns NOT_ATTACHED (-1) for an untracked workspace; the name is not used in the lookup.
    */
   public int getAttachmentMode(WorkspaceDO wdo, String workspace)
   {
      int mode = NOT_ATTACHED;
      AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
      if ( det != null )
           mode = det.getMode();
      return mode;
   }

    /**
     * Returns the stored attach keyword, such as "rwx" for READ_WRITE_EXCLUSIVE, or an empty
     * string when the workspace is not tracked.
     */
    public String getAttachmentModeDML(WorkspaceDO wdo, String workspace)
    {
      int mode = NOT_ATTACHED;
      String attachment_mode = "";
      String wksp = workspace.toUpperCase();
      AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
      if ( det != null )
      {
          mode = det.getMode();
          attachment_mode = ATTACH_CODES[mode];
      }
      return attachment_mode;
    }

    /**
     * Replaces any existing entry with a fresh one, so the dirty and pending flags go back to
     * false; no DML is sent.
     */
    public void setAttachmentMode(WorkspaceDO wdo, String workspace, int mode)
    {
        String aw = workspace.toUpperCase();
        AttachmentDetails det = new AttachmentDetails(aw, mode);
        m_details.put(wdo, det);
        Logger.logDebug( "AwAttachmentManager.setAttachmentMode",
                         "Set the attachment Mode of " + aw + " to - " + mode );
    }

    /**
     * Needs an existing entry for the data object; because setUpdatePending(true) also sets dirty,
     * the entry ends up both dirty and pending, and the mode argument is not used.
     */
    public void setWorkspaceToDirty(WorkspaceDO wdo, String workspace, int mode)
    {
        String aw = workspace.toUpperCase();
        AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
        det.setDirty(true);
        det.setUpdatePending(true);
        m_details.put(wdo, det);
    }

    /**
     * Needs an existing entry; clearing pending also clears dirty, so both flags end false.
     */
    public void setWorkspaceToUnDirty(WorkspaceDO wdo, String workspace)
    {
        String aw = workspace.toUpperCase();
        AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
        det.setDirty(false);
        det.setUpdatePending(false);
        m_details.put(wdo, det);
    }

    public void detach(Connection cn, WorkspaceDO wdo,
                       String workspace, boolean rollback)
       throws SQLException
    {
       final String methodName = "AwAttachmentManager.detach";
       String aw = workspace.toUpperCase();
       AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
       // An untracked workspace is only logged; nothing is sent to the database and no exception
       // is raised.
       if ( det == null )
       {
           Logger.logError(methodName,  "Workspace " + aw + " isn't attached");
       }
       else
       {
           try
           {
              if ( rollback )
              {
                 // With rollback, uncommitted work is rolled back first and any failure of the
                 // detach that follows is ignored, so the entry is still removed.
                 SQLWrapper.execute(cn, "rollback");
                 try
                 {
                 	AwUtils.executeDML(cn, "aw detach " + aw);
                 }
                 catch (Exception e) { }
              }
              else
              {
              	 AwUtils.executeDML(cn, "aw detach " + aw);
              }

              // Reached only when no exception was thrown above.
              wdo.clearModelAW();
           }
           catch (SQLException e)
           {
              // Any other SQLException propagates and leaves the entry in place; with this code
              // the entry is still removed below.
              if (e.getErrorCode() != 34344) // already detached
              {
                 e.fillInStackTrace();
                 throw e;
              }
           }

           m_details.remove(wdo);
       }
    }

    /**
     * Returns 1 without asking when the workspace is not dirty. Otherwise it shows a Yes/No/Cancel
     * warning worded for a write or read-only attachment and maps Yes to 1, No to 0, and Cancel or
     * a closed dialog to -1.
     */
    public int confirmDetachWorkspace(WorkspaceDO wkspDO, String wkspace)
    {
        int result = 1;
        String message = "";
        if ( isDirty(wkspDO, wkspace) )
        {
            if ( getAttachmentMode(wkspDO, wkspace) != READ_ONLY )
                message = "AW_ATTACHMENT_MANAGER.DETACH.TEXT";
            else
                message = "AW_ATTACHMENT_MANAGER.DETACH_READ_ONLY.TEXT";
            result = JOptionPane.showConfirmDialog( AwmFrame.getInstance(),
                                                    MiscUtils.getMessagePanel(ResourceUtils.getString(message)),
                                                    ResourceUtils.getString("AW_ATTACHMENT_MANAGER.DETACH.TITLE"),
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.WARNING_MESSAGE);
            if ( result == JOptionPane.YES_OPTION )
                result = 1;
            else if ( result == JOptionPane.NO_OPTION )
                result = 0;
            else
                result = -1;
       }
       return result;
    }

    /**
     * Returns 1 only for Yes; No or a closed dialog gives 0, and the data object and name are not
     * consulted.
     */
    public int confirmRollbackWorkspace(WorkspaceDO wkspDO, String wkspace)
    {
        int result = 0;
        String message = "";
        int index = 0;
        message = "AW_ATTACHMENT_MANAGER.ROLLBACK.TEXT";
        index = JOptionPane.showConfirmDialog( AwmFrame.getInstance(),
                                               MiscUtils.getMessagePanel(ResourceUtils.getString(message)),
                                               ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ROLLBACK.TITLE"),
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.WARNING_MESSAGE);
        if ( index == JOptionPane.YES_OPTION )
            result = 1;
        else
            result = 0;
       return result;
    }

    /**
     * Same mapping as confirmRollbackWorkspace, with the commit wording.
     */
    public int confirmCommitWorkspace(WorkspaceDO wkspDO, String wkspace)
    {
        int result = 0;
        String message = "";
        int index = 0;
        message = "AW_ATTACHMENT_MANAGER.COMMIT.TEXT";
        index = JOptionPane.showConfirmDialog( AwmFrame.getInstance(),
                    MiscUtils.getMessagePanel(ResourceUtils.getString(message)),
                    ResourceUtils.getString("AW_ATTACHMENT_MANAGER.COMMIT.TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
        if ( index == JOptionPane.YES_OPTION )
            result = 1;
        else
            result = 0;
        return result;
    }

    public void detachWorkspaceInThread(WorkspaceDO wdo,
                                        String workspace,
                                        boolean rollback) {
        // Input is frozen before the thread starts, and DetachWorkspaceThread releases it when it
        // ends, whether or not the detach succeeded.
        AwmFrame.getInstance().freezeInput(true);
        (new DetachWorkspaceThread(this, wdo, workspace, rollback)).start();
    }

    /**
     * Sends "update <workspace>" with the name as given, not upper-cased, and marks a writable
     * workspace dirty without touching the pending flag; an untracked workspace is only logged.
     */
    public void updateOnly(Connection cn, WorkspaceDO wdo, String workspace)
       throws SQLException
    {
       final String methodName = "AwAttachmentManager.updateOnly";
       AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
       if ( det == null )
       {
          Logger.logError(methodName,  "Workspace " + workspace + " isn't attached");
       }
       else
       {
          if ( det.getMode() != READ_ONLY )
             det.setDirty(true);
          Logger.logDebug(methodName, "Workspace = " + workspace);
          AwUtils.executeDML(cn, "update " + workspace);
       }
    }

    public void update(Connection cn, WorkspaceDO wdo,
                       String workspace, boolean fullupdate)
       throws SQLException
    {
       final String methodName = "AwAttachmentManager.update";
       AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
       if ( det == null )
       {
          Logger.logError(methodName, "Workspace " + workspace + " isn't attached");
       }
       else
       {
          // A deferred update only records the change: writable workspaces become dirty and
          // pending, and the frame is asked to show pending updates, but nothing is sent to the
          // database.
          if ( !fullupdate )
          {
             if ( det.getMode() != READ_ONLY )
             {
                det.setDirty(true);
                det.setUpdatePending(true);
             }
             AwmFrame.getInstance().reflectUpdatesPending();
          }
          else
          {
             Logger.logDebug(methodName, "Workspace = " + workspace);
             // Full update writes the workspace (also when updates are deferred), then ends the
             // transaction through the data object; clearing pending also clears dirty.
             updateOnly(cn, wdo, workspace);
             wdo.endTransaction();
             det.setUpdatePending(false);
          }
       }
    }

    public boolean areUpdatesPending()
    {
      // True as soon as any tracked workspace has a pending update; false for an empty table.
      boolean pending = false;
      Enumeration wsps = m_details.elements();
      while (wsps.hasMoreElements() && !pending)
      {
         pending = ((AttachmentDetails)wsps.nextElement()).isUpdatePending();
      }
      return pending;
    }

    /**
     * False for an untracked workspace.
     */
    public boolean areUpdatesPending(WorkspaceDO wdo, String workspace)
    {
      boolean pending = false;
        AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
        if ( det != null )
            pending = det.isUpdatePending();
      return pending;
    }

    public boolean isDirty()
    {
      boolean dirty = false;
      Enumeration wsps = m_details.elements();
      while (wsps.hasMoreElements() && !dirty)
      {
         dirty = ((AttachmentDetails)wsps.nextElement()).isDirty();
      }
      return dirty;
    }

    /**
     * False for an untracked workspace.
     */
    public boolean isDirty(WorkspaceDO wdo, String workspace)
    {
      boolean dirty = false;
      AttachmentDetails det = (AttachmentDetails)m_details.get(wdo);
      if ( det != null )
          dirty = det.isDirty();
      return dirty;
    }

    /**
     * Asks the session itself through "aw list" whether any workspace has changes, so changes this
     * class never recorded are also found; if the command fails the result is false.
     */
    public boolean isDirtyFromWorksheet(Connection cn)
    {
      boolean result = false;
      boolean done = false;
      int last = 0;
      int next = 0;
      String results = "";
      String str = "";

      // go to the worksheet and do an "aw list" to see what workspace are modified
      try
      {
         results = AwUtils.executeDMLGetOutput(cn, "aw list");
      }
      catch (SQLException sqle)
      {
          return result;
      }

      // break the results into its lines to make it easier to process
      while ( !done )
      {
         // Scans line by line and stops at the first line with "R/W CHANGED" after its first
         // character; text after the last newline is not examined, and a newline at position 0
         // ends the scan.
         next = results.indexOf("\n", last);
         if ( next > 0 )
         {
            str = results.substring(last,next);
            last = next + 1;
      		if ( str.indexOf("R/W CHANGED", 0) > 0 )
    		{
   				result = true;
   				done = true;
    		}
         }
         else
            done = true;
      }

      return result;
    }

    /**
     * Yes writes and commits the changes; if that fails an error is shown and false is returned.
     * Otherwise returns true for Yes or No, false for Cancel or a closed dialog.
     */
    public boolean confirmLoseWorksheetChanges(Connection cn)
    {
      boolean ret = false;
      int index = 0;

      index = JOptionPane.showConfirmDialog(
                                        AwmFrame.getInstance(),
         MiscUtils.getMessagePanel(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.OUTSTANDING_WKS_UPDATES.TEXT")),
         ResourceUtils.getString("APP.NAME"),
         JOptionPane.YES_NO_CANCEL_OPTION,
         JOptionPane.WARNING_MESSAGE);
      if ( index == JOptionPane.YES_OPTION )
      {
         try
         {
            // The update without a workspace name runs before the commit, so the changes are
            // written before the transaction ends.
            AwUtils.executeDML(cn, "update");
            AwUtils.executeDML(cn, "commit");
         }
         catch (SQLException se)
         {
            MiscUtils.showError( ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED"), se);
            return false;
         }
      }
      if ( index == JOptionPane.YES_OPTION ||
           index == JOptionPane.NO_OPTION )
         ret = true;
      return ret;
    }

    /**
     * Returns true without a dialog when nothing is dirty. For Yes it runs a full update and then
     * a detach on each dirty workspace, each on its own data object's connection; the first
     * SQLException stops the loop and is shown to the user. Yes and No return true even if saving
     * failed, and Cancel or a closed dialog returns false.
     */
    public boolean confirmLoseOutstandingUpdates()
    {
       boolean ret = true;

       if ( isDirty() )
       {
           int index = JOptionPane.showConfirmDialog(
                                        AwmFrame.getInstance(),
               MiscUtils.getMessagePanel(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.OUTSTANDING_UPDATES.TEXT")),
               ResourceUtils.getString("APP.NAME"),
               JOptionPane.YES_NO_CANCEL_OPTION,
               JOptionPane.WARNING_MESSAGE);
           if ( index == JOptionPane.YES_OPTION )
           {
               // Save all the attached workspaces.
               Logger.logDebug("AwAttachmentManager.confirmLoseOutstandingUpdates", "Saving all the Attached and Modified Workspaces");
        WorkspaceDO wdo;
               try
               {
                    Enumeration wsps = m_details.keys();
                    while ( wsps.hasMoreElements() )
                    {
                       wdo = (WorkspaceDO)wsps.nextElement();
                       String wsp = wdo.getName();
                       if ( isDirty(wdo, wdo.getName()) )
                        {
                            Logger.logDebug("AwAttachmentManager.confirmLoseOutstandingUpdates", "Updating : Workspace Name = " + wsp);

                            // The full update runs first so the changes are written and the
                            // transaction ended before the workspace is detached.
                            update(wdo.getConnection(), wdo, wsp, true);
                            detach(wdo.getConnection(), wdo, wsp, false);
                        }
                    }
               }
               catch (SQLException se)
               {
                  MiscUtils.showError( ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED"), se);
               }
           }
           if ( index == JOptionPane.YES_OPTION )
              ret = true;
           else if ( index == JOptionPane.NO_OPTION )
              ret = true;
           else
              ret = false;
       }
       return ret;
    }

    public void updateAllWorkspacesInThread() {
        // A null data object and name tell UpdateWorkspaceThread to update every tracked
        // workspace.
        updateWorkspaceInThread(null, null);
    }

    public void updateWorkspaceInThread(WorkspaceDO wkspDO, String wkspace) {
        // Input stays frozen until UpdateWorkspaceThread finishes, whether the update succeeds or
        // fails.
        AwmFrame.getInstance().freezeInput(true);
        (new UpdateWorkspaceThread(this, wkspDO, wkspace)).start();
    }

    public void removeWorkspace(WorkspaceDO wkspDO)
    {
        // Drops tracking for the workspace without sending a detach.
        m_details.remove(wkspDO);
    }

    /**
     * For each tracked key missing from the given table, records NOT_ATTACHED under a null data
     * object; a null table leaves everything unchanged.
     */
    public void resyncAttachModesOLD( Hashtable workspacesWithAttachModes )
    {
        if ( m_details != null )
        {
            Iterator iterator = m_details.keySet().iterator();
            if ( iterator != null )
            {
                String wkspace;
                while ( iterator.hasNext() )
                {
                    wkspace = (String)iterator.next();
                    if ( workspacesWithAttachModes != null &&
                         !workspacesWithAttachModes.containsKey(wkspace) )
                        setAttachmentMode(null, wkspace, AwAttachmentManager.NOT_ATTACHED);
                }
            }
        }
    }

    /**
     * Record for one workspace: the upper-cased name, the attach mode, and dirty and
     * update-pending flags that update sets and a full update clears.
     */
    class AttachmentDetails
   {
      public AttachmentDetails(String name, int mode)
      {
         m_name = name;
         m_mode = mode;
      }

      public String getName()
      {
         return m_name;
      }

      public void setMode(int mode)
      {
         m_mode = mode;
      }

      public int getMode()
      {
         return m_mode;
      }

      public void setDirty(boolean dirty)
      {
         m_dirty = dirty;
      }

      public boolean isDirty()
      {
         return m_dirty;
      }

      /**
       * Sets dirty to the same value, so clearing pending also clears dirty; only setDirty can
       * make a workspace dirty without it being pending.
       */
      public void setUpdatePending(boolean pending)
      {
         m_updatePending = pending;
         m_dirty = pending;
      }

      public boolean isUpdatePending()
      {
         return m_updatePending;
      }

        private String m_name = null;
        private int m_mode = AwAttachmentManager.NOT_ATTACHED;
        private boolean m_updatePending = false;
       private boolean m_dirty = false;
   }

}
