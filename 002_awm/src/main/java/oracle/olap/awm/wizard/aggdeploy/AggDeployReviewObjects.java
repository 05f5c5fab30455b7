package oracle.olap.awm.wizard.aggdeploy;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page in the Deploy Aggregations wizard that displays the target details
 * and lets the user choose whether to show and run the PL/SQL script.
 */
public class AggDeployReviewObjects extends AggDeployWizardPage
{
    /**
     * Constructor
     */
    public AggDeployReviewObjects(AggDeployWizard wizard)
    {
        m_panel = new AggDeployReviewObjectsPanel(wizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.REVIEW.TITLE"));

    }

    /**
     * Get the panel for this page.
     *
     * @return The panel for this page.
     */
    public AggDeployReviewObjectsPanel getPanel() {
        return m_panel;
    }

    /**
     * Button indexes 4 and 5 are relabelled Next and Finish on this page; AggDeployShowScript uses
     * the same indexes.
     */
    protected void onEnterPage() {

        // Set the texts of the next and finish buttons
        getAggDeployWizard().setButtonsText(
            4,
            ResourceUtils.getString("WIZARD_NEXT"));
        getAggDeployWizard().setButtonsText(
            5,
            ResourceUtils.getString("WIZARD_FINISH"));

        getWizard().setHelpID("wizard_aw_create_options");
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    protected void onLeavePage() {
        // The local value is never used.
        String moreOptions = "";

    }

    /**
     * Returning null means the page always validates.
     */
    protected String validateFields() {
        return null;
    }

    private AggDeployReviewObjectsPanel m_panel = null;

    String m_targetSchemaName;

    private static final String IMAGE = "awImport.gif";
}
