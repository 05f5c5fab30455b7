package oracle.olap.awm.wizard.aggdeploy;

import java.awt.Frame;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
    Represents the aggregation plan deploy wizard - creates the wizard pages and the wizard object.
**/
public class AggDeployWizard extends Wizard
{
    public AggDeployWizard()
    {
        // The debug prints in the main constructor dereference all three arguments, so this form
        // throws a NullPointerException.
        this(null, null, null);
    }

    public AggDeployWizard(WorkspaceDO workspaceDO, AwCubeDO awCubeDO, DataObject contextObject)
    {
        super(ResourceUtils.getString("AGGDEPLOY_WIZARD.NAME"), "wizard_aw_create_welcome");
        
        m_workspaceDO = workspaceDO;
        m_awCubeDO    = awCubeDO;
        // The context object must be an AggPlanDO, otherwise this cast throws ClassCastException.
        m_aggPlanDO   = (AggPlanDO)contextObject;
        
        System.out.println("In AggDeployWizard");
        System.out.println("WorkspaceDO="+m_workspaceDO.getOwner()+"."+m_workspaceDO.getName());
        System.out.println("CubeDO="+m_awCubeDO.getOwner()+"."+m_awCubeDO.getName());
        System.out.println("ContextDO="+contextObject.getName());

        // Get the preference for displaying the Welcome page
        String showWelcomePage = PreferencesManager.getInstance().getPreference("AGGDEPLOY_WIZARD.SHOW_WELCOME_PAGE");

        // Any value other than N, including an unset preference, shows the welcome page; a null
        // preference would throw here.
        if (!showWelcomePage.equals("N"))
        {
	        m_pageWelcome = new AggDeployWelcome();	        
	        addPage(m_pageWelcome);
        }

       	// Pages are shown in the order they are added, so the script page comes before the
       	// processing page.
       	m_pageAggDeployShowScript = new AggDeployShowScript(this);
    	addPage(m_pageAggDeployShowScript);
    	m_pageAggDeployShowScript.setVisible(true);

        m_pageProcessObjects = new AggDeployProcessObjects();
        addPage(m_pageProcessObjects);

        m_pageAggDeploySuccess = new AggDeploySuccess();
        addPage(m_pageAggDeploySuccess);
        // The success and failure pages start hidden; the outcome of the deploy decides which one
        // is shown.
        m_pageAggDeploySuccess.setVisible(false);
        
        m_pageAggDeployFailure = new AggDeployFailure();
        addPage(m_pageAggDeployFailure);
        m_pageAggDeployFailure.setVisible(false);
    }      


    /**
        Shows the Wizard in a dialog.
        @param owner The frame which instigated this action.
    **/
    public boolean showInDialog(Frame owner)
    {
        int state = 0;
        return super.showInDialog(owner);
    }
    
    /**
        Sets the log from the deploy.
    **/
    public void setImportLog(String importLog)
    {
        m_log = importLog;
    }


    /**
        Returns the log from the deploy.
    **/
    public String getImportLog()
    {
        return m_log;
    }


    /**
        Returns the cube being used within the Wizard.
    **/
    public AwCubeDO getAwCubeDO()
    {
    	return m_awCubeDO;
    }


    public WorkspaceDO getWorkspaceDO()
    {
    	return m_workspaceDO;
    }


    public AggPlanDO getAggPlanDO()
    {
        return m_aggPlanDO;
    }


    /**
        Used by the sql pages to indicate whether the sql should be displayed to the user.
    **/
    public boolean getShowSQL()
    {
        return m_showSQL;
    }


    /**
        Used by the sql pages to indicate whether the sql should be displayed to the user.
    **/
    public void setShowSQL(boolean showSQL)
    {
        m_showSQL = showSQL;
    }

    public void setShowSQLPageVisible(boolean visible)
    {
      m_pageAggDeployShowScript.setVisible(visible);
    }

    public void setRunSQLPageVisible(boolean visible)
    {
      m_pageProcessObjects.setVisible(visible);
    }


    protected void doCancel()
    {
        super.doCancel();
    }



    /**
        Returns the process objects page.
    **/
    AggDeployProcessObjects getAggDeployProcessObjects()
    {
        return m_pageProcessObjects;
    }


    AggDeployShowScript getAggDeployShowScript()
    {
        return m_pageAggDeployShowScript;
    }


    AggDeploySuccess getAggDeploySuccess()
    {
    	return m_pageAggDeploySuccess;
    }


    AggDeployFailure getAggDeployFailure()
    {
    	return m_pageAggDeployFailure;
    }


    /**
        Returns the location on the client where a copy of the deploy log is stored.
    **/
    public static String getLogFileLocation()
    {
        // The file name is appended directly, so the log directory string must end with a path
        // separator.
        StringBuffer bufferBuf = new StringBuffer(AwUtils.getLogFileDir());
        bufferBuf.append(AGGPLAN_DEPLOY_LOG_FILE_NAME);

        return bufferBuf.toString();
    }


    /**
        Name of the log file written out to disk.
    **/
    public static String AGGPLAN_DEPLOY_LOG_FILE_NAME = "AwmAggDeploy.log";


/*******************************************************************************
    PRIVATE VARIABLES
*******************************************************************************/
    private AggDeployWelcome m_pageWelcome = null;
    private AggDeployShowScript m_pageAggDeployShowScript = null;
    private AggDeployProcessObjects m_pageProcessObjects = null;
    private AggDeployReviewObjects m_pageReviewObjects = null;
    private AggDeploySuccess m_pageAggDeploySuccess = null;
    private AggDeployFailure m_pageAggDeployFailure = null;
    private CubeDO m_cubeDO = null;

    private WorkspaceDO m_workspaceDO = null;
    private AwCubeDO    m_awCubeDO = null;
    private AggPlanDO   m_aggPlanDO = null;

    private String m_log = null;
    private boolean m_showSQL = false;
}
