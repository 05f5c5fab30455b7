package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

/** Runs the create or apply action of a CreateDialogHost. */
public class CreateDialogHostActionThread extends ThreadedDialogActionThread
{
  /**
   * @param dialog ThreadedDialog
   */
  public CreateDialogHostActionThread(ThreadedDialog dialog)
  {
    super(dialog);
  }
  /**
   * @param dialog ThreadedDialog
   * @return true if no validation error occurred
   */
  public boolean doAction(ThreadedDialog dialog)
  {
    CreateDialogHost cdhost = (CreateDialogHost)dialog;
    PropertyViewer pv = cdhost.getPropertyViewer();
    ValidationError ve = null;
    if (cdhost.m_editMode)
    {
      // Edit mode reports no validation error here, so the dialog always counts the action as
      // done.
      pv.doApplyActionInThread(null);
    } else
    {
      ve = pv.doCreateAction();
    }
    // Set even when null, so an error from an earlier attempt does not stay behind.
    setErrorContext(ve);
    // Returning false keeps the dialog open and leads to dialogCannotBeDismissed().
    return (ve == null);
  }
  
}
