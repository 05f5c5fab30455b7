package oracle.olap.awm.wizard.refresh;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * The refresh wizard refreshes an analytic workspace from the OLAP catalog cubes it was created
 * from, and can add more catalog cubes to it. The user picks the workspace cubes to refresh, the
 * cubes to add, the dimensions to refresh with each cube, and whether the refresh runs now or is
 * saved as a script; the last page runs it (RefreshThread).
 * <p>
 * Objects are named in the catalog by their source names and in the workspace by their target
 * names; getTargetCubeName and getTargetDimensionName map the one to the other.
 */
public class RefreshWizard extends Wizard
{
  /**
   * @param workspaceDO the workspace to refresh
   * @param awVersion whether the workspace is of the version whose refresh can also enable it for
   *                  the OLAP API (it chooses the options of the file page)
   */
  public RefreshWizard(WorkspaceDO workspaceDO, boolean awVersion)
  {
    super(ResourceUtils.getString("REFRESH_WIZARD.NAME"), "wizard_aw_refresh_welcome", workspaceDO); //$NON-NLS-1$ //$NON-NLS-2$
    m_workspaceDO = workspaceDO;

    // The workspace is read before any page is built, because the pages are given m_cubesInAW. A
    // database error is reported, and the wizard still opens with whatever cubes were read before
    // it.
    readCubesInAW();
    readTargetNames();

    // Only an explicit "N" hides the welcome page. Any other value, null included, shows it.
    String showWelcomePage = PreferencesManager.getInstance().getPreference("REFRESH_WIZARD.SHOW_WELCOME_PAGE"); //$NON-NLS-1$
    if (!"N".equals(showWelcomePage)) //$NON-NLS-1$
      addRefreshPage(new RefreshPageWelcome());

    // Pages are shown in the order they are added here.
    m_pageAWCubesObjects = new RefreshPageAWCubesObjects(this);
    m_pageAWCubesObjects.updateGrid(m_cubesInAW);
    addRefreshPage(m_pageAWCubesObjects);

    addRefreshPage(new RefreshPageObjects(null, m_cubesInAW, this));
    addRefreshPage(new RefreshDimResponse(this));

    m_pageFileDir = new RefreshFileDir(this, awVersion);
    addRefreshPage(m_pageFileDir);

    addRefreshPage(new PageRefreshReviewObjects(this));

    m_pageProcessObjects = new RefreshPageProcessObjects();
    addRefreshPage(m_pageProcessObjects);
  }

  /**
   * Every page goes through here so that m_pages holds the pages in the wizard's order.
   * wizardSelectionChanged compares positions in it.
   */
  private void addRefreshPage(RefreshWizardPage page)
  {
    m_pages.addElement(page);
    addPage(page);
  }

