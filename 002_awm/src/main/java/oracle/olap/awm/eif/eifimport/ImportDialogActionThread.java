/*
 * Carries out an EIF import for ImportDialog on its action thread. It assembles an OLAP DML import
 * command from EifParams, attaches the workspace in the requested mode, switches to the chosen
 * directory alias with cda, runs the command and captures its output, then updates the attachment.
 * On SQLException the stack trace replaces the output. The finally block always puts the output in
 * the dialog's log area on the event thread and records the attach mode on the frame. The return
 * value is null, or the EifError describing the outcome.
 */
package oracle.olap.awm.eif.eifimport;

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

public class ImportDialogActionThread extends EifDialogActionThread {
    
  public ImportDialogActionThread(ThreadedDialog threadedDialog) {
    super(threadedDialog);
  }
  
  // IMPORT EIF ACTION
  
  protected EifError doExportOrImport(ThreadedDialog threadedDialog, EifParams eifParams) {
    
    EifError errorContext = null;
    String output = "";    
    // If an exception comes before the mode mapping, the finally block reports mode 0.
    int attachModeInt=0;
    try {
      
      Connection connection;
      
      connection = eifParams.getWorkspaceDO().getConnection();
      
      StringBuffer sb;
      
      sb = new StringBuffer();
      
      sb.append("import ");
      
      // Every flag is compared with "Y", so each parameter read here must be non-null. For
      // example, all objects, file data.eif, replace with delete, data only, into SCOTT.SALES
      // yields "import all from eif file 'data.eif' replace delete data into SCOTT.SALES".
      if(eifParams.get(ImportDialog.ALL_OBJECTS).equals("Y")){
        sb.append("all ");
      }
      else {
        sb.append(eifParams.get(ImportDialog.OBJECT_NAME)).append(" ");
      }
      
      sb.append("from eif file ").append(toDmlTextLiteral(eifParams.get(ImportDialog.FILENAME))).append(" ");
      
      // Match, append and replace are tested in that order, so only the first set flag is emitted.
      // Delete is added only after replace.
      if(eifParams.get(ImportDialog.MATCH).equals("Y")){
        sb.append("match ");
      }
      else if (eifParams.get(ImportDialog.APPEND).equals("Y")) {
        sb.append("append ");
      }
      else if(eifParams.get(ImportDialog.REPLACE).equals("Y")){
        sb.append("replace ");
        if(eifParams.get(ImportDialog.DELETE).equals("Y")) {
          sb.append("delete ");
        }
      }
      
      if(eifParams.get(ImportDialog.LIST).equals("Y")) {
        sb.append("list ");
        if(eifParams.get(ImportDialog.ONLY).equals("Y")){
          sb.append("only ");
        }
        // With list set, a successful run still returns this code-2 EifError instead of null.
        errorContext = new EifError(2, null,null, null, null, null);
      }
            
      sb.append(eifParams.get(ImportDialog.DATA).equals("Y") ? "data " : "");
      sb.append(eifParams.get(ImportDialog.DEFINITIONS).equals("Y") ? "dfns " : "");
      
      sb.append(eifParams.get(ImportDialog.UPDATE).equals("Y") ? "update " : "");
      sb.append(eifParams.get(ImportDialog.NO_PROP).equals("Y") ? "noprop " : "");
      sb.append(eifParams.get(ImportDialog.NA_SKIP).equals("Y") ? "naskip " : "");
      
      sb.append("into ").append(eifParams.get(ImportDialog.WORKSPACE_NAME));


        // Map the attach mode name to the attachment manager's mode
        // (0 = read only, 1 = read write, 2 = read write exclusive)
        //

        String attachModeName = eifParams.get(ImportDialog.ATTACH_MODE);

        // Any value other than ro or rw, including an unrecognised code, maps to mode 2.
        if(attachModeName.equals(ImportDialog.ATTACH_MODE_RO))
          attachModeInt = 0;
        else if(attachModeName.equals(ImportDialog.ATTACH_MODE_RW))
          attachModeInt = 1;
        else
          attachModeInt = 2;
      
      // Attach and cda both run before the import, so the command finds both the workspace and the
      // file's directory.
      AwAttachmentManager.getInstance().attach(connection, eifParams.getWorkspaceDO(), eifParams.get(ImportDialog.WORKSPACE_NAME), attachModeInt);
      
      AwUtils.executeDML(connection, new StringBuffer().append("cda ").append(toDmlTextLiteral(eifParams.get(ImportDialog.DIRECTORY))).toString());
      
      // Excecute the dialog's statement and return the output
      
      output = AwUtils.executeDMLGetOutput(connection, sb.toString());
      

      AwAttachmentManager.getInstance().update(connection, eifParams.getWorkspaceDO(), eifParams.get(ImportDialog.WORKSPACE_NAME), true);

      // Only "list only", which lists without loading, leaves importOccurred false.
      if((!eifParams.get(ImportDialog.LIST).equals("Y") || !eifParams.get(ImportDialog.ONLY).equals("Y"))) {
        ((ImportDialog)threadedDialog).setImportOccurred(true);
      }
      
    }
    catch (SQLException e) {
      e.fillInStackTrace();
      errorContext = new EifError(1, 
        "EIF_IMPORT_DIALOG.ERROR.IMPORT_FAILED", null, null, null, e);
      output = MiscUtils.getStackTrace(e, true);
      // The finally block still runs before this return, so the stack trace reaches the log area.
      return errorContext;
    }
    finally {

      // Display the output on the output tab, even if errors occurred

      final String capturedOutput = output;
      
      final JTextArea logTextArea = ((ImportDialog)threadedDialog).getLogTextArea();
      
      // The log text area is a Swing component, so it is updated on the event thread. The output
      // is copied into a final local because the anonymous class can read only final locals.
      Runnable callback = new Runnable() {
        public void run() {
          logTextArea.setText(capturedOutput);
        }
      };
      
      // Invoke the callback
      
      MiscUtils.invokeInEventThreadAndWait(callback);

    // Runs on both success and failure, using whatever mode was mapped before any exception.
    AwmFrame.getInstance().setAttachmentMode(eifParams.getWorkspaceDO(), 
          eifParams.get(ImportDialog.WORKSPACE_NAME), attachModeInt);
    
    }
      
    return errorContext;
  }

  // Builds a quoted OLAP DML text literal, escaping backslashes and quotes

  private static String toDmlTextLiteral(String value) {
    // Escapes each backslash and single quote with a backslash and wraps the result in quotes, so
    // a'b\c becomes 'a\'b\\c'. The initial capacity covers the two quotes, and the buffer grows
    // when escapes are added.
    StringBuffer literal = new StringBuffer(value.length() + 2);
    literal.append('\'');
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '\'') {
        literal.append('\\');
      }
      literal.append(c);
    }
    literal.append('\'');
    return literal.toString();
  }
  
}
