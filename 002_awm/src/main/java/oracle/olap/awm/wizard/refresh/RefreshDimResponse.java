/*
 * A refresh wizard page where the user picks the dimensions to refresh for the cubes the wizard
 * has chosen. On entry it copies the cube data objects from the wizard's refresh candidates into a
 * local list. It reloads the panel's cube list and grid over the workspace connection when the
 * candidate count has changed. Validation records on the wizard whether any dimension is chosen.
 * On leaving, the panel's chosen-dimension hashtable is passed to the wizard.
 */
package oracle.olap.awm.wizard.refresh;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshDimResponse extends RefreshWizardPage {
  RefreshWizard m_refreshWizard;
  private static final String IMAGE = "awImport.gif";

  public RefreshDimResponse(RefreshWizard wizard) {
    this.m_refreshWizard = wizard;
    m_panel = new RefreshDimResponsePanel(this.m_refreshWizard);
    String title =
        ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSIONS_REFRESH.TITLE");
    initialise(m_panel, IMAGE, title);
  }


  /**
   * Returns null unless both the wizard's no-cube flag and the no-dimension flag set here are
   * true, so choosing cubes alone or dimensions alone passes.
   */
  protected String validateFields() {
    String errorMsg = null;
    Hashtable dimChosenHashtable = m_panel.getDimChosenHashtable();
    int isDimListNotEmpty = 0;

    //this for loop iterates through the hashtable to check if any of the
    //dimensions is checked. If yes, then the size of the corresponding
    //vector will be non zero.
      for (Enumeration e = dimChosenHashtable.elements(); e.hasMoreElements(); ) {
          Vector vec = (Vector) e.nextElement();
          if (vec.size() != 0) {
              // Only zero versus nonzero matters here: vectors of sizes [0, 3] stop at the second
              // with 3, so the no-dimension flag becomes false.
              isDimListNotEmpty = vec.size();
              break;
          }
      }
      if(isDimListNotEmpty == 0)
          m_refreshWizard.setIsNoDimSelected(true);
      else
          m_refreshWizard.setIsNoDimSelected(false);

      if(m_refreshWizard.getIsNoCubeSelected()
           && m_refreshWizard.getIsNoDimSelected() )
      errorMsg = ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSIONS_REFRESH.ERROR");

    return errorMsg;
  }

    public RefreshDimResponsePanel getPanel() {
        return m_panel;
    }
  //  Specifies what to do when the page is displayed
  protected void onEnterPage() {
      getRefreshWizard().setButtonsText(4,
                                        ResourceUtils.getString("WIZARD_NEXT"));
      getRefreshWizard().setButtonsText(5,
                                        ResourceUtils.getString("WIZARD_FINISH"));
      Vector cubeCandidates = getRefreshWizard().getRefreshCandidates();
      int len = cubeCandidates.size();
      // Only counts are compared, so a different candidate set of the same size keeps the old list
      // and panel contents.
      if( len != cubeListToBeRefreshed.size() ) {
        cubeListToBeRefreshed.clear();
        for (int i=0;i<len;i++) {
          RefreshCandidate refreshCandidate = (RefreshCandidate)
              cubeCandidates.get(i);
          // Each candidate's data object must be a CubeDO, or this cast throws ClassCastException.
          CubeDO cube = (CubeDO)refreshCandidate.getDataObject();
          System.out.println("RefreshDimResponse.java - Cube Name = " +
                             cube.getName());
          System.out.println("RefreshDimResponse.java -  Cube Owner = " +
                             cube.getOwner());
          cubeListToBeRefreshed.add(cube);
        }
        m_panel.initialiseCubeList(
            m_refreshWizard.getWorkspaceDO().getConnection(),cubeListToBeRefreshed);
        // Runs after the cube list is loaded.
        m_panel.initialiseGrid(
           m_refreshWizard.getWorkspaceDO().getConnection(),0);
        }
      getWizard().setHelpID("wizard_aw_refresh_refdims");
      AwmHelp.getInstance().getHelpID(getWizard());
  }

  //  Specifies actions to be taken when leaving this page
  protected void onLeavePage() {
    m_panel.getDimList();
    System.out.println(m_panel.getDimChosenHashtable().toString());
    m_refreshWizard.setDimRefreshListHashtable(m_panel.getDimChosenHashtable());
  }

  //  Variable declaration
  private RefreshDimResponsePanel m_panel = null;
  /**
   * Kept across page visits and rebuilt when the candidate count changes.
   */
  private Vector cubeListToBeRefreshed = new Vector();
}
