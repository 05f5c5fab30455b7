/*
 * Builds the tabbed property dialog for an aggmap. The constructor adds, in order, a basic tab, a
 * dimension list tab, a compilable body tab and the shared AW properties tab. That order fixes the
 * tab indexes 0 to 3 that stateChanged maps to help IDs. The viewer then listens to its own tab
 * changes so the help topic follows the selected tab.
 */
package oracle.olap.awm.dataobject.dialog.aw.aggmap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.CompilableBodyPanel;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;
import oracle.olap.awm.util.ResourceUtils;

public class AggmapPropertyViewer extends AwPropertyViewer implements
        ChangeListener {
    public AggmapPropertyViewer(int operation) {
        // The help ID given to super is the same one stateChanged sets for index 0, so the first
        // tab has the right help before any tab change happens.
        super(operation, "prop_dialog_aggmap_basic_tab");
        m_basicPanel = new BasicPanel(this);
        addPanel(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.TAB.NAME"),
                m_basicPanel);

        m_dimensionsPanel = new DimensionListPanel(this, true, true);
        addPanel(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.TAB.NAME"),
                m_dimensionsPanel);

        m_bodyPanel = new CompilableBodyPanel(this);
        addPanel(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BODY.TAB.NAME"),
                m_bodyPanel);

        // Added last, so it takes index 3, which stateChanged maps to the properties help ID.
        addAwPropertiesPanel();
        // Registered only after all four panels exist, so every index stateChanged can see belongs
        // to a tab added above.
        addChangeListener(this);
    }

    /**
     * Update the property viewer help ID when a new tab is selected.
     */
    public void stateChanged(ChangeEvent e) {
        // Indexes mirror the addPanel order in the constructor. An index outside 0 to 3, such as
        // -1 when no tab is selected, matches no branch and keeps the previous help ID.
        int selectedIndex = getSelectedIndex();
        if (selectedIndex == 0) {
            setHelpID("prop_dialog_aggmap_basic_tab");
        }

        if (selectedIndex == 1) {
            setHelpID("prop_dialog_aggmap_dimensions_tab");
        }

        if (selectedIndex == 2) {
            setHelpID("prop_dialog_aggmap_aggmap_tab");
        }

        if (selectedIndex == 3) {
            setHelpID("prop_dialog_aggmap_properties_tab");
        }
    }

    private BasicPanel m_basicPanel = null;
    private DimensionListPanel m_dimensionsPanel = null;
    private CompilableBodyPanel m_bodyPanel = null;

}
