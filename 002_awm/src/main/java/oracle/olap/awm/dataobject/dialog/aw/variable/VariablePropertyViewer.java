package oracle.olap.awm.dataobject.dialog.aw.variable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of an AW variable: basic, dimensions, advanced and AW properties tabs.
 */
public class VariablePropertyViewer extends AwPropertyViewer implements ChangeListener
{
  public VariablePropertyViewer(int mode)
  {
    // The viewer starts on the basic tab, so it starts with that tab's help ID. stateChanged keeps
    // the help ID in step after that.
    super(mode, "prop_dialog_variable_basic_tab");

    m_basicPanel = new BasicPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.BASIC.TAB.NAME"), m_basicPanel);

    m_dimensionsPanel = new DimensionListPanel(this, true, true);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.TAB.NAME"),
             m_dimensionsPanel);

    m_advancedPanel = new AdvancedPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.TAB.NAME"),
             m_advancedPanel);

    // This adds the fourth tab, which is index 3 in stateChanged. A tab added before it would
    // shift the indexes that stateChanged tests.
    addAwPropertiesPanel();
    // The listener is registered only after all four tabs exist, so every index it sees has a tab.
    addChangeListener(this);
  }

  /**
   * The data type chosen on the basic tab (the other tabs enable their fields by it).
   */
  public String getCurrentDatatype()
  {
    return m_basicPanel.getCurrentDatatype();
  }

  public void stateChanged(ChangeEvent e)
  {
    // The indexes follow the order of the addPanel calls in the constructor.
    int selectedIndex = getSelectedIndex();
    // An index outside 0 to 3, such as -1 with no tab selected, leaves the help ID unchanged.
    if (selectedIndex == 0)
      setHelpID("prop_dialog_variable_basic_tab");
    if (selectedIndex == 1)
      setHelpID("prop_dialog_variable_dimensions_tab");
    if (selectedIndex == 2)
      setHelpID("prop_dialog_variable_advanced_tab");
    if (selectedIndex == 3)
      setHelpID("prop_dialog_variable_properties_tab");
  }

  private BasicPanel m_basicPanel = null;
  private DimensionListPanel m_dimensionsPanel = null;
  private AdvancedPanel m_advancedPanel = null;
}
