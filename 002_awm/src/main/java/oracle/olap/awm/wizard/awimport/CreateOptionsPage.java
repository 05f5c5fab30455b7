package oracle.olap.awm.wizard.awimport;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is the "CreateOptionsPage" of the Import Wizard.
 * 
 */
public class CreateOptionsPage extends WizardPage
{

  /**
   * Constructor
   * 
   * @param wizard
   *            Wizard for which this is the "CreateOptionsPage"
   */
  public CreateOptionsPage(ImportWizard wizard)
  {
    // Field initializers run before this constructor body, so the "= null" initializer on m_panel
    // does not overwrite this assignment.
    m_panel = new CreateOptionsPagePanel(wizard);
    initialise(m_panel,
               IMAGE,
               ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.TITLE"));
  }

  /**
   * Returns this page's panel.
   * 
   * @return This page's panel.
   */
  public CreateOptionsPagePanel getPanel()
  {
    return(m_panel);
  }

  /**
   * Called when this page is entered.
   */
  protected void onEnterPage()
  {
    String qualifiedName;
    String title;

    // The title is rebuilt each time the page is entered, so it shows the workspace's current
    // qualified name.
    qualifiedName = getImportWizard().getWorkspaceDO().getQualifiedName();
    title = ResourceUtils.getString("IMPORT_WIZARD.NAME")
            + ": "
            + ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.TITLE")
            + " ("
            + qualifiedName
            + ")";
    getWizard().getDialog().setTitle(title);

    // Buttons 4 and 5 are the Next and Finish buttons
    getImportWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
    getImportWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
    // The help topic depends on whether the wizard was opened to add a cube or to create a
    // workspace.
    if (getImportWizard().getImportWizardCalledMode() == true)
    	getWizard().setHelpID("wizard_aw_addcube_build_options");   
    else	
    	getWizard().setHelpID("wizard_aw_create_build_options");
	// This must come after setHelpID so that the lookup sees the ID that was just chosen.
	AwmHelp.getInstance().getHelpID(getWizard());   
    
  }

  /**
   * Called when this page is exited.
   */
  protected void onLeavePage()
  {
  }

  /**
   * Reads the build option flags from the wizard.
   * No error is detected, so null is returned.
   * 
   * Flags are read in the order of:
   * Generate shell
   * Refresh on dimension change
   * Refresh on simultaneous change of both a cube and its dimension(s)
   * 
   * @return null
   */
  protected String validateFields()
  {

    String errorMessage = null;
 
    //
    // Generate Shell flag
    //
	getImportWizard().getGenerateShell();

    
    //
    // Refresh Dimension flag
    //
	getImportWizard().getRefreshDimension();
    
    //
    // Refresh Cubes and Dimensions flag on dimension change
    //
    getImportWizard().getRefreshCubeAndDimension();
    
    // The result is always null, so this check never stops the user from leaving the page.
    return(errorMessage);
  }

  private static final String IMAGE = "awImport.gif";
  /* The panel's GUI */
  private CreateOptionsPagePanel m_panel = null;
}
