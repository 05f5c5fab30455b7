package oracle.olap.awm.wizard.awbuild;

import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * First page of the maintenance wizard: the objects to build.
 */
public class BuildSelectObjectsPage extends BuildWizardPage
{
  public BuildSelectObjectsPage(BuildWizard wizard)
  {
    m_wizard = wizard;
    m_panel = new BuildSelectObjectsPagePanel(wizard);
    initialise(m_panel, IMAGE, ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TITLE")); //$NON-NLS-1$
  }

  public BuildSelectObjectsPagePanel getPanel()
  {
    return m_panel;
  }

  protected void onEnterPage()
  {
    m_wizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT")); //$NON-NLS-1$
    m_wizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH")); //$NON-NLS-1$
    getWizard().setHelpID("awmmod_cs_wiz_build_select_objects"); //$NON-NLS-1$
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  /**
   * At least one object must be picked.
   */
  protected String validateFields()
  {
    // Returns null when the page is valid, and the message to show otherwise.
    if (m_panel.getSelectedObjects().size() == 0)
      return ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECTS_SELECTED"); //$NON-NLS-1$
    return null;
  }

  /**
   * The picked objects become the wizard's objects to build.
   */
  protected void onLeavePage()
  {
    Vector objects = m_panel.getSelectedObjects();
    // An empty pick leaves the wizard's earlier objects, and the process count worked out from
    // them, in place.
    if (objects.size() > 0)
      m_wizard.setBuildCandidates(objects);
  }

  private BuildWizard                 m_wizard;
  private BuildSelectObjectsPagePanel m_panel;

  private static final String IMAGE = "awImport.gif"; //$NON-NLS-1$
}
