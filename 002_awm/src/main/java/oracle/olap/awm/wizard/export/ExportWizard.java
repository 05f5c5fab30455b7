package oracle.olap.awm.wizard.export;

import java.util.Properties;
import java.util.Vector;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The export wizard collects what the export of a workspace cube to the query tool needs: the
 * owner of the views and the business area (SpecifyDiscoParam), the cube, and the hierarchy to
 * use for each of its dimensions (SpecifyDimHier). The choices are kept in getProperties(), which
 * holds the workspace as "AW" and "AWOWNER" from the start, "VIEWOWNER" and "BUSINESSAREA" once
 * the parameters page is left, and "CUBE" and "HIERARCHY.&lt;dimension&gt;" once the cube page
 * is left.
 */
public class ExportWizard extends Wizard
{
  public ExportWizard(WorkspaceDO workspaceDO)
  {
    super(ResourceUtils.getString("EXPORT_WIZARD.NAME"), "wizard_aw_disco_selcube", workspaceDO); //$NON-NLS-1$ //$NON-NLS-2$
    m_workspaceDO = workspaceDO;
    // Properties rejects null values, so the workspace must have a name and an owner here.
    m_properties.setProperty("AW", workspaceDO.getName()); //$NON-NLS-1$
    m_properties.setProperty("AWOWNER", workspaceDO.getOwner()); //$NON-NLS-1$

    addExportPage(new SpecifyDiscoParam(this));
    // The cube page reads the workspace's cubes as it is built; a failure cancels the wizard.
    m_pageSpecifyDimHier = new SpecifyDimHier(this);
    // doCancel may run while SpecifyDimHier is being built. In that case the cube page is left
    // out.
    if (!m_cancelled)
      addExportPage(m_pageSpecifyDimHier);
  }

  private void addExportPage(WizardPage page)
  {
    // m_pages gives the page order that wizardSelectionChanged compares. A page added without this
    // method is never counted as earlier or later.
    m_pages.addElement(page);
    addPage(page);
  }

  /**
   * The parameters chosen so far, see the class comment.
   */
  public Properties getProperties()
  {
    return m_properties;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  /**
   * Returns the number of cubes of the workspace that can be exported (those whose dimensions
   * all have a hierarchy); none when the wizard was cancelled while it was built.
   */
  public int getCubesToExport()
  {
    if (m_cancelled || m_pageSpecifyDimHier == null)
      return 0;
    return m_pageSpecifyDimHier.getPanel().getCubeNameCB().getItemCount();
  }

  /**
   * Notes whether the page change goes back (to an earlier page) before the pages hear of it.
   */
  public void wizardSelectionChanged(WizardEvent e)
  {
    int from = m_pages.indexOf(m_currentPage);
    int to = m_pages.indexOf(e.getPage());
    // The first selection (from is -1) never counts as going back. Moving from page 1 to page 0
    // does.
    m_previousPressed = from >= 0 && to < from;
    m_currentPage = e.getPage();
    super.wizardSelectionChanged(e);
  }

  /**
   * True while the wizard goes back to an earlier page; false while a page is checked before Next
   * or Finish.
   */
  public boolean isPreviousPressed()
  {
    return m_previousPressed;
  }

  void setPreviousPressed(boolean previousPressed)
  {
    m_previousPressed = previousPressed;
  }

  /**
   * Cancels the wizard, also while it is being built (it then shows no dialog).
   */
  protected void doCancel()
  {
    m_cancelled = true;
    super.doCancel();
  }

  /**
   * Closes the wizard's dialog, if it is shown.
   */
  public void dispose()
  {
    if (getDialog() != null)
      getDialog().dispose();
  }

  private WorkspaceDO    m_workspaceDO;
  private Properties     m_properties = new Properties();
  private SpecifyDimHier m_pageSpecifyDimHier;
  private Vector         m_pages = new Vector();
  private Object         m_currentPage = null;
  private boolean        m_previousPressed = false;
  private boolean        m_cancelled = false;
}
