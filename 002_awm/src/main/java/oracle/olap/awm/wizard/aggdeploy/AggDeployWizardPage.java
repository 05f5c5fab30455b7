package oracle.olap.awm.wizard.aggdeploy;

/**
 * The base of the pages of the aggregation plan deploy wizard.
 */
public class AggDeployWizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public AggDeployWizardPage()
  {
    super();
  }

  /**
   * Returns the AggDeployWizard this page belongs to, or null before the page is added to it.
   */
  public AggDeployWizard getAggDeployWizard()
  {
    // The cast holds only when the page is in an AggDeployWizard; null passes through.
    return (AggDeployWizard)getWizard();
  }
}
