/*
 * Wizard page that holds AggDeployShowScriptPanel, built with the same wizard. On entry it
 * relabels buttons 4 and 5 as Finish and Close, where the review page labels them Next and Finish.
 * It also sets the help ID this page shares with the progress page.
 */
package oracle.olap.awm.wizard.aggdeploy;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page in the Deploy Aggregations wizard that shows the script.
 */
public class AggDeployShowScript extends AggDeployWizardPage
{
    /**
     * Constructor
     */
    public AggDeployShowScript(AggDeployWizard wizard)
    {
    	
        m_panel = new AggDeployShowScriptPanel(wizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("AGGDEPLOY_WIZARD.SHOW_SCRIPT"));

    }

    protected void onEnterPage() {

        // Set the texts of the next and finish buttons
        getAggDeployWizard().setButtonsText(
            4,
            ResourceUtils.getString("WIZARD_FINISH"));
        getAggDeployWizard().setButtonsText(
            5,
            ResourceUtils.getString("WIZARD_CLOSE"));
        String message = null;
        String cubeName = getAggDeployWizard().getAwCubeDO().getName();

        StringBuffer factTableNames = new StringBuffer("");


        factTableNames.append("Aggregate");


        StringBuffer countsMessage = new StringBuffer(cubeName);
        countsMessage.append("\n");

        countsMessage.append(factTableNames.toString());

        getWizard().setHelpID("wizard_aggdeploy_review");
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    /**
     * Leaving this page has no effect.
     */
    protected void onLeavePage() {
    }

    private AggDeployShowScriptPanel m_panel = null;

    private static final String IMAGE = "awImport.gif";
}
