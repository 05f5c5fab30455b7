/*
 * A tabbed property dialog for composites that adds the basic, dimensions and advanced tabs, then
 * the AW properties tab, in that order. It listens to its own tab changes and switches the help ID
 * to match the selected tab.
 */
package oracle.olap.awm.dataobject.dialog.aw.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class
CompositePropertyViewer
extends AwPropertyViewer
implements ChangeListener
{

  public
  CompositePropertyViewer
  (int type)
  {
    // The initial help ID matches the basic tab, which is the tab shown first.
    super(type, "prop_dialog_composite_basic_tab");

    // basic tab
    m_basicPanel = new BasicPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPOSITE.BASIC.TAB.NAME"), m_basicPanel);

    // dimensions tab
    m_dimensionsPanel = new DimensionsPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPOSITE.DIMENSIONS.TAB.NAME"), m_dimensionsPanel);
    
    // advanced tab
    m_advancedPanel = new AdvancedPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.TAB.NAME"), m_advancedPanel);
    
    // properties tab
    addAwPropertiesPanel();
    
    // Registers itself, so stateChanged runs whenever the selected tab changes.
    addChangeListener(this);
  }
  
  public void
  stateChanged
  (ChangeEvent e)
  {  
    // Indexes follow the order of the addPanel calls in the constructor: 0 is basic, 1 dimensions,
    // 2 advanced and 3 properties. Reordering those calls means updating this mapping. Any other
    // index leaves the help ID unchanged.
    int selected = getSelectedIndex();
    
    if (selected == 0)
    {
      setHelpID("prop_dialog_composite_basic_tab");
    }
    if (selected == 1)
    {
      setHelpID("prop_dialog_composite_dimensions_tab");
    }
    if (selected == 2)
    {
      setHelpID("prop_dialog_composite_advanced_tab");
    }
    if (selected == 3)
    {
      setHelpID("prop_dialog_composite_properties_tab");
    }
  }
  
  
  private BasicPanel m_basicPanel = null;
  private DimensionsPanel m_dimensionsPanel = null;
  private AdvancedPanel m_advancedPanel = null;
}
