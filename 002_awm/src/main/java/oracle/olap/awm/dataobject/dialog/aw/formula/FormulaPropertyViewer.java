/*
 * Builds the property viewer of an AW formula as four tabs in a fixed order and keeps the help
 * topic matched to the selected tab. The viewer registers itself as its own change listener, so
 * stateChanged picks the topic from the selected index.
 */
package oracle.olap.awm.dataobject.dialog.aw.formula;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.CompilableBodyPanel;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of an AW formula: basic, dimensions, expression and AW properties tabs.
 */
public class FormulaPropertyViewer extends AwPropertyViewer implements ChangeListener
{
  public FormulaPropertyViewer(int mode)
  {
    // The basic-tab topic is the starting help topic, which matches index 0 in stateChanged.
    super(mode, "prop_dialog_formula_basic_tab");

    m_basicPanel = new BasicPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.FORMULA.BASIC.TAB.NAME"), m_basicPanel);

    m_dimensionsPanel = new DimensionListPanel(this, true, true);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.TAB.NAME"),
             m_dimensionsPanel);

    m_expressionPanel = new CompilableBodyPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.FORMULA.EXPRESSION.TAB.NAME"),
             m_expressionPanel);

    // Added last, so the AW properties tab takes index 3.
    addAwPropertiesPanel();
    addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e)
  {
    // The indexes follow the order of the addPanel calls in the constructor.
    int selectedIndex = getSelectedIndex();
    // An index outside 0 to 3, such as -1, matches no branch and keeps the current help topic.
    if (selectedIndex == 0)
      setHelpID("prop_dialog_formula_basic_tab");
    if (selectedIndex == 1)
      setHelpID("prop_dialog_formula_dimensions_tab");
    if (selectedIndex == 2)
      setHelpID("prop_dialog_formula_expression_tab");
    if (selectedIndex == 3)
      setHelpID("prop_dialog_formula_properties_tab");
  }

  private BasicPanel m_basicPanel = null;
  private DimensionListPanel m_dimensionsPanel = null;
  private CompilableBodyPanel m_expressionPanel = null;
}
