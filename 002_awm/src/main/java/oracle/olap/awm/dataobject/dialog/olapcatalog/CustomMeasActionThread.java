package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.sql.SQLException;

import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.olapi.EnableDialogActionThread;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.Logger;

/**
 * Action thread that executes the action of the dialog
 */
public class CustomMeasActionThread extends EnableDialogActionThread {
   
   public CustomMeasActionThread(ThreadedDialog dialog) {
      super(dialog);  //Just creates the thread
      m_dialog = (CustomMeasDialog) dialog;  //Save the dialog
   }

   /**
    * Does the creation of the custom measure
    */
   public boolean doAction(ThreadedDialog dialog) {
      //Do the creation of the custom measure.
      try {
         createCustomMeasure();
      }catch(SQLException ex) {
         // A SQLException is only recorded as error context here; the method still goes on to
         // super.doAction and returns true, so failure is reported through that context, not the
         // return value.
         setErrorContext(ex);
      }

      Logger.logDebug("CustomMeasActionThread.doAction","Calling super.doAction");
      super.doAction(dialog);
      return true;
   }

   /**
    * Does the creation of the Custom Measure in the database.
    *
    */
   public void createCustomMeasure() throws SQLException {
      String customMeasName = m_dialog.getCustomMeasPanel().getCustomMeasureName();
      String formulaExpression = m_dialog.getCustomMeasPanel().getFormulaExpression().trim();
      String viewName = m_dialog.getWorkspaceDO().getOwner()+
                        "."+ m_dialog.getCustomMeasPanel().getViewName();
      String cubeName = m_dialog.getWorkspaceDO().getOwner()+"."+m_dialog.getWorkspaceDO().getName();
      // The cube name is the workspace owner and workspace name joined by a dot, and the view name
      // is qualified with the same workspace owner, e.g. owner SCOTT, workspace SALES and view V1
      // give SCOTT.SALES and SCOTT.V1.
      CubeBO.createCustomMeasure(m_dialog.getWorkspaceDO().getConnection(), cubeName,customMeasName,formulaExpression,"PERMANENT",viewName);
      // Commits on the workspace connection, so any other uncommitted work on that shared
      // connection is committed with the new measure.
      m_dialog.getWorkspaceDO().getConnection().commit();
   }      

   protected void setCubesInAW(ThreadedDialog dialog) {
     // Records only the cube this dialog was opened for; the dialog argument is not used.
     m_cubesInAW.addElement(m_dialog.getAwCubeDO());
   }

   ///////////////////// private data ///////////////////////////////

   private CustomMeasDialog m_dialog = null;
}
