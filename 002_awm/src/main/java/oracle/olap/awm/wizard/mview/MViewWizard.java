/*
 * Builds the materialized-view wizard for one cube and serves as the shared state that MViewThread
 * reads. The constructor builds the page sequence, which includes a welcome page unless a
 * preference turns it off. The pages are then exposed through package-private getters, along with
 * the cube, AW cube, workspace and agg plan objects. These getters let the worker thread read user
 * choices from the pages. The wizard also keeps a log string and a list of measure candidates
 * built from data objects.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.ResourceUtils;

public class MViewWizard extends Wizard
{
  /**
   * Relative file name used by MViewThread.updateLogToFile, so the file is written in the
   * process's working directory.
   */
  static final String LOG_FILE_NAME = "mview.log";
  
 
  /**
   * No args constructor. Creates a new MViewWizard without a cube.
   */
  public MViewWizard()
  {
    this( null );
  }
  
  /**
   * Creates a new MViewWizard for the given cube
   * @param cube The cube 
   */
  public MViewWizard( CubeDO cube )
  {
    super( ResourceUtils.getString( "MVIEW_WIZARD.NAME" ), "wizard_aw_create_welcome");
    initWizard( cube );
  }
  

  /**
   * Initializes the wizard pages
   * @param cube The cube 
   */
  void initWizard( CubeDO cube )
  {
    m_cubeDO = cube;
    m_awCubeDO = null;
    m_workspaceDO = null;

    // Create pages
    if ( !PreferencesManager.getInstance().getPreference(
       "MATERIALIZED_VIEW_WIZARD.SHOW_WELCOME_PAGE" ).equals( "N" ) )
    {
      m_pageWelcome = new MViewPageWelcome( this );
      addPage( m_pageWelcome );
    }  
    
    if ( m_aggPlanDO != null )
      m_pageMViewName.setVisible(false);

    m_pageSelectDimensionObjects = new MViewSelectDimensions( this, m_cubeDO );
    
    addPage( m_pageSelectDimensionObjects );
    
    m_pageMViewOptions = new MViewOptions( this );
    addPage( m_pageMViewOptions );

    m_pageProcessObjects = new MViewPageProcessObjects();
    addPage( m_pageProcessObjects );
    
    m_pageMViewSuccess = new MViewSuccess();
    addPage( m_pageMViewSuccess );
    
    m_pageMViewFailure = new MViewFailure();
    addPage ( m_pageMViewFailure );
    // The failure page is added to the sequence but hidden.
    m_pageMViewFailure.setVisible(false);

  }

  /**
   * Shows the wizard in a dialog
   */
  public boolean showInDialog (Frame parent)
  {
    int iResult = 0;

    {
      return super.showInDialog( parent );
    }
  }

  /**
   * Stores the log text as given, replacing any earlier value; getLog returns it unchanged.
   */
  public void setAggPlanLog ( String log )
  {
    m_log = log;
  }

  public String getLog ()
  {
    return ( m_log );
  }
  
  AwCubeDO getAwCubeDO(){
    return m_awCubeDO;
  }
  
  CubeDO getCubeDO(){
    return m_cubeDO;
  }

  AggPlanDO getAggPlanDO(){
    return m_aggPlanDO;
  }
  
  WorkspaceDO getWorkspaceDO(){
    return m_workspaceDO;
  }

  public boolean workspaceExisted()
  {
    return m_workspaceExisted;
  }

  protected void doCancel()
  {
    super.doCancel();
  }
  
  public Vector getSelectMeasureCandidates()
  {
    return m_selectMeasureCandidates;
  }

  /**
   * Replaces the candidate list with a new Vector that wraps each data object in an MViewCandidate
   * tied to the current AW cube, keeping input order. Empty input gives an empty list, and a null
   * Vector throws NullPointerException.
   */
  public void szzelectMeasureCandidates( Vector measureDOs )
  {
    m_selectMeasureCandidates = new Vector();
    for( Enumeration en = measureDOs.elements(); en.hasMoreElements(); )
    {
      DataObject dataObject = (DataObject)en.nextElement();
      MViewCandidate candidate = new MViewCandidate( dataObject, m_awCubeDO );
      m_selectMeasureCandidates.addElement( candidate );
    }
  }

  MViewPageProcessObjects getMViewPageProcessObjects()
  {
    return m_pageProcessObjects;
  }

  MViewName getMViewName(){
    return m_pageMViewName;
  }
  
  MViewSelectMeasures getMViewSelectMeasures(){
    return m_pageSelectMeasureObjects;
  }
  
  MViewOptions getMViewOptions(){
    return m_pageMViewOptions;
  }
  
  MViewSelectDimensions getMViewSelectDimensions(){
    return m_pageSelectDimensionObjects;
  }

  MViewSelectLevel getMViewSelectLevel(){
    return m_pageMViewSelectLevel;
  }
 
  MViewSuccess getMViewSuccess()
  {
    return m_pageMViewSuccess;
  }

  MViewFailure getMViewFailure()
  {
    return m_pageMViewFailure;
  }

  private MViewPageWelcome m_pageWelcome = null;
  private MViewName m_pageMViewName = null;
  private MViewSelectMeasures m_pageSelectMeasureObjects = null;
  private MViewSelectDimensions m_pageSelectDimensionObjects = null;
  private MViewSelectLevel m_pageMViewSelectLevel = null;
  private MViewPageProcessObjects m_pageProcessObjects = null;
  private MViewReviewObjects m_pageReviewObjects = null;
  private MViewSuccess m_pageMViewSuccess = null;
  private MViewFailure m_pageMViewFailure = null;
  private MViewOptions m_pageMViewOptions = null;
  /**
   * Starts empty, so getSelectMeasureCandidates returns an empty Vector rather than null until
   * candidates are set.
   */
  private Vector m_selectMeasureCandidates = new Vector();
  
  private CubeDO  m_cubeDO;
  private AwCubeDO  m_awCubeDO;
  private WorkspaceDO  m_workspaceDO;
  private AggPlanDO  m_aggPlanDO;
  private String m_log = null;
  private boolean m_workspaceExisted = false;
}
