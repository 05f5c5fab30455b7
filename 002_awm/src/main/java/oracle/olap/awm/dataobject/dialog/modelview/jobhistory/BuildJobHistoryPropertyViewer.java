package oracle.olap.awm.dataobject.dialog.modelview.jobhistory;

import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of a build job (scheduled, running or run): the scheduler's details of the
 * job.
 */
public class BuildJobHistoryPropertyViewer extends ModelPropertyViewer
{
  /**
   * The help id passed to the viewer is null. The job details panel is the viewer's only tab.
   */
  public BuildJobHistoryPropertyViewer(int viewerMode)
  {
    super(viewerMode, null);
    m_detailsPanel = new BuildJobDetailsPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.BUILD_JOB.TAB.NAME"),
             m_detailsPanel);
  }

  private BuildJobDetailsPanel m_detailsPanel = null;
}
