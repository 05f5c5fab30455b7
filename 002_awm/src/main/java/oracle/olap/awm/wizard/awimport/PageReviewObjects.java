package oracle.olap.awm.wizard.awimport;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page that creates the UI components for the Review Objects page
 */
public class PageReviewObjects extends WizardPage
{
    // ---------- DATA MEMBERS BEGIN ----------
    private PageReviewObjectsPanel m_panel = null;
    // ---------- DATA MEMBERS END ----------

    private static final String IMAGE = "awImport.gif";

    // ---------- CTOR SECTION BEGIN ----------
    public PageReviewObjects(ImportWizard importWizard)
    {
        super();
        m_panel = new PageReviewObjectsPanel(importWizard);

        initialise(m_panel, IMAGE,ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.TITLE"));
    }
    // ---------- CTOR SECTION END ----------

    // I N H E R I T E D   F U N C T I O N S
    protected void onEnterPage()
    {
        //Set the Text of the Finish and Close buttons
        getImportWizard().setButtonsText(4,
                                         ResourceUtils.getString("WIZARD_FINISH"));
        // Indices 4 and 5 match the Finish button enabled by PageProcessObjects.setButtons(4,
        // true).
        getImportWizard().setButtonsText(5,
                                         ResourceUtils.getString("WIZARD_CLOSE"));
        //Setting the Help ID for the Page
        if(getImportWizard().getImportWizardCalledMode())
         getWizard().setHelpID("wizard_aw_addcube_review");
        else
         getWizard().setHelpID("wizard_aw_create_review");
        AwmHelp.getInstance().getHelpID(getWizard());

        //collect the import candidates into the list model.
        DefaultListModel m = new DefaultListModel();
        // Filled only for the debug output below.
        Vector dataObjects = new Vector();

        Enumeration enumeration = getImportWizard().getImportCandidates().elements();
        // Adds one list entry per import candidate, in wizard order, each shown under its
        // DataObject name.
        while(enumeration.hasMoreElements())
        {
            ImportCandidate candidate = (ImportCandidate) enumeration.nextElement();
            DataObject dobj = candidate.getDataObject();
            dataObjects.addElement(dobj);

            Wrapper wrapper = new Wrapper(dobj, dobj.getName());
            m.addElement(wrapper);
        }

        // The model is rebuilt on every entry, so it follows candidates that were refreshed when
        // PageSelectObjects was left.
        m_panel.getSelectedItemsList().setModel(m);
        System.out.println("List Model in OnEnterPage = " + m);
        System.out.println("List DataObject in OnEnterPage = " + dataObjects);

        getImportWizard().getWorkspaceDO();

        Object awdo = null;
        StringBuffer text = new StringBuffer("");

        //refresh the grid on the review page.
        m_panel.updateGrid();
    }
}
