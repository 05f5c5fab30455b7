package oracle.olap.awm.wizard.export;

import oracle.bali.ewt.wizard.WizardEvent;

/**
 * The base of the pages of the export wizard (ExportWizard).
 */
public class WizardPage extends oracle.olap.awm.ui.wizard.WizardPage
{
  public WizardPage()
  {
    super();
  }

  /**
   * Returns the ExportWizard this page belongs to, or null before the page is added to it.
   */
  public ExportWizard getExportWizard()
  {
    return (ExportWizard)getWizard();
  }

  /**
   * A page is checked only on Next or Finish, so the wizard is not going back while it is.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    // Null before the page is added. The flag is cleared before super so that the checks that
    // follow, and the saving in SpecifyDimHier, do not see a stale back flag.
    if (getExportWizard() != null)
      getExportWizard().setPreviousPressed(false);
    super.wizardValidatePage(event);
  }
}
