package oracle.olap.awm.eif.eifexport;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JTextArea;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.eif.EifDialogActionThread;
import oracle.olap.awm.eif.EifError;
import oracle.olap.awm.eif.EifParams;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;

/**
 * Background thread of the export dialog: attaches the chosen workspace (read only unless it is
 * attached already), changes to the chosen directory and runs the EXPORT command built from the
 * dialog's parameters, showing the engine's output on the output tab.
 */
public class ExportDialogActionThread extends EifDialogActionThread
{
  public ExportDialogActionThread(ThreadedDialog threadedDialog)
  {
    super(threadedDialog);
  } // ExportDialogActionThread

  protected EifError doExportOrImport(ThreadedDialog threadedDialog, EifParams eifParams)
  {
    // Null means there is nothing to report; a listing or a failure replaces it.
    EifError errorContext = null;
    String output = ""; //$NON-NLS-1$
    try
    {
      Connection connection = eifParams.getWorkspaceDO().getConnection();
      String command = buildCommand(eifParams);
      // Checked before the export runs, so a listing keeps the dialog open even when it succeeds;
      // 2 is EifError.OUTPUT_TO_SHOW. A failure below replaces this outcome.
      if (eifParams.get(ExportDialog.LIST).equals("Y")) //$NON-NLS-1$
      {
        // A listing keeps the dialog open so the user can read it on the output tab.
        errorContext = new EifError(2, null, null, null, null, null);
      } // if

      // Attached before the directory change and the EXPORT; an attachment already in place keeps
      // its own mode, which the finally block reads back.
      AwAttachmentManager.getInstance().attach(connection, eifParams.getWorkspaceDO(),
                                               eifParams.get(ExportDialog.WORKSPACE_NAME),
                                               AwAttachmentManager.READ_ONLY);
      // The directory goes in as a quoted DML literal, so a quote or backslash in it cannot end
      // the text early.
      AwUtils.executeDML(connection, "cda " + toDmlTextLiteral(eifParams.get(ExportDialog.DIRECTORY))); //$NON-NLS-1$
      // The engine's output is shown on the output tab whether or not a listing was asked for.
      output = AwUtils.executeDMLGetOutput(connection, command);
      ((ExportDialog)threadedDialog).setExportOccurred(true);
    } // try
    catch (SQLException e)
    {
      // 1 is EifError.IMPORT_EXPORT_ERROR; it replaces any listing outcome, and the tab then shows
      // the stack trace instead of engine output.
      errorContext = new EifError(1, "EIF_EXPORT_DIALOG.ERROR.EXPORT_FAILED", null, null, null, e); //$NON-NLS-1$
      output = MiscUtils.getStackTrace(e, true);
    } // catch
    finally
    {
      // Copied to a final local so the anonymous Runnable can use it.
      final String capturedOutput = output;
      final JTextArea logTextArea = ((ExportDialog)threadedDialog).getLogTextArea();
      // Sets the text on the event thread and waits, so the log is in place before the outcome is
      // returned.
      MiscUtils.invokeInEventThreadAndWait(new Runnable()
      {
        public void run()
        {
          logTextArea.setText(capturedOutput);
        }
      });
      // The frame keeps the mode the workspace ended up attached in (an existing attachment keeps
      // its own mode).
      int mode = AwAttachmentManager.getInstance().getAttachmentMode(eifParams.getWorkspaceDO());
      // Runs after a failure too, since the attach may have succeeded before the failing step.
      if (mode != AwAttachmentManager.NOT_ATTACHED)
      {
        AwmFrame.getInstance().setAttachmentMode(eifParams.getWorkspaceDO(),
                                                 eifParams.get(ExportDialog.WORKSPACE_NAME), mode);
      } // if
    } // finally
    return errorContext;
  } // doExportOrImport

  /**
   * Builds the EXPORT command, e.g.
   * <code>export all to eif file 'sales.eif' list noprop rewrite filesize 10 M</code>.
   */
  static String buildCommand(EifParams eifParams)
  {
    StringBuffer sb = new StringBuffer("export "); //$NON-NLS-1$
    // Flags are compared with "Y"; any other value, including an empty string, leaves the option
    // out.
    if (eifParams.get(ExportDialog.ALL_OBJECTS).equals("Y")) //$NON-NLS-1$
    {
      sb.append("all "); //$NON-NLS-1$
    } // if
    else
    {
      sb.append(eifParams.get(ExportDialog.OBJECT_NAME)).append(" "); //$NON-NLS-1$
    } // else
    sb.append("to eif file ").append(toDmlTextLiteral(eifParams.get(ExportDialog.FILENAME))); //$NON-NLS-1$
    sb.append(eifParams.get(ExportDialog.LIST).equals("Y") ? " list" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    sb.append(eifParams.get(ExportDialog.NO_PROP).equals("Y") ? " noprop" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    sb.append(eifParams.get(ExportDialog.REWRITE).equals("Y") ? " rewrite" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Trimmed, so a blank size leaves out both filesize and its units; a non-blank size is passed
    // as typed.
    String fileSize = eifParams.get(ExportDialog.FILESIZE).trim();
    if (fileSize.length() > 0)
    {
      sb.append(" filesize ").append(fileSize); //$NON-NLS-1$
      String units = eifParams.get(ExportDialog.UNITS);
      // Units given as the text "null" count as none, so e.g. "filesize 10" is written without
      // units.
      if (units.length() > 0 && !units.equals("null")) //$NON-NLS-1$
      {
        sb.append(" ").append(units); //$NON-NLS-1$
      } // if
    } // if
    return sb.toString();
  } // buildCommand

  /**
   * Builds a quoted OLAP DML text literal, escaping backslashes and quotes.
   */
  private static String toDmlTextLiteral(String value)
  {
    // Two extra characters for the quotes; escapes may grow it further. E.g. it's becomes 'it\'s'.
    StringBuffer literal = new StringBuffer(value.length() + 2);
    literal.append('\'');
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\\' || c == '\'')
      {
        literal.append('\\');
      } // if
      literal.append(c);
    } // for
    literal.append('\'');
    return literal.toString();
  } // toDmlTextLiteral
} // ExportDialogActionThread
