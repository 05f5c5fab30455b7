package oracle.olap.awm.wizard.aggplanner;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanPageWelcome extends AggWizardPage
{
  /**
   * Creates the welcome page of the AggPlanWizard
   */
  public AggPlanPageWelcome(AggPlanWizard wizard)
  {
    m_panel = new AggPlanPageWelcomePanel(wizard);
    String title = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.WELCOME.TITLE");
    initialise(m_panel, IMAGE, title);
  }

  /**
   * Buttons 4 and 5 are relabelled on every entry because the review page sets them to Finish and
   * Close.
   */
  protected void onEnterPage()
  {
    // Set the button labels
    getAggPlanWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
    getAggPlanWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
    
    // A non-null AggPlanDO means edit mode, which uses the wizard_aggedit_ help ids, e.g.
    // "wizard_aggedit_welcome".
    final String helpIDRoot = ((AggPlanWizard)getWizard()).getAggPlanDO() != null ? "wizard_aggedit_" : "wizard_aggplan_";
    getWizard().setHelpID(helpIDRoot+"welcome");
    AwmHelp.getInstance().getHelpID(getWizard());


  }

  /** The panel associated with this page. */
  private  AggPlanPageWelcomePanel m_panel = null;

  /**
   * The name of the image file to display in the wizard pane.
   */
  private final static String IMAGE = "awImport.gif";
}
