package oracle.olap.awm.wizard.awbuild;

/**
 * The base of the pages of the maintenance (build) wizard.
 */
public class BuildWizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public BuildWizardPage()
  {
    super();
  }

  /**
   * Returns the BuildWizard this page belongs to, or null before the page is added to it.
   */
  public BuildWizard getBuildWizard()
  {
    // The cast throws ClassCastException if the page is added to any wizard other than a
    // BuildWizard.
    return (BuildWizard)getWizard();
  }
}
