package oracle.olap.awm.wizard.awimport;

import oracle.olap.awm.util.ResourceUtils;

/**
 * Page that allows user to specify the data source to be used in the import -
 * OLAPI or Discoverer
 */
public class PageSelectDeploy extends WizardPage
{
        // ---------- DATA MEMBERS BEGIN ----------
    private PageSelectDeployPanel   m_panel = null;
        // ---------- DATA MEMBERS END ----------

    private static final String IMAGE = "awImport.gif";

        // ---------- CTOR SECTION BEGIN ----------
    public PageSelectDeploy(ImportWizard importWizard)
    {
        super();
        m_panel = new PageSelectDeployPanel(importWizard);
        initialise(m_panel,
            IMAGE,
            ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_DEPLOY.TITLE"));
    }
        // ---------- CTOR SECTION END ----------

        // I N H E R I T E D   F U N C T I O N S
    protected void onEnterPage()
    {
        // The top label is formatted with the workspace name each time the page is shown.
        m_panel.setLabel( getImportWizard().getWorkspaceDO().getName() );
    }

    protected void onLeavePage()
    {

    }

    /**
     * Always null; this page has nothing to validate.
     */
    protected String validateFields()
    {
        return  null;
    }


}
