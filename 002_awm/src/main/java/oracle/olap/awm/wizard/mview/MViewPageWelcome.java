/*
 * Welcome page that wraps MViewPageWelcomePanel. On entry it relabels buttons 4 and 5 to Next and
 * Finish and sets the welcome help topic.
 */
package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class MViewPageWelcome extends MViewWizardPage
{
  public MViewPageWelcome(MViewWizard wizard)
  {
    m_panel = new MViewPageWelcomePanel(wizard);

    String title = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.WELCOME.TITLE");
    initialise(m_panel, IMAGE, title);
  }

  protected void onEnterPage()
  {
    getWizardObject().setButtonsText(4,
                          ResourceUtils.getString("WIZARD_NEXT"));
    getWizardObject().setButtonsText(5,
                          ResourceUtils.getString("WIZARD_FINISH"));
    
    getWizard().setHelpID("wizard_aggplan_welcome");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  private MViewPageWelcomePanel m_panel = null;
  private static final String IMAGE = "awImport.gif";
}
