package oracle.olap.awm.wizard.export;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page of the export wizard where the cube is chosen, and a hierarchy for each of its dimensions.
 */
public class SpecifyDimHier extends WizardPage
{
  public SpecifyDimHier(ExportWizard exportWizard)
  {
    m_exportWizard = exportWizard;
    m_panel = new SpecifyDimHierPanel(exportWizard);
    initialise(m_panel, IMAGE, ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.TITLE")); //$NON-NLS-1$
  }

  public SpecifyDimHierPanel getPanel()
  {
    return m_panel;
  }

  protected void onEnterPage()
  {
    m_exportWizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT")); //$NON-NLS-1$
    m_exportWizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH")); //$NON-NLS-1$
    getWizard().setHelpID("wizard_aw_disco_selhier"); //$NON-NLS-1$
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  /**
   * A cube must be chosen, and a hierarchy for each of its dimensions.
   */
  protected String validateFields()
  {
    // With no cube selected, for instance when none can be exported, the page cannot be left
    // forward.
    if (m_panel.getCubeNameCB().getSelectedItem() == null)
      return ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.ERROR.NO_CUBE"); //$NON-NLS-1$
    ArrayTwoDModel dimHier = m_panel.getDimHierList();
    for (int row = 0; row < dimHier.getRowCount(); row++)
    {
      Object hierarchy = dimHier.getData(1, row);
      // An empty hierarchy counts as missing, just as null does.
      if (hierarchy == null || hierarchy.toString().length() == 0)
        return ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.ERROR.NO_HIERARCHY"); //$NON-NLS-1$
    }
    return null;
  }

  /**
   * Going forward, keeps the cube and each dimension's hierarchy in the wizard's properties.
   */
  protected void onLeavePage()
  {
    // Going back keeps whatever was saved earlier.
    if (!m_exportWizard.isPreviousPressed())
      saveProperties();
  }

  /**
   * Finish leaves the page without another page being selected, so a valid page also keeps its
   * choices here.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    // Saves only when the check in super passed.
    super.wizardValidatePage(event);
    if (!event.isCancelled())
      saveProperties();
  }

  private void saveProperties()
  {
    // Properties rejects a null value, so a cube name must be set here. validateFields checks for
    // a selection first.
    m_exportWizard.getProperties().setProperty("CUBE", m_panel.getCubeName()); //$NON-NLS-1$
    ArrayTwoDModel dimHier = m_panel.getDimHierList();
    for (int row = 0; row < dimHier.getRowCount(); row++)
    {
      Object dimension = dimHier.getData(0, row);
      Object hierarchy = dimHier.getData(1, row);
      // Rows missing either value are skipped. An entry saved earlier for that dimension stays in
      // place.
      if (dimension != null && hierarchy != null)
        m_exportWizard.getProperties().setProperty("HIERARCHY." + dimension, hierarchy.toString()); //$NON-NLS-1$
    }
  }

  private ExportWizard        m_exportWizard;
  private SpecifyDimHierPanel m_panel;

  private static final String IMAGE = "awImport.gif"; //$NON-NLS-1$
}
