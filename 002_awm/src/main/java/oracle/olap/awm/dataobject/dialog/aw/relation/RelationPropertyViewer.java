/*
 * Builds the relation property dialog as tabs in a fixed order: basic, dimension list, advanced,
 * then the AW properties panel. The viewer listens to its own tab changes and points context help
 * at the selected tab. The dialog type goes to the superclass, and the help ID starts at the basic
 * tab.
 */
package oracle.olap.awm.dataobject.dialog.aw.relation;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;
import oracle.olap.awm.util.ResourceUtils;

public class RelationPropertyViewer extends AwPropertyViewer implements ChangeListener {

    public RelationPropertyViewer(int    dialogType) {
        super(dialogType, "prop_dialog_relation_basic_tab");
        
        m_basicPanel           = new BasicPanel(this);
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.BASIC.TAB.NAME"),
                 m_basicPanel);

        m_dimensionsPanel     = new DimensionListPanel(this, false, false);
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.TAB.NAME"), 
                 m_dimensionsPanel);

        m_advancedPanel         = new AdvancedPanel(this);
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.TAB.NAME"),
                 m_advancedPanel);

        addAwPropertiesPanel();
        
        addChangeListener(this);
    }

    
    /**
     * The index tests mirror the order in which the constructor adds panels: 0 is basic, 1 is
     * dimensions and 2 is advanced. Reordering the tabs means changing these IDs as well. Any
     * index outside 0 to 3 leaves the help ID unchanged.
     */
    public void stateChanged(ChangeEvent    e) {
        int   selectedIndex = getSelectedIndex();
        
        if (selectedIndex == 0)                                 setHelpID("prop_dialog_relation_basic_tab");
        if (selectedIndex == 1)                                 setHelpID("prop_dialog_relation_dimensions_tab");
        if (selectedIndex == 2)                                 setHelpID("prop_dialog_relation_advanced_tab");
        if (selectedIndex == 3)                                 setHelpID("prop_dialog_relation_properties_tab");
    }
    

//
//  private
//
    private    BasicPanel              m_basicPanel = null;
    private    DimensionListPanel      m_dimensionsPanel = null;
    private    AdvancedPanel           m_advancedPanel = null;
    
}
