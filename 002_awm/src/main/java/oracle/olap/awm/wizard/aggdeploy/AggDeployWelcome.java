package oracle.olap.awm.wizard.aggdeploy;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
    The first page in the aggregation plan deploy wizard, it welcomes the user
    and explains what the wizard does.
**/
public class AggDeployWelcome extends AggDeployWizardPage
{

    private static final String IMAGE = "awImport.gif";


    public AggDeployWelcome()
    {
        super();

        m_panel = new AggDeployWelcomePanel();
        this.initialise(m_panel, IMAGE, ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.WELCOME.TITLE"));
    }

    protected void onEnterPage()
    {
        // Button slots 4 and 5 get their Next and Finish labels whenever this page is entered.
        getAggDeployWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
        getAggDeployWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
        getWizard().setHelpID("wizard_aggdeploy_welcome");
        // Registers the help ID just set, so help opened here shows the welcome topic.
        AwmHelp.getInstance().getHelpID(getWizard());
    }

/******************************************************************************
    PRIVATE VARIABLES
******************************************************************************/
    private AggDeployWelcomePanel m_panel = null;
}
