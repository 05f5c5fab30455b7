/*
 * Wizard page that lets the user choose which levels to use for each dimension of the cube,
 * working through an MViewSelectLevelPanel. On entry it loads the cube's dimensions through
 * DimensionBO, fills the panel's level table only the first time, rebuilds the dimension list and
 * selects its first entry. Leaving the page and validating it both first copy the visible check
 * boxes into the panel's stored LevelDO objects. That way the check that every dimension keeps at
 * least one level sees the latest clicks.
 */
package oracle.olap.awm.wizard.mview;

import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Implements the dimension level selection page of the
 * materialized view wizard.
 *
 * @see         MViewWizard
 */
public class MViewSelectLevel extends MViewWizardPage{

    private static final String IMAGE = "awImport.gif";

    
    public MViewSelectLevel(MViewWizard wiz, CubeDO cubeDO){
        super();
        m_wizard = wiz;
        m_cubeDO=cubeDO;
        m_panel = new MViewSelectLevelPanel(m_wizard);
        String heading=ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_TARGET_DIM_NAME.TITLE");
        initialise(m_panel, null , heading );
    }

    /**
     * Returns null when every dimension has a selected level, or else the error text for a
     * dimension with none.
     */
    protected String validateFields(){
        // refresh Dimension Hashtable with updated level details
        String str = null;
        // make sure that at least one level is selected per dimension
        m_panel.saveLevelGridSelections();
        if (m_panel.isOneLeveSelectedPerDimension() == false)
            str = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECTLEVEL.NOLEVELSELECTED");
        return str;
    
    }    
    public MViewSelectLevelPanel getPanel(){return m_panel;}

    protected void onEnterPage(){
        Logger.logDebug("MViewSelectLevel.onEnterPage", "in");
        m_wizard.showBusyCursor();
        m_wizard.setButtonsText(4,
                            ResourceUtils.getString("WIZARD_NEXT"));
        m_wizard.setButtonsText(5,
                            ResourceUtils.getString("WIZARD_FINISH"));
        try{
            Vector dimVector = DimensionBO.getDimensionsUsedByCube(m_wizard.getWorkspaceDO().getConnection(),m_wizard.getCubeDO());  
            // An empty table means this is the first entry. On later entries the table already
            // holds the user's choices, and rebuilding it would reset every level to selected.
            if (m_panel.getDimensionLevelTable().size()==0) // don't do it twice
                m_panel.initialiseDimensionLevelHashtable(dimVector);
            m_panel.initialiseDimensionList(dimVector);

            
            // Selecting the first row fires the panel's list listener, which saves the grid and
            // reloads it for that dimension. With no dimensions there is nothing to select.
            if (dimVector.size()!=0)
                m_panel.getDimensionNameList().setSelectedIndex(0);
            getWizard().setHelpID("wizard_aggplan_precompute");
            AwmHelp.getInstance().getHelpID(getWizard());
    
        }
        catch(Exception ex){
            System.out.println("MViewSelectLevel.onEnterPage():"+ex);
            ex.printStackTrace();
        }   
        // This runs after the catch as well, so the busy cursor is restored even when loading
        // fails with an Exception.
        m_wizard.hideBusyCursor();
        Logger.logDebug("MViewSelectLevel.onEnterPage", "out");        
    }

    protected void onLeavePage(){
        Logger.logDebug("MViewSelectLevel.onLeavePage", "in");        
        m_panel.saveLevelGridSelections();  
        Logger.logDebug("MViewSelectLevel.onLeavePage", "out");                
    }
    
    
    private MViewSelectLevelPanel m_panel = null;
    private MViewWizard m_wizard;
    private CubeDO m_cubeDO;
}
