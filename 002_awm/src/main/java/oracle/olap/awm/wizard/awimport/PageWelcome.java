/*
 * First page of the import wizard. On entry it sets the Next and Finish button labels and picks a
 * help topic by the wizard's called mode: the add-cube introduction when that mode is true, the
 * create-workspace welcome otherwise.
 */
package oracle.olap.awm.wizard.awimport;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class PageWelcome extends WizardPage {

	
	private PageWelcomePanel m_panel         = null ;
    private static final String IMAGE = "awImport.gif";	
	
	public PageWelcome(ImportWizard importWizard) {
		m_panel = new PageWelcomePanel(importWizard);
    	initialise(m_panel,IMAGE,ResourceUtils.getString("IMPORT_WIZARD.PAGE.WELCOME.TITLE"));
	}

    protected void onEnterPage() {
        getImportWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT") );
	    getImportWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH") );
		   if(getImportWizard().getImportWizardCalledMode() == true)
		   {
			getWizard().setHelpID("wizard_aw_addcube_intro");
		   }
		   else
		   {
			getWizard().setHelpID("wizard_aw_create_welcome");
		   }
		   AwmHelp.getInstance().getHelpID(getWizard() );
	}
}
