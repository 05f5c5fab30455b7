package oracle.olap.awm.wizard.refresh;

import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
* Wizard Page to capture what should be included in AW for Relational Refresh
* Also populates the list of Cubes in the Relational Source to be Refreshed
*/
public class RefreshPageAWCubesObjects
    extends RefreshWizardPage
{
    private static final String IMAGE = "awImport.gif";

    public RefreshPageAWCubesObjects(RefreshWizard refreshWizard)
    {
        m_panel = new RefreshPageAWCubesObjectsPanel(refreshWizard);
        initialise(m_panel, IMAGE,
                   ResourceUtils.
                   getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.TITLE"));
    }

    public RefreshPageAWCubesObjectsPanel getPanel()
    {
        return m_panel;
    }

    /**
     * This method is called when the user visits this panel in a
     * wizard.
     */
    protected void onEnterPage()
    {
        // set the text of the next and finish buttons
        getRefreshWizard().setButtonsText(4,
                                          ResourceUtils.getString("WIZARD_NEXT"));
        // Button indexes 4 and 5 are reset on each entry so their labels read Next and Finish on
        // this page.
        getRefreshWizard().setButtonsText(5,
                                          ResourceUtils.getString("WIZARD_FINISH"));

        getWizard().setHelpID("wizard_aw_refresh_refcube");
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    /**
    * Builds the list of checked cubes and, unless Previous was pressed,
    * passes it and the cubes in the AW to the wizard.
    * @return always <code>null</code>
    */
    protected String validateFields()
    {
        String msg = null;
        // The checked-cube list is rebuilt from the grid before the Previous check, so it is
        // current in either direction.
        m_panel.generateCubeRefreshList();
        if (!getRefreshWizard().isPreviousPressed())
        {
            Vector cubesToBeRefreshed = new Vector();
            Vector finalList = m_panel.getCubesToRefresh();
            // Every cube in the AW is passed on as a refresh candidate, whether or not it was
            // checked; only finalList reflects the checkboxes.
            Enumeration e = getRefreshWizard().getCubesInAW().elements();
            CubeDO cdo = null;
            while (e.hasMoreElements())
            {
                cdo = (CubeDO)e.nextElement();
                System.out.println("************ RefreshAWCubeObjects.java - Cube Name = " +
                                   cdo.getName() + ", Cube Owner = " + cdo.getOwner());
                cubesToBeRefreshed.addElement(cdo);
            }
            getRefreshWizard().setCubesToBeRefreshed(finalList);
            System.out.println("In RefreshAWCubeObjects.java - ValidateFields Refresh Size = " + cubesToBeRefreshed.size());
            getRefreshWizard().refreshRefreshCandidates(cubesToBeRefreshed);
            Vector tempVec = m_panel.getCubesToRefresh();
            System.out.println("//////////////////////////// Here Cube - " +
                               tempVec.toString());
        }
        // Never reports a validation error, so the page never blocks navigation.
        return msg;
    }

    public void updateGrid(Vector toDisplay)
    {
        m_panel.updateGrid(toDisplay);
    }

    /**
    * Tells the wizard whether no cube was selected for refresh.
    */
    protected void onLeavePage()
    {
        System.out.println("RefreshPageAWCubesObjects.java - Leave Page Called");
        Vector tempVec = m_panel.getCubesToRefresh();
        System.out.println("////////////////////////////\\\\\\\\\\\\\\\\\\\\ Here Cube - " +
                           tempVec.toString());
        // The flag reflects the list built in validateFields, so it depends on that having run
        // first.
        if (m_panel.getCubesToRefresh().size() == 0)
            getRefreshWizard().setIsNoCubeSelected(true);
        else
            getRefreshWizard().setIsNoCubeSelected(false);
    }

    private RefreshPageAWCubesObjectsPanel m_panel = null;
}
