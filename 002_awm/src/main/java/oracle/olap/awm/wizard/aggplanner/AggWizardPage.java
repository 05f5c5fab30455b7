package oracle.olap.awm.wizard.aggplanner;

/**
 * The base of the pages of the aggregation plan wizard.
 */
public class AggWizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public AggWizardPage()
  {
    super();
  }

  /**
   * Returns the AggPlanWizard this page belongs to, or null before the page is added to it.
   */
  public AggPlanWizard getAggPlanWizard()
  {
    // If the page belongs to a wizard other than an AggPlanWizard, the cast throws
    // ClassCastException.
    return (AggPlanWizard)getWizard();
  }
}
