package oracle.olap.awm.wizard.awbuild;

import java.util.GregorianCalendar;
import java.util.Vector;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The maintenance wizard: it collects what BuildWizardHelper.runBuild needs to load and solve
 * objects of a workspace. The first page picks the objects to build (those of the node it was
 * started from are picked already), the second the load options (what to delete first, full or
 * partial aggregation), the third how to run the build: now in this session, now as a job, or as
 * a job at a given time, and whether to save it as a SQL script.
 */
public class BuildWizard extends Wizard
{
  /**
   * @param node the node the wizard was started from: a workspace, a folder of dimensions,
   *             cubes, measures or calculation plans, or one such object
   */
  public BuildWizard(AwNode node)
  {
    // The node must not be null, because the workspace it gives is passed to the base wizard.
    super(ResourceUtils.getString("BUILD_WIZARD.NAME"), "awmmod_cs_wiz_build_load_options", //$NON-NLS-1$ //$NON-NLS-2$
          node.getWorkspaceDO());
    m_launchNode = node;
    m_workspaceDO = node.getWorkspaceDO();
    Vector candidates = new Vector();
    // The launch node's object is picked only when a build can start from that kind of node.
    // Otherwise the list starts empty and the process count starts at 1.
    if (BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(node))
      candidates.addElement(node.getDataObject());
    // Must run before the pages are built, because the select objects panel reads the candidates
    // when it is created.
    setBuildCandidates(candidates);

    int mode = AwAttachmentManager.getInstance().getAttachmentMode(m_workspaceDO,
                                                                    m_workspaceDO.getQualifiedName());
    // Every attachment mode other than READ_ONLY counts as "rw".
    m_attachmentMode = (mode == AwAttachmentManager.READ_ONLY) ? "ro" : "rw"; //$NON-NLS-1$ //$NON-NLS-2$

    m_selectObjectsPage = new BuildSelectObjectsPage(this);
    addPage(m_selectObjectsPage);
    addPage(new BuildOptionsPage(this));
    addPage(new BuildOptionsPage2(this));
  }

  //--------------------------------------------------------------------------
  // What is built
  //--------------------------------------------------------------------------

  public AwNode getLaunchNode()
  {
    return m_launchNode;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  /**
   * Returns the objects to build (modeler data objects).
   */
  public Vector getBuildCandidates()
  {
    return m_buildCandidates;
  }

  /**
   * Sets the objects to build; the number of job processes starts as the number of those that
   * can be built in parallel (cubes, measures and calculation plans), and at least one.
   */
  void setBuildCandidates(Vector candidates)
  {
    // The vector is kept as given, not copied.
    m_buildCandidates = candidates;
    int parallel = 0;
    // Each object is asked about on its own in a one-element vector, and the objects that get true
    // are counted. For example, true for 2 of 3 objects gives 2, and true for none gives 1.
    for (int i = 0; i < candidates.size(); i++)
    {
      Vector one = new Vector();
      one.addElement(candidates.get(i));
      if (BuildWizardHelper.getnumofProcesses(one))
        parallel++;
    }
    // Replaces any count set earlier through setBuildProcNumber.
    m_buildProcNumber = Math.max(1, parallel);
  }

  /**
   * Returns how the workspace is attached: "ro" (read only) or "rw".
   */
  public String getAttachmentMode()
  {
    return m_attachmentMode;
  }

  //--------------------------------------------------------------------------
  // Load options
  //--------------------------------------------------------------------------

  public boolean getDeleteAttribute()
  {
    return m_deleteAttribute;
  }

  public void setDeleteAttribute(boolean deleteAttribute)
  {
    m_deleteAttribute = deleteAttribute;
  }

  public boolean getDeleteDimension()
  {
    return m_deleteDimension;
  }

  public void setDeleteDimension(boolean deleteDimension)
  {
    m_deleteDimension = deleteDimension;
  }

  public boolean getDeleteMeasure()
  {
    return m_deleteMeasure;
  }

  public void setDeleteMeasure(boolean deleteMeasure)
  {
    m_deleteMeasure = deleteMeasure;
  }

  public boolean getFullAggregate()
  {
    return m_fullAggregate;
  }

  public void setFullAggregate(boolean fullAggregate)
  {
    m_fullAggregate = fullAggregate;
  }

  //--------------------------------------------------------------------------
  // How the build runs
  //--------------------------------------------------------------------------

  public boolean getRunNowInSession()
  {
    return m_runMode == RUN_NOW_IN_SESSION;
  }

  public boolean getRunNowInQ()
  {
    return m_runMode == RUN_NOW_IN_QUEUE;
  }

  public boolean getRunScheduledInQ()
  {
    return m_runMode == RUN_SCHEDULED_IN_QUEUE;
  }

  /**
   * Sets how the build runs: RUN_NOW_IN_SESSION, RUN_NOW_IN_QUEUE or RUN_SCHEDULED_IN_QUEUE.
   */
  public void setRunMode(int runMode)
  {
    // The value is not checked. Any value other than the three constants makes all three run-mode
    // getters return false.
    m_runMode = runMode;
  }

  /**
   * Returns the number of job processes the build may use, when it runs as a job.
   */
  public int getBuildProcNumber()
  {
    return m_buildProcNumber;
  }

  public void setBuildProcNumber(int buildProcNumber)
  {
    m_buildProcNumber = buildProcNumber;
  }

  /**
   * Returns the number of job processes to offer on the run options page.
   */
  public int getnumofParallelProc()
  {
    // Reads the same field as getBuildProcNumber.
    return m_buildProcNumber;
  }

  public GregorianCalendar getJobScheduleTime()
  {
    return m_jobScheduleTime;
  }

  public void setJobScheduleTime(GregorianCalendar jobScheduleTime)
  {
    m_jobScheduleTime = jobScheduleTime;
  }

  public boolean getGenerateSQL()
  {
    return m_generateSQL;
  }

  public void setGenerateSQL(boolean generateSQL)
  {
    m_generateSQL = generateSQL;
  }

  public String getSQLFileName()
  {
    return m_sqlFileName;
  }

  public void setSQLFileName(String sqlFileName)
  {
    m_sqlFileName = sqlFileName;
  }

  public static final int RUN_NOW_IN_SESSION     = 0;
  public static final int RUN_NOW_IN_QUEUE       = 1;
  public static final int RUN_SCHEDULED_IN_QUEUE = 2;

  private AwNode      m_launchNode;
  private WorkspaceDO m_workspaceDO;
  private Vector      m_buildCandidates = new Vector();
  private String      m_attachmentMode;
  private BuildSelectObjectsPage m_selectObjectsPage;

  private boolean m_deleteAttribute = false;
  private boolean m_deleteDimension = false;
  private boolean m_deleteMeasure   = false;
  /**
   * Full aggregation is on unless the load options page turns it off.
   */
  private boolean m_fullAggregate   = true;

  private int               m_runMode         = RUN_NOW_IN_SESSION;
  private int               m_buildProcNumber = 1;
  private GregorianCalendar m_jobScheduleTime = null;
  private boolean           m_generateSQL     = false;
  /**
   * Empty until setSQLFileName is called.
   */
  private String            m_sqlFileName     = ""; //$NON-NLS-1$
}
