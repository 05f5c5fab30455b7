/*
 * First options page of the build wizard, wrapping a BuildOptionsPagePanel. Each time the page is
 * entered, it puts the workspace's qualified name in the dialog title, resets the Next and Finish
 * labels, sets the help ID and refreshes the panel's inputs. validateFields always returns null,
 * so this page never blocks navigation.
 */
package oracle.olap.awm.wizard.awbuild;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class BuildOptionsPage extends BuildWizardPage
{

	/**
	 * Constructor for the BuildOptionsPage
	 *
	 */
	public BuildOptionsPage(BuildWizard wizard)
	{
        m_panel = new BuildOptionsPagePanel(wizard);
        String description = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.TITLE");
        initialise(m_panel, IMAGE, description);
	}

	public BuildOptionsPagePanel getPanel() {
      return m_panel;
	}

   protected void onEnterPage()
     {

     String qualifiedName = getBuildWizard().getWorkspaceDO().getQualifiedName();

     String title = ResourceUtils.getString("BUILD_WIZARD.NAME")+ ": "
      + ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.TITLE")
      + " (" + qualifiedName + ")";

     // The dialog may not exist yet, so the title is set only when both wizard and dialog are
     // present.
     if (getWizard() != null && getWizard().getDialog() != null)
	    {
	       (getWizard().getDialog()).setTitle(title);
	    }
	// 4 = next button, 5 = finish button
	getBuildWizard().setButtonsText(
	   4,
		   ResourceUtils.getString("WIZARD_NEXT"));

	getBuildWizard().setButtonsText(
	   5,
		   ResourceUtils.getString("WIZARD_FINISH"));

	// The help ID is set before getHelpID is called for the wizard.
	getWizard().setHelpID("awmmod_cs_wiz_build_load_options");
	AwmHelp.getInstance().getHelpID(this.getWizard());
    m_panel.setBuildOptionsPagePanelInputs();

     }

     protected void onLeavePage()
     {

     }

     protected String validateFields()
     {
	   return null;

     }

    private BuildOptionsPagePanel m_panel = null;

    private static final String IMAGE = "awImport.gif";

}//public class BuildOptionsPage extends BuildWizardPage
