package oracle.olap.awm.wizard.refresh;

import oracle.bali.ewt.wizard.WizardEvent;

/**
 * The base of the pages of the refresh wizard.
 */
public class RefreshWizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public RefreshWizardPage()
  {
    super();
  }

  /**
   * Returns the RefreshWizard this page belongs to, or null before the page is added to it.
   */
  public RefreshWizard getRefreshWizard()
  {
    return (RefreshWizard)getWizard();
  }

  /**
   * A page is checked only on Next or Finish, so the wizard is not going back while it is.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    if (getRefreshWizard() != null)
      getRefreshWizard().setPreviousPressed(false);
    super.wizardValidatePage(event);
  }
}
