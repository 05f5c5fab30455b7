/*
 * Wizard page for picking which measures of the analytic workspace cube to use; the grid itself
 * lives in MViewSelectMeasuresPanel. On entry it fetches the cube's measures through CubeBO, using
 * the workspace and cube held by the wizard, and fills the panel's grid. On leaving it collects
 * the ticked rows into a CheckedList of Wrapper items, each pairing an AwMeasureDO with its
 * display name, and getSelectedCheckedList returns that list.
 */
package oracle.olap.awm.wizard.mview;

import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Implements the measure selection page of the
 * materialized view wizard.
 *
 * @see         MViewWizard
 */
public class MViewSelectMeasures extends MViewWizardPage{

    private static final String IMAGE = "awImport.gif";
    
    public MViewSelectMeasures(MViewWizard wiz, AwCubeDO awCubeDO){
        super();
        m_wizard = wiz;
        m_awCubeDO=awCubeDO;
        m_panel = new MViewSelectMeasuresPanel(m_wizard);
        String heading=ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.TITLE");
        initialise(m_panel,
                   IMAGE, heading );
    }
    
    /**
     * Always returns null, so any choice of measures, including none, lets the user move on.
     */
    protected String validateFields(){
    // nothing to validate here
    return null;
    }
    
    public MViewSelectMeasuresPanel getPanel(){return m_panel;}

    protected void onEnterPage(){
        m_wizard.showBusyCursor();
        m_wizard.setButtonsText(4,
                            ResourceUtils.getString("WIZARD_NEXT"));
        m_wizard.setButtonsText(5,
                            ResourceUtils.getString("WIZARD_FINISH"));
        try{
            // The fetch runs only while the vector is empty. After a non-empty result, later
            // entries keep the grid and the user's ticks. If the cube has no measures, the fetch
            // repeats on every entry.
            if(m_measuresInCube.size()==0){ // don't do it twice
            m_measuresInCube = CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace(m_wizard.getWorkspaceDO().getConnection(),
                                                                                m_wizard.getWorkspaceDO().getOwner(),
                                                                                m_wizard.getWorkspaceDO().getName(),
                                                                                m_wizard.getAwCubeDO().getOwner(),
                                                                                m_wizard.getAwCubeDO().getName(),
                                                                                false);
                m_panel.initialiseMeasureGrid(m_awCubeDO,m_measuresInCube);
            }
            getWizardObject().setHelpID("wizard_aggplan_measures");
            AwmHelp.getInstance().getHelpID(getWizardObject());
        }
        catch(Exception ex){
            System.out.println("MViewSelectMeasures.onEnterPage():"+ex);
            ex.printStackTrace();
        }   
        m_wizard.hideBusyCursor();
    }
    public CheckedList getSelectedCheckedList() {
        return m_selectedCheckedList;
    }

    protected void onLeavePage() {
        DefaultListModel newCheckListModel = new DefaultListModel();
        // The grid is reached through the wizard's measures page. Column 0 holds the tick and
        // column 3 the AwMeasureDO, matching the casts below.
        ArrayTwoDModel measureGrid = getWizardObject().getMViewSelectMeasures().getPanel().getMeasureGrid();
        int rowmax = measureGrid.getRowCount();
        for (int i=0; i< rowmax; i++) {
            Boolean checked = (Boolean) measureGrid.getData(0, i);
            AwMeasureDO measure = (AwMeasureDO) measureGrid.getData(3, i);
            // A measure is added only when its row's cell is Boolean.TRUE; all other rows are left
            // out.
            if (checked == Boolean.TRUE){
                newCheckListModel.addElement(new Wrapper((java.lang.Object)measure,
                                                         measure.getDisplayName()));
            }
        }
        // The whole model is replaced, so the list matches exactly the ticks at the latest exit;
        // for example, ticking two of five rows leaves two items.
        m_selectedCheckedList.setModel(newCheckListModel);
        return;
    }    private CheckedList m_selectedCheckedList = new CheckedList();
    private MViewSelectMeasuresPanel m_panel = null;
    private MViewWizard m_wizard;
    private AwCubeDO m_awCubeDO;
    private Vector m_measuresInCube=new Vector(); // List of the measures of the cube
}
