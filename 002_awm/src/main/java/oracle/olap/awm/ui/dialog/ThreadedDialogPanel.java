package oracle.olap.awm.ui.dialog;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * The content panel of a ThreadedDialog. It keeps its dialog, so that the panel can enable the
 * dialog's buttons, freeze it, or dismiss it, and it carries the dialog's help topic.
 */
public class ThreadedDialogPanel extends JPanel
{
  /**
   * @param dialog the dialog this panel is the content of
   * @param helpID the help topic of the dialog
   */
  public ThreadedDialogPanel(ThreadedDialog dialog, String helpID)
  {
    m_dialog = dialog;
    // Goes through setHelpID, so a null topic is kept but registers nothing.
    setHelpID(helpID);
  }

  /**
   * Returns the dialog this panel is the content of.
   */
  public ThreadedDialog getDialog()
  {
    return m_dialog;
  }

  /**
   * Sets the help topic shown for this panel (F1 or the dialog's Help button).
   */
  public void setHelpID(String helpID)
  {
    m_helpID = helpID;
    // A null topic is stored, so getHelpID returns null, but nothing is bound with AwmHelp.
    if (helpID != null)
      AwmHelp.getInstance().setHelpID(this, helpID);
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  private ThreadedDialog m_dialog;
  private String m_helpID;
}
