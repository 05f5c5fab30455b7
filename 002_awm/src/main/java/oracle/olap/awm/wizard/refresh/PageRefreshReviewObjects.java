package oracle.olap.awm.wizard.refresh;

import java.text.MessageFormat;
import java.util.Enumeration;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This class is used within the refresh wizard to display a page information
 * about the objects that are selected for refresh. Objects include cubes,
 * dimensions, log dir, etc.
 *
 * The page displays a description and table of refresh objects.
 */
public class PageRefreshReviewObjects extends RefreshWizardPage {

    RefreshWizard m_refreshWizard;
    
    /**
     * Constructs a PageRefreshReviewObjects object.
     *
     * @param refreshWizard specifies the wizard in which this object resides
     */
    public PageRefreshReviewObjects(RefreshWizard refreshWizard) {
        m_refreshWizard   = refreshWizard;

        m_panel = new PageRefreshReviewObjectsPanel(refreshWizard);
        initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.TITLE"));
    }

    protected void onLeavePage() {
          if (!m_refreshWizard.isPreviousPressed()) {
        }
    }

    /**
     * Rebuilds the cube label and the review grid every time the page is shown, so the page
     * reflects the wizard's current choices.
     */
    protected void onEnterPage() {
        // set button text
        getRefreshWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
        getRefreshWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
        // set help id
        getWizard().setHelpID("wizard_aw_refresh_review");
        AwmHelp.getInstance().getHelpID(getWizard());
        
        String res = ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.CUBES_TO_BE_REFRESHED");
        StringBuffer buffer = new StringBuffer();

        // prepare cube list to be displayed in label
            Enumeration e = getRefreshWizard().getRefreshCandidates().elements();
            String name = null;
            while (e.hasMoreElements()) {
                RefreshCandidate rc = (RefreshCandidate) e.nextElement();
                if (rc != null) {
                    DataObject dob = rc.getDataObject();
                    buffer.append(getRefreshWizard().getTargetCubeName(((CubeDO)dob).getName()));
                }
            }

            // The joined names fill the first argument of the resource pattern.
            Object[] objs = { buffer.toString()};            
            name = MessageFormat.format(res, objs);

            m_panel.getCubesLabel().setText(name);
                
            m_panel.updateGrid();
    }

    private PageRefreshReviewObjectsPanel m_panel = null;

    private static final String IMAGE = "awImport.gif";

}
