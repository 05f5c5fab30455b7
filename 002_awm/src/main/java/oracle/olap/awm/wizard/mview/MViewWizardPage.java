package oracle.olap.awm.wizard.mview;

/**
 * The base of the pages of the materialized view wizard.
 */
public class MViewWizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public MViewWizardPage()
  {
    super();
  }

  /**
   * Returns the MViewWizard this page belongs to, or null before the page is added to it.
   */
  public MViewWizard getWizardObject()
  {
    // The cast fails if the page is added to a wizard of another type.
    return (MViewWizard)getWizard();
  }
}
