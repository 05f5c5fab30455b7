package oracle.olap.awm.wizard.aggplanner;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanWizard extends Wizard
{
  /**
   * log file
   */
  public static final String AGGPLAN_LOG_FILE_NAME = "AwmAggplan.log";

  /**
   * Construct the Create Aggregation Plan Wizard
   */
  public AggPlanWizard()
  {
    // Delegates with a null workspace and cube, so no plan is being edited.
    this(null, null);
  }

  public AggPlanWizard(WorkspaceDO wo, AwCubeDO cubeDO, AggPlanDO aggPlanDO)
  {
    super(ResourceUtils.getString("AGGPLANNER_WIZARD.NAME"),
      "wizard_aw_create_welcome");
      // Must be set before initWizard, which reads it to choose the edit title and hide the name
      // page.
      m_aggPlanDO = aggPlanDO ;
    initWizard(wo, cubeDO) ;
  }

  /**
   * Construct the Create Aggregation Plan Wizard
   */
  public AggPlanWizard(WorkspaceDO wo, AwCubeDO cubeDO)
  {
    super(ResourceUtils.getString("AGGPLANNER_WIZARD.NAME"),
      "wizard_aw_create_welcome");

     initWizard(wo, cubeDO);
  }

  /**
   * Initialize the aggregation plan wizard.
   * @param awCubeDO the cube with which to associate the aggregation plan.
   * @param workspaceDO the workspace within which the cube's measures reside.
   */
  void initWizard(WorkspaceDO workspaceDO, AwCubeDO awCubeDO) {

    if (m_aggPlanDO != null) {
      setTitlePrefix(ResourceUtils.getString("AGGPLANNER_EDIT_WIZARD.NAME"));
    }

    m_awCubeDO = awCubeDO;
    m_workspaceDO = workspaceDO;

    /*
     * The 'skip this page' is a preference HIDDEN from the user.
     * Setting it to 'N' hides the welcome screen.
     */

    String skip_pref = PreferencesManager.getInstance()
        .getPreference("AGGPLANNER_WIZARD.SHOW_WELCOME_PAGE");

    // Any value other than "N" shows the welcome page; a null preference value would throw here.
    if (skip_pref.equals("N")) {
      // welcome page is skipped
    } else {
      m_pageWelcome = new AggPlanPageWelcome(this);
      this.addPage(m_pageWelcome);
    }

    m_pageAggPlanName = new AggPlanName(this);
    this.addPage(m_pageAggPlanName);

    // On edit the plan keeps its existing name, so the name page is not shown but still supplies
    // the name used by the thread.
    if (m_aggPlanDO != null) {
      // editing an existing plan: hide the name page.
      m_pageAggPlanName.setVisible(false);
    }

    m_pageSelectMeasureObjects =
      new AggPlanSelectMeasures(this, m_awCubeDO);
    this.addPage(m_pageSelectMeasureObjects);


    m_pageAggPlanSelectLevel =
      new AggPlanSelectLevel(this, m_awCubeDO);
    this.addPage(m_pageAggPlanSelectLevel);

     m_pageReviewObjects =
      new AggPlanReviewObjects(
        this);
    this.addPage(m_pageReviewObjects);
    m_pageProcessObjects = new AggPlanPageProcessObjects(this);
    this.addPage(m_pageProcessObjects);

     m_pageAggPlanSuccess = new AggPlanSuccess();
    this.addPage(m_pageAggPlanSuccess);
    // The result pages are added but hidden; they are shown only once the outcome of the run is
    // known.
    m_pageAggPlanSuccess.setVisible(false);

    m_pageAggPlanFailure = new AggPlanFailure();
    this.addPage(m_pageAggPlanFailure);
    m_pageAggPlanFailure.setVisible(false);
  
  }

  public boolean showInDialog(Frame f)
  {
    int b = 0;
    return super.showInDialog(f);
  }

  /**
   * Set the aggregation log for this aggregation wizard. This is the
   * string that gets pushed into the aggregation result page.
   */
  public void setAggPlanLog(String log)
  {
    m_log = log;
  }

  /**
   * Get the aggplan log for this aggregation wizard. This is the
   * string that gets pushed into the aggregation result page.
   * @return the stored log
   */
  public String getAggPlanLog()
  {
    return m_log;
  }

  /**
   * A type get for our cubeDO
   */
  AwCubeDO getAwCubeDO ()
  {
    return m_awCubeDO ;
  }
  /**
   * A type get for our aggPlanDO
   */
  AggPlanDO getAggPlanDO ()
  {
    return m_aggPlanDO ;
  }

  /**
   * A type get for our workspaceDO
   */
  WorkspaceDO getWorkspaceDO ()
  {
    return m_workspaceDO ;
  }

  /**
   * This method used to check whether workspace existed before AW was created.
   *
   */
  public boolean workspaceExisted()
  {
    return m_workspaceExisted;
  }

  protected void doCancel()
  {
    super.doCancel();
  }

  /**
   * Method to return a Vector of candidates built from the DataObjects
   * dropped in this wizard that need to be processed in one form or another.
   */
  public Vector getSelectMeasureCandidates()
  {
    return m_selectMeasureCandidates;
  }

  /**
   * Method to set the DataObjects that were dropped in this wizard
   * that need to be processed in one form or another.
   */
  public void szzelectMeasureCandidates(Vector dataObjects)
  {
    // Replaces any earlier candidate list rather than adding to it.
    m_selectMeasureCandidates = new Vector();

    // convert data objects to aggregation plan candidates
    Enumeration dosEnum = dataObjects.elements();

    while (dosEnum.hasMoreElements())
      {
        DataObject dobj = (DataObject) dosEnum.nextElement();
        AggPlanCandidate dbc = new AggPlanCandidate(dobj, m_awCubeDO);
        m_selectMeasureCandidates.addElement(dbc);
      }

  }

  /**
   * @return the process objects page.
   */
  AggPlanPageProcessObjects getAggPlanPageProcessObjects() {
    return m_pageProcessObjects;
  }

  /**
   * Get the the name page.
   */
  AggPlanName getAggPlanName() {
    return m_pageAggPlanName;
  }

  AggPlanSelectMeasures getAggPlanSelectMeasures() {
    return m_pageSelectMeasureObjects;
  }
  AggPlanSelectLevel getAggPlanSelectLevel() {
    return m_pageAggPlanSelectLevel;
  }


  AggPlanSuccess getAggPlanSuccess(){
    return m_pageAggPlanSuccess;
  }

  AggPlanFailure getAggPlanFailure(){
    return m_pageAggPlanFailure;
  }



  /**
   * Get the log file path.
   * @return  the log file path
   */
  public static String getLogFileLocation() {
    // The directory string is used as is, so it must end with a separator for the file name to
    // join correctly.
    StringBuffer fileLoc =
      new StringBuffer(AwUtils.getLogFileDir());
    fileLoc.append(AGGPLAN_LOG_FILE_NAME) ;
    return fileLoc.toString();
  }

  // welcome page
  private AggPlanPageWelcome m_pageWelcome = null;
  private AggPlanName m_pageAggPlanName = null;
  private AggPlanSelectMeasures m_pageSelectMeasureObjects = null;
  private AggPlanSelectLevel m_pageAggPlanSelectLevel = null;
  private AggPlanPageProcessObjects m_pageProcessObjects = null;
  private AggPlanReviewObjects m_pageReviewObjects = null;
  private AggPlanSuccess  m_pageAggPlanSuccess = null;
  private AggPlanFailure  m_pageAggPlanFailure = null;
  // will hold a list of aggregation plan candidates to be processed in
  // the following pages.
  private Vector m_selectMeasureCandidates = new Vector();
  private  AwCubeDO m_awCubeDO ;
  private  WorkspaceDO m_workspaceDO;
  private AggPlanDO m_aggPlanDO ;
  // the aggregation log
  private String m_log = null;
  private boolean m_workspaceExisted = false;
}
