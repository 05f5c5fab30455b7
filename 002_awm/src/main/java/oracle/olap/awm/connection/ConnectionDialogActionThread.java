package oracle.olap.awm.connection;

import java.sql.SQLException;

import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Extends ThreadedDialogActionThread, specific to ConnectonDialog.
 *
 */
 public class ConnectionDialogActionThread extends ThreadedDialogActionThread
 {

     /**
      * Constructor.
      *
      * @param dialog dialog to which actions apply
      */
     public ConnectionDialogActionThread(ThreadedDialog dialog)
     {
         // This thread is only used with ConnectionDialog instances, which doAction casts to.
         super(dialog);
     }

     // public -------------------------------------------------------

     /**
      * Perform actions specific to ConnectionDialog.
      *
      * @param dialog dialog on which actions are to be performed
      *
      * @return <code>true</code> if the dialog can be dismissed
      */
     public boolean doAction(ThreadedDialog dialog)
     {
         boolean rc = false;
         java.sql.Connection tmp = null;
         // dbUrl and tmp are not read after assignment.
         String dbUrl="foo";
         BusyBarDialog progressDialog = null;
         // connect to database and store connection details
         try {
             ConnectionDetails connectDetails = ((ConnectionDialog) dialog).getConnectionDetails();
             progressDialog = new BusyBarDialog(dialog,
             ResourceUtils.getString("CONNECTING.TO.DATABASE"),
             ResourceUtils.getString("CONNECTING.TO.DATABASE_PARAM",connectDetails.getService()));
			 // The busy bar runs only while the connection attempt is in progress.
			 progressDialog.start();		
             // On failure this throws SQLException, so rc stays false and the details are not
             // saved.
             ConnectionManager.getInstance().connect(connectDetails);
             tmp =  ConnectionManager.getInstance().getConnectionTemp();
                 rc = true;
                 // save connection details
                 ((ConnectionDialog) dialog).saveConnectionDetails(connectDetails);
     } catch (SQLException ex) {
             // The dialog reads this error context in dialogCannotBeDismissed to build the
             // message.
             setErrorContext(ex);
             return false;
     }
     finally
     {
         // If an exception is thrown before the busy bar is created, progressDialog is still null
         // and this line throws NullPointerException.
         progressDialog.stop();
     }

         return rc;
     }

}
