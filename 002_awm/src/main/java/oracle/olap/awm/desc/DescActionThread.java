/*
 * Action thread for the describe dialog; its action does no work and reports success whenever it
 * runs.
 */
package oracle.olap.awm.desc;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;

public class DescActionThread extends ThreadedDialogActionThread
{
  public DescActionThread(ThreadedDialog pDialog)
  {
    super(pDialog);
  }

  public boolean doAction(ThreadedDialog pDialog)
  {
    DescDialog dialog = (DescDialog) pDialog;

    return true;
  }

}
