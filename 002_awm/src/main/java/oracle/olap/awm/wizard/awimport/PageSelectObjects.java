/*
 * Wizard page where the user picks the objects to import through the panel's shuttle. Before the
 * wizard moves on, wizardValidatePage requires at least one entry in the selected list and
 * otherwise cancels the move with an error. On leaving the page, the selected entries are
 * unwrapped and handed to the import wizard as its new candidate list. The second constructor also
 * gives the panel the cubes already in the workspace and names the workspace in the window title.
 */
package oracle.olap.awm.wizard.awimport;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;

/**
 * Page that lets the user pick the objects to import.
 */
public class PageSelectObjects extends WizardPage
{
    // ---------- DATA MEMBERS BEGIN ----------
    private PageSelectObjectsPanel  m_panel = null;
    // ---------- DATA MEMBERS END ----------
    Vector      m_cubesInAW = new Vector();
    private static final String IMAGE = "awImport.gif";

    // ---------- CTOR SECTION BEGIN ----------


    public PageSelectObjects(DataObject dobj, ImportWizard wizard)
    {
        super();
        m_panel = new PageSelectObjectsPanel(dobj, wizard);
        initialise(m_panel,
            IMAGE,
            ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.TITLE"));
    }

    public PageSelectObjects(DataObject dobj, Vector cubesInAW, ImportWizard wizard)
    {
        super();
        // Only this constructor fills m_cubesInAW; with the first one it stays an empty Vector.
        m_cubesInAW = cubesInAW;
        m_panel = new PageSelectObjectsPanel(dobj, m_cubesInAW, wizard);
        String awName = wizard.getWorkspaceDO().getQualifiedName();
        // The title is the wizard name resource, a colon and space, the page title, and then the
        // workspace's qualified name in parentheses.
        String windowTitle = ResourceUtils.getString( "IMPORT_WIZARD.NAME")+": "+ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.TITLE")+" ("+awName+")";
        initialise(m_panel,
            IMAGE,
            windowTitle);
    }
    // ---------- CTOR SECTION END ----------
    public void wizardValidatePage(WizardEvent event)
    {
        String[] errorMessages = validateFields2();
        // Any non-null result cancels the event, which keeps the wizard on this page.
        if (errorMessages != null)
        {
            // A single message goes to the wizard's own error display; a longer array opens a
            // ValidateDialog with only its first two entries.
            if ( errorMessages.length == 1 )
            {
                getWizard().showErrorMessage(errorMessages[0], null);
            }
            else
            {
                // if multiple error messages
                ValidateDialog valiDialog = new ValidateDialog(
                    AwmFrame.getInstance(), errorMessages[0], errorMessages[1]);
                valiDialog.show();
            }
            ((Cancelable)event).cancel();
        }
    }

    // Returns an error message when nothing is selected, otherwise null.
    protected String[] validateFields2()
    {
        String[] messages = null;
        DefaultListModel m = (DefaultListModel)m_panel.getSelectedList().getModel();
        Enumeration e = m.elements();
        // Only emptiness matters, so a list with one entry or many passes and null is returned.
        boolean exists = e.hasMoreElements();
        if (!exists)
        {
            String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECTS_SELECTED");
            return new String[]{message};
        }
        return messages;
    }

    // I N H E R I T E D   F U N C T I O N S
    protected void onEnterPage()
    {
        //Setting the Help ID for the Page
        if(getImportWizard().getImportWizardCalledMode())
         getWizard().setHelpID("wizard_aw_addcube_select_objects");
        else
         getWizard().setHelpID("wizard_aw_create_select_objects");
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    protected void onLeavePage()
    {
        Vector dataObjects = new Vector();
        // The cast requires the selected list's model to be a DefaultListModel.
        DefaultListModel m = (DefaultListModel)m_panel.getSelectedList().getModel();
        Enumeration e = m.elements();

        while (e.hasMoreElements())
        {
            // Each entry is a Wrapper; the wrapped object is collected, not its display name.
            Wrapper wrapper = (Wrapper)e.nextElement();
            Object dobj = wrapper.getObject();
            dataObjects.addElement(dobj);
        }

        // refresh the import wizard's list of candidates
        getImportWizard().refreshImportCandidates(dataObjects);
    }

}