  /**
   * Notes whether the page change goes back (to an earlier page) before the pages hear of it.
   */
  public void wizardSelectionChanged(WizardEvent e)
  {
    // Positions in m_pages decide the direction: going from 3 to 2 is back, going from 2 to 3 is
    // not. On the first change m_currentPage is null, so from is -1 and the change never counts as
    // back.
    int from = m_pages.indexOf(m_currentPage);
    int to = m_pages.indexOf(e.getPage());
    m_previousPressed = from >= 0 && to < from;
    // This must be updated on every change, or the next comparison starts from a stale page.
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

  //--------------------------------------------------------------------------
  // The workspace and its objects
  //--------------------------------------------------------------------------

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  /**
   * Returns the catalog cubes the workspace was built from (CubeDOs, by source name).
   */
  public Vector getCubesInAW()
  {
    return m_cubesInAW;
  }

  /**
   * Returns the workspace name of a catalog cube, or the source name itself for a cube that is
   * not yet in the workspace.
   */
  public String getTargetCubeName(String sourceCubeName)
  {
    // A null name gives null, because Hashtable.get throws on a null key.
    Object target = (sourceCubeName == null) ? null : m_cubeTargetNames.get(sourceCubeName);
    return (target == null) ? sourceCubeName : target.toString();
  }

  /**
   * Returns the workspace name of a catalog dimension, or the source name itself for a dimension
   * that is not yet in the workspace.
   */
  public String getTargetDimensionName(String sourceDimensionName)
  {
    if (sourceDimensionName == null)
      return null;
    // Names read with the wizard come first; the table from getDimensionsInAW is only a fallback.
    Object target = m_dimensionTargetNames.get(sourceDimensionName);
    if (target == null)
      target = m_dimSourceAndTargetNamesTable.get(sourceDimensionName);
    return (target == null) ? sourceDimensionName : target.toString();
  }

  /**
   * Reads the dimensions of the workspace, to be given by getDimSourceAndTargetNamesTable. On an
   * error the table is left as it was.
   *
   * @param owner the workspace's owner
   * @param awName the workspace's name
   */
  public void getDimensionsInAW(String owner, String awName)
  {
    try
    {
      // The table is replaced, not merged, so dimensions from an earlier call no longer resolve in
      // getTargetDimensionName.
      m_dimSourceAndTargetNamesTable = DimensionBO.getDimensionsInAW(getConnection(), owner, awName);
    }
    catch (Exception e)
    {
      Logger.logError("RefreshWizard.getDimensionsInAW", e); //$NON-NLS-1$
    }
  }

  /**
   * Returns the dimensions of the workspace read by getDimensionsInAW: source name to workspace
   * name.
   */
  public Hashtable getDimSourceAndTargetNamesTable()
  {
    return m_dimSourceAndTargetNamesTable;
  }

  //--------------------------------------------------------------------------
  // The user's choices
  //--------------------------------------------------------------------------

  /**
   * Replaces the cubes to refresh; each data object becomes a RefreshCandidate of the workspace.
   */
  public void refreshRefreshCandidates(Vector dataObjects)
  {
    // A new Vector is built each time, so a Vector handed out earlier by getRefreshCandidates
    // keeps the old candidates.
    m_refreshCandidates = toCandidates(dataObjects);
  }

  public Vector getRefreshCandidates()
  {
    return m_refreshCandidates;
  }

  /**
   * Replaces the catalog cubes to add to the workspace.
   */
  public void refreshCreateCandidates(Vector dataObjects)
  {
    m_createCandidates = toCandidates(dataObjects);
  }

  public Vector getCreateCandidates()
  {
    return m_createCandidates;
  }

  private Vector toCandidates(Vector dataObjects)
  {
    Vector candidates = new Vector();
    // Every element must be a DataObject, or the cast throws. An empty Vector gives an empty
    // result.
    for (Enumeration e = dataObjects.elements(); e.hasMoreElements(); )
      candidates.addElement(new RefreshCandidate((DataObject)e.nextElement(), m_workspaceDO));
    return candidates;
  }

  /**
   * The cubes ticked for refresh on the workspace cubes page.
   */
  public void setCubesToBeRefreshed(Vector cubes)
  {
    // The caller's Vector is kept as it is, so later changes to it show here.
    m_cubesToBeRefreshed = cubes;
  }

  public Vector getCubesToBeRefreshed()
  {
    return m_cubesToBeRefreshed;
  }

  /**
   * The dimensions to refresh: workspace cube name to a Vector of dimension names.
   */
  public void setDimRefreshListHashtable(Hashtable dimRefreshList)
  {
    // This is null until it is set, so readers of getDimRefreshListHashtable must allow for null.
    m_dimRefreshListHashtable = dimRefreshList;
  }

  public Hashtable getDimRefreshListHashtable()
  {
    return m_dimRefreshListHashtable;
  }

  public void setDimensionRefreshPolicy(boolean refreshDimensions)
  {
    m_dimensionRefreshPolicy = refreshDimensions;
  }

  public boolean getDimensionRefreshPolicy()
  {
    return m_dimensionRefreshPolicy;
  }

  public void setIsNoCubeSelected(boolean noCubeSelected)
  {
    m_isNoCubeSelected = noCubeSelected;
  }

  public boolean getIsNoCubeSelected()
  {
    return m_isNoCubeSelected;
  }

  public void setIsNoDimSelected(boolean noDimSelected)
  {
    m_isNoDimSelected = noDimSelected;
  }

  public boolean getIsNoDimSelected()
  {
    return m_isNoDimSelected;
  }

  public void setRunAWRefreshNow(boolean runNow)
  {
    m_runAWRefreshNow = runNow;
  }

  public boolean getRunAWRefreshNow()
  {
    return m_runAWRefreshNow;
  }

  public void setSaveAWRefreshScripts(boolean saveScripts)
  {
    m_saveAWRefreshScripts = saveScripts;
  }

  public boolean getSaveAWRefreshScripts()
  {
    return m_saveAWRefreshScripts;
  }

  public void setAWScriptFileName(String fileName)
  {
    m_awScriptFileName = fileName;
  }

  public String getAWScriptFileName()
  {
    return m_awScriptFileName;
  }

  /**
   * The log of the refresh, shown on the last page.
   */
  public void setRefreshLog(String log)
  {
    m_refreshLog = log;
  }

  public String getRefreshLog()
  {
    return m_refreshLog;
  }

  /**
   * Returns where a copy of the refresh log is kept.
   */
  public String getLogFileLocation()
  {
    // No separator is added between the directory and the file name.
    return AwUtils.getLogFileDir() + REFRESH_LOG_FILE_NAME;
  }

  //--------------------------------------------------------------------------
  // Pages
  //--------------------------------------------------------------------------

  public RefreshFileDir getRefreshFileDir()
  {
    return m_pageFileDir;
  }

  public RefreshPageAWCubesObjects getRefreshPageAWCubesObjects()
  {
    return m_pageAWCubesObjects;
  }

  public RefreshPageProcessObjects getRefreshPageProcessObjects()
  {
    return m_pageProcessObjects;
  }

  /**
   * Stops a running refresh before the wizard closes.
   */
  protected void doCancel()
  {
    // Only the processing page has a refresh to stop. It is told to stop before super closes the
    // wizard.
    if (getSelectedPage() == m_pageProcessObjects)
      m_pageProcessObjects.cancelRefresh();
    super.doCancel();
  }

  //--------------------------------------------------------------------------
  // Reading the workspace
  //--------------------------------------------------------------------------

  // The catalog cubes of the workspace, by source name and owner.
  private void readCubesInAW()
  {
    // sp stays null if execute throws, so finally closes only a result set that was opened.
    SQLParam sp = null;
    try
    {
      // Bind variables carry the owner and the name. distinct adds a repeated (name, owner) pair
      // only once.
      sp = SQLWrapper.execute(getConnection(),
                              "select distinct source_name, source_owner from all_olap2_aw_cubes where aw_owner = ? and aw_name = ?", //$NON-NLS-1$
                              new SQLParam[] { new SQLParam(m_workspaceDO.getOwner()),
                                               new SQLParam(m_workspaceDO.getName()) });
      OracleResultSet rs = sp.getResultSet();
      while (rs.next())
        m_cubesInAW.addElement(CubeDO.createCubeDO(rs.getString(1), rs.getString(2)));
    }
    catch (SQLException e)
    {
      Logger.logError("RefreshWizard.readCubesInAW", e); //$NON-NLS-1$
      MiscUtils.showError(ResourceUtils.getString("IMPORT_WIZARD.ERROR.DATABASE_ERROR"), e); //$NON-NLS-1$
    }
    finally
    {
      if (sp != null)
        sp.closeResultSet();
    }
  }

  // The workspace names of the workspace's cubes and dimensions, by source name.
  private void readTargetNames()
  {
    // A failure is only logged. If the first read fails, both maps stay empty; if only the second
    // fails, the first is kept. Names without an entry map to themselves.
    try
    {
      m_cubeTargetNames = CubeBO.getCubesOwnedByWorkspace(getConnection(), m_workspaceDO.getOwner(),
                                                          m_workspaceDO.getName());
      m_dimensionTargetNames = CubeBO.getDimensionTargetNamesInCube(getConnection(), m_workspaceDO.getOwner(),
                                                                    m_workspaceDO.getName());
    }
    catch (Exception e)
    {
      Logger.logError("RefreshWizard.readTargetNames", e); //$NON-NLS-1$
    }
  }

  /**
   * This is a file name only; getLogFileLocation adds the directory.
   */
  public static final String REFRESH_LOG_FILE_NAME = "AwmRefreshAW.log"; //$NON-NLS-1$

  private WorkspaceDO m_workspaceDO;
  private Vector      m_pages = new Vector();
  /**
   * This is null until the first page change.
   */
  private Object      m_currentPage = null;
  private boolean     m_previousPressed = false;

  private RefreshPageAWCubesObjects m_pageAWCubesObjects;
  private RefreshFileDir            m_pageFileDir;
  private RefreshPageProcessObjects m_pageProcessObjects;

  private Vector    m_cubesInAW = new Vector();
  private Hashtable m_cubeTargetNames = new Hashtable();
  private Hashtable m_dimensionTargetNames = new Hashtable();
  private Hashtable m_dimSourceAndTargetNamesTable = new Hashtable();

  private Vector    m_refreshCandidates = new Vector();
  private Vector    m_createCandidates = new Vector();
  private Vector    m_cubesToBeRefreshed = new Vector();
  private Hashtable m_dimRefreshListHashtable = null;
  private boolean   m_dimensionRefreshPolicy = false;
  private boolean   m_isNoCubeSelected = false;
  private boolean   m_isNoDimSelected = false;
  /**
   * By default the refresh runs now and no script is saved.
   */
  private boolean   m_runAWRefreshNow = true;
  private boolean   m_saveAWRefreshScripts = false;
  private String    m_awScriptFileName = ""; //$NON-NLS-1$
  private String    m_refreshLog = null;
}
