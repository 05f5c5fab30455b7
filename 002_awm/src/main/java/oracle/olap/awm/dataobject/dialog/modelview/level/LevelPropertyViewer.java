/*
 * Level property dialog: a ModelPropertyViewer holding a general tab backed by LevelGeneralPanel
 * and a translations tab. The viewer registers itself as a listener for its own tab changes. It
 * swaps the dialog's help topic to match the selected tab, so the help button opens the page for
 * the tab in view.
 */
package oracle.olap.awm.dataobject.dialog.modelview.level;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is a property viewer for the level property dialog
 */
public class LevelPropertyViewer extends ModelPropertyViewer implements ChangeListener {



    // Public API
    public LevelPropertyViewer (int modeParm) {

        super(modeParm, "awmmod_cs_prop_levels_gen_tab");
        // The panel receives this viewer, and the same instance is what getGeneralPanel returns.
        m_generalPanel = new LevelGeneralPanel(this);
        addPanel(ResourceUtils.getString("MODELER.LEVEL.TYPE.GENERAL_PANEL.LABEL"), m_generalPanel);

        AwmHelp.getInstance().setHelpID(m_generalPanel,"awmmod_cs_prop_levels_gen_tab");
        setHelpID("awmmod_cs_prop_levels_gen_tab");


        // The GENERAL_PAGE and LANGUAGE_PAGE constants assume the general tab sits at index 0 and
        // this one at index 1, matching the order they are added here.
        addLanguagePanel("awmmod_cs_prop_levels_trans_tab");

        addChangeListener(this);

    }

    //
    // ChangeListener interface implementation
    //
    public void stateChanged(ChangeEvent e) {
        //store the help page based on state of tab.
        int tabSelected = getSelectedIndex();

        // Any selected index other than these two leaves the current help ID in place.
        if (tabSelected == GENERAL_PAGE) {
            setHelpID("awmmod_cs_prop_levels_gen_tab");
        }
        if (tabSelected == LANGUAGE_PAGE) {
            setHelpID("awmmod_cs_prop_levels_trans_tab");
        }
    }


    public GeneralPanel getGeneralPanel


    () {
        return m_generalPanel;
    }



    // Protected overrides

    // Privates
    private LevelGeneralPanel m_generalPanel = null;

    /**
     * Tab indices, in the order the constructor adds the tabs.
     */
    private static final int GENERAL_PAGE = 0;
    private static final int LANGUAGE_PAGE = 1;

}
