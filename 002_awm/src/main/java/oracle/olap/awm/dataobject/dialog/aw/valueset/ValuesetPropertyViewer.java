/*
 * Builds the valueset property dialog from a basic panel, a dimension list and the shared AW
 * properties panel. It switches the help topic whenever the user changes tab.
 */
package oracle.olap.awm.dataobject.dialog.aw.valueset;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;
import oracle.olap.awm.util.ResourceUtils;

public class ValuesetPropertyViewer extends AwPropertyViewer implements ChangeListener
{
	/**
	 * Creates a new instance.
	 */
	public ValuesetPropertyViewer(int dialogMode)
	{
		super(dialogMode, "prop_dialog_valueset_basic_tab");

		// The order of the addPanel calls fixes the tab indexes that stateChanged maps to help
		// topics.
		m_basicPanel = new BasicPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.VALUESET.BASIC.TAB.NAME"), m_basicPanel);

		m_dimensionsPanel = new DimensionListPanel(this, true, true);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.TAB.NAME"), m_dimensionsPanel);

		addAwPropertiesPanel();
		addChangeListener(this);
	}

	/**
	 * Tabs 0, 1 and 2 each get their own help topic; any other index leaves the current topic
	 * unchanged.
	 */
	public void stateChanged(ChangeEvent event)
	{
		int index = getSelectedIndex();
		if (index == 0)
		{
			setHelpID("prop_dialog_valueset_basic_tab");
		}
		if (index == 1)
		{
			setHelpID("prop_dialog_valueset_dimensions_tab");
		}
		if (index == 2)
		{
			setHelpID("prop_dialog_valueset_properties_tab");
		}
	}


	// ------------------------------------------------------------------------
	// MISCELLANEOUS FIELDS BELOW
	// ------------------------------------------------------------------------

	private BasicPanel m_basicPanel = null;
	private DimensionListPanel m_dimensionsPanel = null;

}
