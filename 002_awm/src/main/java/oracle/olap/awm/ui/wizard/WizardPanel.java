package oracle.olap.awm.ui.wizard;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * The content panel of a wizard page. It carries the help topic of its page, so F1 in the page
 * opens that topic.
 */
public class WizardPanel extends JPanel
{
  /**
   * @param helpPage the help topic of the page
   */
  public WizardPanel(String helpPage)
  {
    // Goes through setWizardHelpPage so a null topic is handled the same way.
    setWizardHelpPage(helpPage);
  }

  /**
   * Changes the help topic of the page (e.g. when one panel serves two modes of a wizard).
   */
  public void setWizardHelpPage(String helpPage)
  {
    m_helpPage = helpPage;
    // A null topic is kept, but nothing is registered with AwmHelp.
    if (helpPage != null)
      AwmHelp.getInstance().setHelpID(this, helpPage);
  }

  public String getWizardHelpPage()
  {
    return m_helpPage;
  }

  private String m_helpPage;
}
