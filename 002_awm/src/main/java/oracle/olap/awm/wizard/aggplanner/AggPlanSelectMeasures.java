/*
 * A wizard page for choosing which measures of the cube to roll up. On entering, it loads the
 * cube's dimensions and measures from the workspace and hands them to the panel's grid. It loads
 * only while its measure list is empty, so later visits keep the user's ticks. On leaving, it
 * copies the ticked measures from the grid into a checked list that getSelectedCheckedList
 * exposes. The help page depends on whether an existing plan is being edited.
 */
package oracle.olap.awm.wizard.aggplanner;

import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

 /**
 *  UI used for selecting the measures to be rolled up.
 */
public class AggPlanSelectMeasures extends AggWizardPage{

   private AggPlanWizard      m_wizard;
   private final static String IMAGE = "awImport.gif";

  public AggPlanSelectMeasures(AggPlanWizard wizard, AwCubeDO awCubeDO){

     m_wizard = wizard;
     m_awCubeDO = awCubeDO;

     m_panel = new AggPlanSelectMeasuresPanel(m_wizard);
     String title = ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.TITLE");
     initialise(m_panel, null,title);

  }

  /**
   * No field checks, so the page never blocks moving on.
   */
  protected String validateFields(){
    return null;
  }


  /**
   * Returns AggPlanSelectMeasuresPanel panel.
   */
  public AggPlanSelectMeasuresPanel getPanel(){
    return m_panel;
  }
   protected void onEnterPage()
   {
     // The busy cursor is hidden at the end even after a failure, because the catch does not
     // rethrow.
     m_wizard.showBusyCursor();

     // 4 = next button, 5 = finish button
     m_wizard.setButtonsText( 4,    ResourceUtils.getString("WIZARD_NEXT") );
     m_wizard.setButtonsText( 5,  ResourceUtils.getString("WIZARD_FINISH") );
    try{

      // Loading runs only while no measures are held. A cube whose load returned no measures is
      // queried again on every entry.
      if(m_measuresInCube.size() == 0){
        CubeBO.getRelationalCubeObjectsOwnedByWorkspace(m_wizard.getWorkspaceDO().getConnection(),
            m_wizard.getAwCubeDO().getOwner(), m_wizard.getWorkspaceDO().getName(), m_wizard.getAwCubeDO().getName());

        Vector relatedObjects = new Vector();
        Vector tempHierarchies = DimensionBO.getAwDimensionObjectInAWCube(m_wizard.getWorkspaceDO().getConnection(),
            m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName(), m_wizard.getAwCubeDO().getName());

        m_measuresInCube = CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace(m_wizard.getWorkspaceDO().getConnection(),
             m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName(),
             m_wizard.getAwCubeDO().getOwner() , m_wizard.getAwCubeDO().getName(), true);

        // Passes an empty related-objects vector together with the cube's dimension objects.
        m_panel.initialiseMeasureGrid(m_awCubeDO, m_measuresInCube, relatedObjects, tempHierarchies);
      }
      // Editing an existing plan uses the edit help page, and a new plan uses the create help
      // page.
      if (((AggPlanWizard)getWizard()).getAggPlanDO() != null){
           getWizard().setHelpID("wizard_aggedit_measures");
      } else {
           getWizard().setHelpID("wizard_aggplan_measures");
      }

      AwmHelp awmHelp = AwmHelp.getInstance();
      awmHelp.getHelpID(  getWizard()  ) ;
    }

    catch (Exception e){
    System.out.println("AggPlanSelectMeasures.onEnterPage():" + e);
    MiscUtils.showError("error", e );
    e.printStackTrace();
    }

    m_wizard.hideBusyCursor();
   }

  public CheckedList getSelectedCheckedList(){
     return m_selectedCheckedList;
  }
  protected void onLeavePage(){
    // Build model for the list portion to mimic the model
    // utilized by the selection panel for populating the grid
    DefaultListModel  model = new DefaultListModel();
    // Column 0 holds each row's Boolean tick and column 3 the measure object.
    ArrayTwoDModel measureModel = getAggPlanWizard().getAggPlanSelectMeasures().getPanel().getMeasureGrid();
    int itemCount = measureModel.getRowCount();
    for (int row=0; row < itemCount; row++){
      Boolean mySelect = (Boolean)measureModel.getData(0,row);
      AwMeasureDO measureDO = (AwMeasureDO)measureModel.getData(3,row);
      if (mySelect == Boolean.TRUE){
        model.addElement(new Wrapper(measureDO,measureDO.getDisplayName()));
      }
    }
    // A fresh model is set on every leave, so the list reflects the latest ticks in grid order.
    m_selectedCheckedList.setModel(model);
  }
  private CheckedList        m_selectedCheckedList   = new CheckedList();
  private AggPlanSelectMeasuresPanel     m_panel = null;
  private AwCubeDO           m_awCubeDO;
  private  Vector            m_measuresInCube    = new Vector();
}
