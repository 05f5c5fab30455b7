package oracle.olap.awm.wizard.aggplanner;

import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanSelectLevel extends AggWizardPage {

    private DataObject m_contextDO;

    public AggPlanSelectLevel(AggPlanWizard wizard, DataObject contextDO){

        m_wizard = wizard;
        m_contextDO = contextDO;
        m_panel = new AggPlanSelectLevelPanel(m_wizard);
        String title = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_DIMENSIONS.TITLE");
        initialise(m_panel, null, title);
    }

    /**
     * Validates the page ensuring that at least one level is selected per dimension.
     * @return null if the input is valid; otherwise an error message
     */
    protected String validateFields() {
    
        String errorMessage = null;
        
        // make sure at least one level is selected per dimension //
        m_panel.saveLevelGridSelections();
        
        // Grid edits for the dimension on screen are saved first so the check sees them.
        boolean levelSelected = m_panel.isOneLevelSelectedPerDimension();
        
        if( !levelSelected ){
            errorMessage =  ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECTLEVEL.NOLEVELSELECTED");
        }  

        return errorMessage;
    }

    /**
     * Gets the panel for this page.
     * @return AggPlanSelectLevelPanel
     */
    public AggPlanSelectLevelPanel getPanel() {
        return m_panel;
    }

    protected void onEnterPage() {
    
        // The busy cursor is hidden at the end whether or not the lookup throws, since every
        // Exception is caught.
        m_wizard.showBusyCursor();
        // Set the button labels
        m_wizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
    
        m_wizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));

        try {
            // Dimensions come from the cube currently chosen in the wizard, looked up through the
            // workspace connection.
            Vector vDims = DimensionBO.getAwDimensionObjectInAWCube(m_wizard.getWorkspaceDO().getConnection(),
                m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName(), m_wizard.getAwCubeDO().getName());
    
            // grab all levels for the selected dimensions; add to the hashtable
            // so they can be easily accessed. //
            if( m_panel.getDimensionLevelTable().size() == 0 ) {
                // The level table is filled only once, so selections from an earlier visit
                // survive. The combo box is rebuilt every time.
                m_panel.initialiseDimensionLevelHashtable(vDims);
            }
            m_panel.initialiseDimensionListComboBox(vDims);
            
            // Index 0 is selected only when there is at least one dimension, since an empty list
            // has no index 0.
            if(vDims.size() != 0) {
                m_panel.getDimensionNameCB().setSelectedIndex(0);
                m_panel.getDimensionNameList().setSelectedIndex(0);
            }
    
            // Help ids are set inside the try, so a failed lookup leaves the previous help id in
            // place.
            final String helpIDRoot = ((AggPlanWizard)getWizard()).getAggPlanDO() != null ? "wizard_aggedit_" : "wizard_aggplan_";
            getWizard().setHelpID(helpIDRoot+"precompute");
            
            AwmHelp.getInstance().getHelpID(getWizard());
        } catch (Exception e) {
            System.out.println("AggPlanSelectLevel.onEnterPage():" + e);
            MiscUtils.showError("Error",e);
        }
        m_wizard.hideBusyCursor();
    }

    /**
     * Invoked when the user tries to leave this page.
     */
    protected void onLeavePage() {
        // Saving on leave keeps the dimension-level table current for the review page, which reads
        // it.
        m_panel.saveLevelGridSelections();
    }

    private AggPlanSelectLevelPanel m_panel = null;

    private AggPlanWizard m_wizard;

    /**
     * The name of the image file to display in the wizard pane.
     */
    private final static String IMAGE = "awImport.gif";

}
