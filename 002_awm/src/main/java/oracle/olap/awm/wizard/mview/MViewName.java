/*
 * Wizard page for entering a name. It wraps MViewNamePanel and rejects an empty name through
 * validateFields. On entry it relabels two wizard buttons and sets the help topic.
 */
package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class MViewName extends MViewWizardPage
{
  public MViewName(MViewWizard wizard)
  {
    m_wizard = wizard;
    // Instantiate the panel
    m_panel = new MViewNamePanel(wizard);
    String title = ResourceUtils.getString("MVIEW_WIZARD.PAGE.NAME.TITLE");
    initialise(m_panel, IMAGE, title);
  }
  
  public MViewNamePanel getPanel()
  {
    return m_panel;
  }

  /**
   * Returns the localized error message when the name field is empty and null otherwise. A name of
   * only spaces passes, because the length is checked without trimming.
   */
  protected String validateFields()
  {
    String error = null;
    if (m_panel.getName().length() == 0)
      error = ResourceUtils.getString("MVIEW_WIZARD.PAGE.NAME.ERROR.EMPTY");
    return error;
  }

  protected void onEnterPage()
  {
    // Buttons 4 and 5 get the Next and Finish labels on every entry, because MViewReviewObjects
    // relabels the same two buttons.
    m_wizard.setButtonsText(4,
                          ResourceUtils.getString("WIZARD_NEXT"));
    m_wizard.setButtonsText(5,
                          ResourceUtils.getString("WIZARD_FINISH"));

    getWizard().setHelpID("wizard_aggplan_name");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  protected void onLeavePage()
  {
  }

  private MViewNamePanel m_panel = null;
  private static final String IMAGE = "awImport.gif";
  private MViewWizard m_wizard;
}
