/*
 * Wizard page where the user chooses which objects to refresh. On leaving forward, validateFields
 * collects the cubes already chosen on the AW cubes page as refresh candidates and the objects in
 * this page's selected list as create candidates, and hands both lists to the wizard. It returns a
 * localized error when both lists are empty and null otherwise, and it skips all of this when the
 * wizard reports that the previous button was pressed.
 */
package oracle.olap.awm.wizard.refresh;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageObjects extends RefreshWizardPage {
    public RefreshPageObjects(DataObject contextDO, Vector cubes, RefreshWizard refreshWizard) {
        m_cubesInAW = cubes;
        m_panel = new RefreshPageObjectsPanel(contextDO,m_cubesInAW, refreshWizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.TITLE"));
    }

    public RefreshPageObjectsPanel getPanel() {
        return m_panel;
    }

    protected void onEnterPage() {
        // Buttons at indexes 4 and 5 get the Next and Finish labels again on every entry to the
        // page.
        getRefreshWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
        getRefreshWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
        getWizard().setHelpID("wizard_aw_refresh_addcube");
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    protected String validateFields() {
        String retStr = null;

        // Going back skips all checks and leaves the wizard's candidate lists as they were, so the
        // method returns null and the user can always return.
        if (!getRefreshWizard().isPreviousPressed()) {
            Vector addCandidates = new Vector();
            Vector refreshCandidates = new Vector();
           // Add the cubes chosen for refresh on the AW cubes page to the refresh candidates
            Enumeration cubesname =  getRefreshWizard().getRefreshPageAWCubesObjects().getPanel().
                                        getCubesToRefresh().elements();
            while (cubesname.hasMoreElements()){
                CubeDO cdo = (CubeDO)cubesname.nextElement();
                refreshCandidates.addElement( cdo);
            }

            // Each entry in the selected list's model is a Wrapper; the wrapped DataObject, not
            // its display name, becomes a create candidate. The cast assumes the list model is a
            // DefaultListModel.
            Enumeration elements =
                ((DefaultListModel)m_panel.getSelectedList().getModel()).elements();
            while (elements.hasMoreElements()) {
                DataObject dataObj = (DataObject)((Wrapper)elements.nextElement()).getObject();
                    addCandidates.addElement(dataObj);
            }

            System.out.println("In RefreshPageObjects.java - ValidateFields Refresh Size = "+refreshCandidates.size());
            // Both lists are handed to the wizard before the empty check, so the wizard holds the
            // latest selections, even empty ones, when an error string is returned.
            getRefreshWizard().refreshRefreshCandidates(refreshCandidates);
            getRefreshWizard().refreshCreateCandidates(addCandidates);
            // An error is returned only when nothing at all is chosen; one refresh cube or one
            // added object is enough to pass.
            if (refreshCandidates.size() == 0 &&
                addCandidates.size() == 0) {
                retStr =
                        ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECTS_SELECTED");
            }else {
                int size = refreshCandidates.size();
                for (int i = 0; i < size; i++) {
                    System.out.println("Refresh List = "+((CubeDO) refreshCandidates.elementAt(i)).getName()) ;
                }
                size = addCandidates.size();
                for (int i = 0; i < size; i++) {
                    System.out.println("Add List = "+(addCandidates.elementAt(i))) ;
                }
            }
        }
        return retStr;
    }

    protected void onLeavePage() {
    }


    private boolean isCubePresentInAW(String cubeName ){
        if( getRefreshWizard().getCubesInAW().contains(cubeName) ){
            return true;
        }
        else return false;
    }

    /**
     * Cube list from the caller, also handed to the panel, which reduces it to cube names.
     */
    Vector m_cubesInAW = new Vector();


    private RefreshPageObjectsPanel m_panel = null;
    private static final String IMAGE = "awImport.gif";
}
