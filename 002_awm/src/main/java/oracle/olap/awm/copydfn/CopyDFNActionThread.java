package oracle.olap.awm.copydfn;

import java.sql.SQLException;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;

/**
 * <p>Title: CopyDFNActionThread.java - holds and runs the action thread for creating CopyDFNs
 *
 * <p>Description: CopyDFNActionThread.java -  copies the definition of an object into a new object
 */

// Runs the copydfn DML outside of the Swing event thread

public class CopyDFNActionThread extends ThreadedDialogActionThread
{
	public CopyDFNActionThread( ThreadedDialog thread )
	{	super( thread );

	}
/**
 * Runs off the event thread. Returns true only when the attach, the copydfn and the navigator
 * refresh all finish without an exception. Any failure shows an error and returns false.
 */
public boolean doAction(ThreadedDialog dialog)
  {

    // The action thread is only built by CopyDFNDialog.getActionThread, so this cast holds for
    // dialogs created through that path.
    CopyDFNDialog copydfnDialog = (CopyDFNDialog)dialog;
    String sourceObjectName, destObjectName;

    StringBuffer attachCommand; // DML command to the NativeServer  -- Attach
    StringBuffer dmlCommand; // DML command to the NativeServer -- CopyDFNCommand

    try
    {

      /* Get the workspace information from the copydfnDialog entry data
       * Use them to attach to the workspace in the NativeServer
       * Create the source name from the source object selected
       * Create the destination name from the destination copyDFNName
       * Build the DML string using the form copyDFN <Destination Name> <Source Name>
       */

      /* ******************************************************************************
       *  Attach to the workspace using the AW Attach DML
       * ******************************************************************************
       */

      String workspaceOwner = ((CopyDFNDialog)dialog).getWorkspaceDO().getOwner(); // workspace owner
      // Owner and name are joined as owner.name, so the attach names the workspace in that owner's
      // schema. For example, owner SCOTT and workspace SALES give "aw attach SCOTT.SALES".
      String workspaceName = ((CopyDFNDialog)dialog).getWorkspaceDO().getName(); // workspace name

      // Attach to the workspace and then execute the copyDFNCommand

      attachCommand = new StringBuffer( "aw attach "); // create the AW Attach command
      attachCommand.append( workspaceOwner);
      attachCommand.append( ".");
      attachCommand.append( workspaceName);

      System.out.println("In CopyDFNActionThread.java - Executing the DML Command = " + attachCommand.toString());

      // The attach must run before copydfn on the same connection, so that the source and
      // destination names resolve inside this workspace.
      AwUtils.executeDML((((CopyDFNDialog)dialog).getWorkspaceDO().getConnection()),attachCommand.toString());

      /* ******************************************************************************
       *  Create the copydfn command string using the selected source and
       *  new copyDFNName
       * ******************************************************************************
       */

      sourceObjectName = ((CopyDFNDialog)dialog).getSourceObjectName();
      // The destination name was copied from the panel in getActionThread before this thread
      // started. It may be any non-empty text, because the OK button only checks length.
      destObjectName = ((CopyDFNDialog)dialog).getDestinationObjectName();

      // The destination comes first and the source second, so "copydfn NEWCUBE CUBE1" defines
      // NEWCUBE like CUBE1. Swapping them would reverse the copy.
      dmlCommand = new StringBuffer( "copydfn ");  // create the copyDFNName DML Command
      dmlCommand.append( destObjectName);
      dmlCommand.append( " ");
      dmlCommand.append( sourceObjectName);

      System.out.println("In CopyDFNActionThread.java - Executing the DML Command = " + dmlCommand.toString());

      /* ******************************************************************************
       *  Execute the full DML string -- copyDFNName ...
       * ******************************************************************************
       */
      AwUtils.executeDML(
          (((CopyDFNDialog)dialog).getWorkspaceDO().getConnection()),
          dmlCommand.toString());

      /* ******************************************************************************
       *  Refresh the Object navigator
       * ******************************************************************************
       */

      BaseNode seletedNode = (AwmFrame.getInstance().getNavigator()).getSelectedNode();


       // Refresh the DOs in the navigator
      (AwmFrame.getInstance().getNavigator()).refreshDataObjects(seletedNode.getDataObject().getClass(), null);

       ((AwDataObject)seletedNode.getDataObject()).getWorkspaceDO().endTransaction();
       // The transaction is ended only after the copy and the refresh succeed. On the exception
       // paths below it is left open.
       return true;

     }//end try

    catch (SQLException sqlex)
    {
      // Database errors are logged with their vendor error code and then shown without an owning
      // dialog.
      System.out.println("In CopyDFNActionThread.java - SQLException = " + sqlex.getMessage());
      System.out.println("In CopyDFNActionThread.java - SQLException Error Code = " + sqlex.getErrorCode());
      MiscUtils.showErrorFromException( sqlex );

      return false;
    }

    catch (Exception ex)
    {

        // Any other exception is shown against this dialog, without a message of its own.
        MiscUtils.showError((String)null, ex, dialog);

        return false;
    }

  }//end doaction
}//end CopyDFNActionThread
