/*
 * Options page that wraps MViewOptionsPanel. It reuses the name page's title resource and help
 * topic, and on entry it relabels buttons 4 and 5 to Next and Finish.
 */
package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class MViewOptions extends MViewWizardPage
{
  public MViewOptions(MViewWizard wizard)
  {
    m_wizard = wizard;
    // Instantiate the panel
    m_panel = new MViewOptionsPanel(wizard);
    String title = ResourceUtils.getString("MVIEW_WIZARD.PAGE.NAME.TITLE");
    initialise(m_panel, IMAGE, title);
  }
  
  public MViewOptionsPanel getPanel()
  {
    return m_panel;
  }

  /**
   * Always returns null, so this page never blocks advancing.
   */
  protected String validateFields()
  {
    String error = null;
    return error;
  }

  protected void onEnterPage()
  {
    m_wizard.setButtonsText(4,
                          ResourceUtils.getString("WIZARD_NEXT"));
    m_wizard.setButtonsText(5,
                          ResourceUtils.getString("WIZARD_FINISH"));

    getWizard().setHelpID("wizard_aggplan_name");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  protected void onLeavePage()
  {
    if (m_panel.getMVChoice() != 2)
    {
      System.out.println("MViewOptions.onLeavePage(): show custom page");

   }
  }

  private MViewOptionsPanel m_panel = null;
  private static final String IMAGE = "awImport.gif";
  private MViewWizard m_wizard;
}
