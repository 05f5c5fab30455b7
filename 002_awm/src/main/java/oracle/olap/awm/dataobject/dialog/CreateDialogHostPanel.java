package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;

/**
 * The panel side of a CreateDialogHost: it carries the dialog's help topic for the property
 * viewer the dialog hosts, so that help asked for anywhere in the dialog shows the viewer's topic.
 */
public class CreateDialogHostPanel extends ThreadedDialogPanel
{
  /**
   * @param host CreateDialogHost
   * @param pv PropertyViewer
   */
  public CreateDialogHostPanel(CreateDialogHost host, PropertyViewer pv)
  {
    // The viewer's own panels get the topic from PropertyViewer.setHelpID.
    super(host, null);
  }

  /**
   * Sets the help topic on this panel and on the dialog's root pane.
   * @param helpID String
   */
  public void setHelpID(String helpID)
  {
    super.setHelpID(helpID);
    // Before the panel sits in a dialog getDialog() can be null; a null topic is passed to super
    // but never set on the root pane.
    if (helpID != null && getDialog() != null)
    {
      // On the root pane, help asked for from any component of the dialog resolves to this topic.
      AwmHelp.getInstance().setHelpID(getDialog().getRootPane(), helpID);
    }
  }
}
