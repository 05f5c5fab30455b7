package oracle.olap.awm.eif;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

/**
 * Background thread that validates the parameters and fires of the import and export of data.
 */
public class EifDialogActionThread extends ThreadedDialogActionThread
{
  /**
   *  Creates an action thread that will do the EXPORT or the IMPORT.
   *  @param pDialog - dialog that owns the thread and the dialog panel.
   */
  public EifDialogActionThread(ThreadedDialog pDialog)
  {
    super(pDialog);
  } // EifDialogActionThread

  /**
   *  Verifies that the input of all fields in the dialog panel is valid and fires off either
   *  EXPORT or IMPORT.
   *  @param pDialog - dialog that owns the thread and the dialog panel.
   *  @return true if the EXPORT/IMPORT was successfully executed; false otherwise.
   */
  public boolean doAction(ThreadedDialog pDialog)
  {
    EifDialogPanel panel = (EifDialogPanel) pDialog.getContent();
    EifError error = panel.validateTabs();
    if (error == null)
    {
      EifParams eifParams = new EifParams();
      panel.populateEifParams(eifParams);
      System.out.println("Params for Import/Export = "+eifParams.toString());
      error = doExportOrImport(pDialog, eifParams);
    } // if
    // A failure from validation or from the export/import is stored so the dialog can show it and
    // focus the offending field.
    if (error != null)
    {
      setErrorContext(error);
    } // if
    return (error == null);
  } // doAction

  /**
   *  Performs either the export or import of data.
   *  @param pDialog - owning dialog.
   *  @param eifParams - table of the eifParams.
   *  @return null if the EXPORT/IMPORT was successfully executed; EifError otherwise.
   */
  protected EifError doExportOrImport(ThreadedDialog pDialog, EifParams eifParams)
  {
    // This base version always succeeds; subclasses supply the real work.
    return null;
  } // doExportOrImport

};
