/*
 * Hosts an EnableDialogPanel for a single workspace and runs the enabling work on an
 * EnableDialogActionThread returned by getActionThread. The constructor stores the workspace
 * object and builds the panel, and the action thread reads both back through the getters. When the
 * work fails, dialogCannotBeDismissed reports the recorded error context. If that context is a
 * SQLException, it first asks the workspace's connection for the server's PL/SQL error text.
 */
package oracle.olap.awm.olapi;

import java.awt.Frame;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public
class  EnableDialog extends ThreadedDialog
{
  public EnableDialog( Frame frame, WorkspaceDO workspaceDO )
  {
    super( frame, ResourceUtils.getString( "ENABLE_DIALOG.NAME" ), 7 );
    m_workspaceDO = workspaceDO;

    setResizable( false );

    setSize( 200, 200 );
    // The panel gets this dialog and the workspace name; m_workspaceDO is assigned first so the
    // getters work as soon as the panel exists.
    m_panel = new EnableDialogPanel( this, workspaceDO.getName() );
    setContent( m_panel );
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  public String getWorkspaceOwner()
  {
    return m_workspaceDO.getOwner();
  }

  public EnableDialogPanel getPanel()
  {
    return m_panel;
  }

  /**
   * A non-SQLException error context is shown by its text, or null is passed on as is. A
   * SQLException is shown alongside the server's PL/SQL error text.
   */
  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
    SQLException sqle = null;
    if( !(getErrorContext() instanceof SQLException) )
    {
      MiscUtils.showError( getErrorContext() == null ? null : getErrorContext().toString(), null );
    }
    else
    {
      if( getErrorContext() != null )
        sqle = (SQLException)getErrorContext();

      String errorText = "";
      // The server text is read over the same connection the enabling work used; null or empty
      // text falls back to the generic failure message.
      String msg = AwUtils.executeDMLToGetPLSQLErr( m_workspaceDO.getConnection() );

      if( ( msg != null ) && ( msg.length() != 0 ) )
      {
         errorText = MessageFormat.format( ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED_WITH_ERROR" ),
                                           msg );
      }
      else
      {
         errorText = ResourceUtils.getString( "ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
      }
      MiscUtils.showError( errorText, sqle );
    }
  }

  protected ThreadedDialogActionThread getActionThread()
  {
    // Each call builds a new thread object bound to this dialog, which the thread casts to
    // EnableDialog.
    return new EnableDialogActionThread( this );
  }

  private static final String APP_ICON_FILENAME = "appIcon.gif";

  public static final String ENABLE_IMMEDIATE_LOG_FILE_NAME = "AwmEnableImmediate.log";

  private EnableDialogPanel m_panel = null;
  private String m_workspace = null;
  private String m_workspaceOwner = null;
  private WorkspaceDO m_workspaceDO = null;
}
