/*
 * Review page that wraps MViewReviewObjectsPanel. On entry it relabels button 4 to Finish and
 * button 5 to Close, unlike the name, options and welcome pages, which use Next and Finish.
 */
package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.util.ResourceUtils;

public class MViewReviewObjects extends MViewWizardPage
{
  public MViewReviewObjects(MViewWizard wizard)
  {
    m_panel = new MViewReviewObjectsPanel(wizard);
    initialise(m_panel, IMAGE,
               ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.TITLE"));
  }

  protected void onEnterPage()
  {
    getWizardObject().setButtonsText(4,
                          ResourceUtils.getString("WIZARD_FINISH"));
    getWizardObject().setButtonsText(5,
                          ResourceUtils.getString("WIZARD_CLOSE"));
  }
  protected void onLeavePage()
  {
  }

  private MViewReviewObjectsPanel m_panel = null;
  private static final String IMAGE = "awImport.gif";

}
