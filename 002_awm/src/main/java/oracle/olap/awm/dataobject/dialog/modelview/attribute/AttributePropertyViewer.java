/*
 * Hosts the attribute property dialog as three tabs: the general panel, a language panel and the
 * implementation panel for physical properties. It listens to its own tab changes to set the help
 * ID for the visible tab. It also lets the general panel push the data type of a chosen
 * classification to the implementation panel.
 */
package oracle.olap.awm.dataobject.dialog.modelview.attribute;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.util.ResourceUtils;

public class AttributePropertyViewer extends ModelPropertyViewer implements ChangeListener {
	private AttributeGeneralPanel m_attributeGeneralPanel = null;
	private PhysicalPropAttributePanel m_physicalPropAttributePanel = null;
	/**
	 * Tab indexes follow the order in which the constructor adds the panels, so reordering those
	 * calls means updating these constants.
	 */
	private static final int GENERAL_PAGE = 0;
	private static final int LANGUAGE_PAGE = 1;
	private static final int PHYSICAL_ATTRIBUTE = 2;


	public AttributePropertyViewer(int editMode) {
		super(editMode, "awmmod_cs_prop_attributes_gen_tab");
		m_attributeGeneralPanel = new AttributeGeneralPanel(this);
		addPanel(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.GENERAL_PANEL.LABEL"), m_attributeGeneralPanel);
		AwmHelp.getInstance().setHelpID(m_attributeGeneralPanel, "awmmod_cs_prop_attributes_gen_tab");

		addLanguagePanel("awmmod_cs_prop_attributes_trans_tab");

		// --- add physical panel ---
		m_physicalPropAttributePanel = new PhysicalPropAttributePanel(this);
		addPanel(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.IMPLEMENTATION_PANEL.LABEL"),
				 m_physicalPropAttributePanel);
		AwmHelp.getInstance().setHelpID(m_physicalPropAttributePanel, "awmmod_cs_prop_attributes_impl_tab");

		addChangeListener(this);
	}

	/**
	 * A tab index other than the three constants leaves the help ID unchanged.
	 */
	public void stateChanged(ChangeEvent e) {
		int pageSelected = this.getSelectedIndex();

		if (pageSelected == GENERAL_PAGE ) {
			setHelpID("awmmod_cs_prop_attributes_gen_tab");
		}
		if (pageSelected == LANGUAGE_PAGE) {
			setHelpID("awmmod_cs_prop_attributes_trans_tab");
		}
		if (pageSelected == PHYSICAL_ATTRIBUTE) {
			setHelpID("awmmod_cs_prop_attributes_impl_tab");
		}
	}

	public void initialise(oracle.olap.awm.dataobject.DataObject dataObject) {
		((AttributeDO) dataObject).init();
		super.initialise(dataObject);
		// New attributes get a 600 by 500 dialog, but only when a host dialog exists.
		if (isCreate() && this.getHostDialog() != null) {
			this.getHostDialog().setPreferredSize(600, 500);
			this.getHostDialog().setSize(600, 500);
		}
	}

	/**
	 * Called from the general panel's classification listener with a key such as TIME_SPAN. The
	 * data type derived from that key goes to the implementation panel.
	 */
	public void setMemberClassification(String classification) {
		AttributeDO ado = (AttributeDO) getDataObject();
		String dataType = AttributeDO.getDataTypeForClassification(classification);
		m_physicalPropAttributePanel.setDataType(dataType);
	}

	public GeneralPanel getGeneralPanel() {
		return m_attributeGeneralPanel;
	}
}
