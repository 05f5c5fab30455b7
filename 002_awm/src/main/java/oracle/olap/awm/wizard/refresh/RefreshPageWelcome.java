/*
 * First wizard page: it shows the welcome panel and, on each entry, sets the Next and Finish
 * labels on buttons 4 and 5.
 */
package oracle.olap.awm.wizard.refresh;

import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageWelcome extends RefreshWizardPage {
    public RefreshPageWelcome() {
        m_panel = new RefreshPageWelcomePanel();
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.WELCOME.TITLE"));
    }

    protected void onEnterPage() {
        getRefreshWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
       getRefreshWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
    }

    private RefreshPageWelcomePanel m_panel = null;
    private static final String IMAGE = "awImport.gif";
}
