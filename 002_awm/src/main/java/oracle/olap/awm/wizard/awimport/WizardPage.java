package oracle.olap.awm.wizard.awimport;

/**
 * The base of the pages of the create and add-cubes wizard (ImportWizard).
 */
public class WizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public WizardPage()
  {
    super();
  }

  /**
   * Returns the ImportWizard this page belongs to, or null before the page is added to it.
   */
  public ImportWizard getImportWizard()
  {
    // Throws ClassCastException if the page belongs to a wizard that is not an ImportWizard.
    return (ImportWizard)getWizard();
  }
}
