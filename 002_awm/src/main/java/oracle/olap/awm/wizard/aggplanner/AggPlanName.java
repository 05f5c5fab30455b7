package oracle.olap.awm.wizard.aggplanner;

import java.sql.SQLException;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanName extends AggWizardPage
{
  /**
   * Creates the name page of the aggplan wizard
   */
  public AggPlanName(AggPlanWizard aggplan)
  {
    m_aggplanWizard = aggplan;
    m_panel = new AggPlanNamePanel(aggplan);
    
    String title = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.NAME.TITLE");
    initialise(m_panel, IMAGE, title);
  }

  /**
   * Gets the panel for this page.
   * @return AggPlanNamePanel
   */
  public AggPlanNamePanel getPanel()
  {
    return m_panel;
  }

  /**
   * Sets the button labels and the help id for this page.
   */
  protected void onEnterPage()
  {
    // Buttons 4 and 5 are relabelled on every entry because the review page switches them to
    // Finish and Close.
    m_aggplanWizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
    m_aggplanWizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));

    getWizard().setHelpID("wizard_aggplan_name");
    AwmHelp.getInstance().getHelpID(getWizard());
  }


  /**
   * Invoked when the user tries to leave this page.
   */
  protected void onLeavePage()
  {
  }

  /**
   * Validates the page ensuring that the aggplan name is valid and not a duplicate.
   * @return null if all fields on the panel are valid; otherwise return an error message.
   */
  protected String validateFields()
  {
    String errorMessage = null;

    // An invalid name sets an error but checking continues. A duplicate result replaces that
    // message, so only one error is returned.
    if (!AggPlanBO.isNameValid(m_panel.getAggPlanName())) {
      errorMessage = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.NAME.ERROR.EMPTY");
    }
    // Check for uniqueness of the aggplan name
    try {
        // The duplicate check runs on the workspace's connection with the name currently in the
        // panel.
        if (AggPlanBO.isAggPlanNameDuplicate(
                m_aggplanWizard.getWorkspaceDO().getConnection(), m_panel.getAggPlanName(), m_aggplanWizard.getWorkspaceDO())) {
        
            errorMessage = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.NAME.AGGPLAN_DUPLICATE");
        }
    }  catch (SQLException e) {
      // The SQLException is shown in a dialog and then swallowed. The page passes unless the name
      // itself was invalid.
      MiscUtils.showError("Error",e);
    }
    
    return errorMessage;
  }

 private AggPlanNamePanel m_panel = null;
 AggPlanWizard m_aggplanWizard;

/** The name of the image file to display in the wizard pane. */
  private final static String IMAGE = "awImport.gif";
}
