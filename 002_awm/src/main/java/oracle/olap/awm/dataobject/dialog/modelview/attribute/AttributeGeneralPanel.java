/*
 * Builds and drives the General tab of the attribute property dialog: a classification combo box,
 * index, default-order and multilingual check boxes, and a tree of the dimension's hierarchies and
 * levels with select-all and deselect-all buttons. The constructor creates and lays out the
 * widgets once. initialiseFieldsFast then loads them from an AttributeDO, and populateDataObject
 * writes them back. Classification is shown as localized text but stored as a key, and
 * getAttributeTypeLookup translates between the two. Changing the classification tells the owning
 * AttributePropertyViewer, which sets the matching data type on the implementation tab.
 */
package oracle.olap.awm.dataobject.dialog.modelview.attribute;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.Attribute;
import oracle.AWXML.Index;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AttributeGeneralPanel extends GeneralPanel {
	private JButton m_selectAllButton;
	private JButton m_deselectAllButton;
	private JLabel attributeClassificationLabel;
	private javax.swing.DefaultComboBoxModel attributeClassificationModel;
	private JComboBox m_attributeClassificationComboBox;
	private JCheckBox m_defaultCheckBox;
	private JCheckBox m_multiLingualCheckBox;
	private JCheckBox m_indexCheckBox;
	private AttributeTreePanel m_treePanel;
	/**
	 * Kept in a field so initialiseFieldsFast can detach it while it selects the stored
	 * classification, then attach it again.
	 */
	private ItemListener m_classificationComboBoxItemListener;
	/**
	 * Built lazily on first use by getAttributeTypeLookup; it maps classification keys to their
	 * display strings.
	 */
	private Lookup m_attributeLookup;

	public AttributeGeneralPanel(PropertyViewer viewer) {
		super(viewer);
		// Widgets and layout are built only here. Their values are filled in later by
		// initialiseFieldsFast.
		jbInitAdd();
	}

	/**
	 * Loads the widgets from the given data object, which must be an AttributeDO or the cast
	 * fails. The base class loads the shared fields first.
	 */
	public void initialiseFieldsFast(DataObject dataObject) {
		super.initialiseFieldsFast(dataObject);

		AttributeDO ado = (AttributeDO) dataObject;
		WorkspaceDO wdo = ado.getWorkspaceDO();
		DimensionDO ddo = ado.getDimensionDO();

		// Workspaces older than 10.2 hide both the index and multilingual options. Visibility is
		// set on every call rather than once at construction.
		boolean indexOptionVisible = true;

		if (wdo.isVersionPre10_2()) {
			indexOptionVisible = false;
		}
		m_indexCheckBox.setVisible(indexOptionVisible);
		m_multiLingualCheckBox.setVisible(indexOptionVisible);
		// Cleared before the edit branch. In create mode the box therefore starts unchecked, and
		// in edit mode it is checked only when a matching index is found.
		m_indexCheckBox.getModel().setSelected(false);

		// In create mode every dimension member starts selected, and the tree panel gets a 275 by
		// 175 minimum and preferred size.
		if (isCreate()) {
			ddo.setSelectedAll(true);
			m_treePanel.setMinimumSize(new java.awt.Dimension(275, 175));
			m_treePanel.setPreferredSize(new java.awt.Dimension(275, 175));
		}
		if (isEdit()) {
			String classification = ado.getClassification();
			// Description-type attributes keep their classification and multilingual settings, so
			// both controls are disabled for them.
			m_attributeClassificationComboBox.setEnabled(!ado.isDescriptionType());
			m_multiLingualCheckBox.setEnabled(!ado.isDescriptionType());

			// The stored key becomes its display string; for example, the key END_DATE becomes the
			// END_DATE resource text. That text must equal one of the combo items for
			// setSelectedItem to select it.
			String typeDisplay = getAttributeTypeLookup().getValue(classification);
			// The listener is detached while the stored value is selected. Loading therefore does
			// not call setMemberClassification or fieldValueChanged, and does not mark the dialog
			// as changed.
			m_attributeClassificationComboBox.removeItemListener(m_classificationComboBoxItemListener);
			m_attributeClassificationComboBox.setSelectedItem(typeDisplay);
			m_attributeClassificationComboBox.addItemListener(m_classificationComboBoxItemListener);

			// check to see if index is on
			oracle.AWXML.Dimension dim = (oracle.AWXML.Dimension) ddo.getModelObject();
			oracle.AWXML.Attribute attr = (oracle.AWXML.Attribute) ado.getModelObject();
			// Scans the dimension's indexes for one whose attribute id equals this attribute's id.
			// The first match checks the box and ends the loop; with no match the box stays
			// unchecked.
			java.util.Vector indexVect = dim.getIndexes();
			Iterator it = indexVect.iterator();
			while (it.hasNext()) {
				Index index = (Index) it.next();
				if (index.getAttribute().getId().equals(attr.getId())) {
					m_indexCheckBox.getModel().setSelected(true);
					break;
				}
			}
			ado.readAttributeProjections();
		}

		// Default order and multilingual flags come straight from the model object in both modes.
		// The multilingual box is cleared first and then set to the model value.
		m_defaultCheckBox.getModel().setSelected(ado.getModelObject().isDefaultOrder());
		m_multiLingualCheckBox.getModel().setSelected(false);
		m_multiLingualCheckBox.getModel().setSelected(ado.getModelObject().isMultiLingual());

		// The tree is fully expanded when the dimension is not selected. When it is selected,
		// expandAll is false and setupTree collapses the dimension node instead.
		boolean expandAll = true;
		if (ddo.isSelected())
			expandAll = false;

		// Rebuilds the tree from the dimension each time the fields are loaded.
		m_treePanel.setupTree(ddo, expandAll);

		setFocus();
	}

	/**
	 * Adds no checks beyond those of the base class.
	 */
	public ValidationError validateFields(DataObject dataObject) {
		return super.validateFields(dataObject);
	}

	/**
	 * Writes the widget values back to the AttributeDO, after the base class copies the shared
	 * fields.
	 */
	public void populateDataObject(DataObject dataObject) {
		super.populateDataObject(dataObject);

		AttributeDO ado = (AttributeDO) dataObject;
		// The selected display text is turned back into its key; for example, the USER resource
		// text gives USER. This works because the combo items and the lookup values come from the
		// same resource strings.
		String classification = (String) m_attributeClassificationComboBox.getSelectedItem();
		ado.setClassification(getAttributeTypeLookup().getKey(classification));
		// The attribute's selection flag copies the dimension's, which the tree and the select-all
		// buttons change.
		ado.setSelected(ado.getDimensionDO().isSelected());
		ado.getModelObject().setIsDefaultOrder(m_defaultCheckBox.getModel().isSelected());
		ado.getModelObject().setIsMultiLingual(m_multiLingualCheckBox.getModel().isSelected());
		ado.setIndex(((m_indexCheckBox.getModel()).isSelected()));

	}

	public void enableFields() {
		if (isCreate()) {

		}
	}

	public void registerFieldListeners() {
		super.registerFieldListeners();
	}

	protected boolean getUIAdded() {
		return true;
	}

	/**
	 * Creates every widget, wires the listeners and places the widgets; it is called once from the
	 * constructor. Each label string carries a mnemonic marker, which StringUtils strips from the
	 * text and turns into a mnemonic index and key code.
	 */
	private void jbInitAdd() {
		m_treePanel = new AttributeTreePanel(this);
		String applyAttrToText = new String(ResourceUtils
				.getString("MODELER.ATTRIBUTES.TYPE.RADIO_BUTTON.SELECT_ALL_DIMENSION_MEMBERS.LABEL"));
		String applyTo = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.APPLY_ATTRIBUTES_TO.LABEL");
		JLabel applyToAttributesLabel = new JLabel(StringUtils.stripMnemonic(applyTo));
		applyToAttributesLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(applyTo));
		applyToAttributesLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(applyTo));

		ButtonBar buttonBar = new ButtonBar(1);
		String selectAllString = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.SELECT_ALL");
		m_selectAllButton = new JButton(StringUtils.stripMnemonic(selectAllString));
		int m_selectAllButtonMnemonicIdx = StringUtils.getMnemonicIndex(selectAllString);
		m_selectAllButton.setDisplayedMnemonicIndex(m_selectAllButtonMnemonicIdx);
		m_selectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(selectAllString));

		String deSelectAllString = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.DE_SELECT_ALL");
		m_deselectAllButton = new JButton(StringUtils.stripMnemonic(deSelectAllString));
		int m_deselectAllButtonMnemonicIdx = StringUtils.getMnemonicIndex(deSelectAllString);
		m_deselectAllButton.setDisplayedMnemonicIndex(m_deselectAllButtonMnemonicIdx);
		m_deselectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(deSelectAllString));

		buttonBar.add(m_selectAllButton);
		buttonBar.add(m_deselectAllButton);

		String attributeTypeLabel = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.ATTRIBUTE_TYPE.LABEL");
		attributeClassificationLabel = new JLabel(StringUtils.stripMnemonic(attributeTypeLabel));
		int attributeClassificationLabelMnemonicIdx = StringUtils.getMnemonicIndex(attributeTypeLabel);
		attributeClassificationLabel.setDisplayedMnemonicIndex(attributeClassificationLabelMnemonicIdx);
		attributeClassificationLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(attributeTypeLabel));
		attributeClassificationModel = new DefaultComboBoxModel();
		m_attributeClassificationComboBox = new JComboBox(attributeClassificationModel);
		attributeClassificationLabel.setLabelFor(m_attributeClassificationComboBox);

		// These calls set the order of the combo items. Each item must be the same resource text
		// that getAttributeTypeLookup maps to a key, or it cannot be translated. DEFAULT_ORDER is
		// in the lookup but is not offered here.
		attributeClassificationModel.addElement(
				ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.USER"));
		attributeClassificationModel.addElement(
				ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.END_DATE"));
		attributeClassificationModel.addElement(
				ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.TIME_SPAN"));
		attributeClassificationModel.addElement(ResourceUtils
				.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_LONG_DESCRIPTION"));
		attributeClassificationModel.addElement(ResourceUtils
				.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_SHORT_DESCRIPTION"));
		attributeClassificationModel
				.addElement(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_VISIBLE"));

		String defaultOrderCheck = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.DEFAULT_ORDER");
		m_defaultCheckBox = new JCheckBox(StringUtils.stripMnemonic(defaultOrderCheck));
		int m_defaultCheckBoxIdx = StringUtils.getMnemonicIndex(defaultOrderCheck);
		m_defaultCheckBox.setDisplayedMnemonicIndex(m_defaultCheckBoxIdx);
		m_defaultCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(defaultOrderCheck));

		String multiLingualString = ResourceUtils.getString("MODELER.ATTRIBUTES.MULTI.LINGUAL");
		m_multiLingualCheckBox = new JCheckBox(StringUtils.stripMnemonic(multiLingualString));
		int m_multiLingualCheckBoxIdx = StringUtils.getMnemonicIndex(multiLingualString);
		m_multiLingualCheckBox.setDisplayedMnemonicIndex(m_multiLingualCheckBoxIdx);
		m_multiLingualCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(multiLingualString));

		m_indexCheckBox = MiscUtils.NewJCheckBox("MODELER.ATTRIBUTES.INDEX");

		// ---- m_classificationComboBoxItemListener --------
		m_classificationComboBoxItemListener = new ItemListener() {
			// Fires for the deselected item and then for the newly selected one, so the last call
			// passes the new item's key to the viewer. It then marks the panel as changed.
			public void itemStateChanged(ItemEvent e) {
				((AttributePropertyViewer) getViewer())
						.setMemberClassification(getAttributeTypeLookup().getKey((String) e.getItem()));
				fieldValueChanged();

			}
		};
		m_attributeClassificationComboBox.addItemListener(m_classificationComboBoxItemListener);

		/* Panel for CheckBox and applyAttributesTo */

		JPanel rightPanel = new JPanel();
		rightPanel.setMinimumSize(new java.awt.Dimension(275, 175));
		rightPanel.setLayout(new GridBagLayout());

		// ---------- ADD space under description panel --------------
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.insets = getPanelInsets();
		this.add(rightPanel, gbc);

		// ----- add attribute classification label and combo box ---------

		c.gridy++;
		c.weightx = getLabelWeightX();
		c.insets = getLabelInsets();
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		m_namePanel.add(attributeClassificationLabel, c);

		c.gridx = 1;
		c.weightx = getTextFieldWeightX();
		c.insets = getTextFieldInsets();
		c.gridwidth = 1;
		m_namePanel.add(m_attributeClassificationComboBox, c);

		// The same constraints are reused for each check box in rightPanel, each on its own row
		// spanning two columns.
		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		rightPanel.add(m_indexCheckBox, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		rightPanel.add(m_defaultCheckBox, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.insets = getLabelInsets();
		rightPanel.add(m_multiLingualCheckBox, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.insets = getLabelInsets();
		rightPanel.add(applyToAttributesLabel, c);
		c.insets = new java.awt.Insets(5, 20, 2, 0);

		c.insets = (java.awt.Insets) getLabelInsets().clone();
		c.weightx = 1;
		c.gridwidth = 1;
		// The tree sits in a scroll pane with a 275 by 175 minimum. It is the only child given
		// weighty 1.0, so it takes the extra vertical space.
		EWTScrollPane s = new EWTScrollPane();
		s.getViewport().add(m_treePanel);
		m_treePanel.setMinimumSize(new java.awt.Dimension(275, 175));
		s.setMinimumSize(new java.awt.Dimension(275, 175));
		applyToAttributesLabel.setLabelFor(m_treePanel);
		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		rightPanel.add(s, c);

		// The button bar follows the tree, anchored to the bottom, with no weight and no left
		// inset.
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		// This changes the insets cloned from getLabelInsets above, not the object that
		// getLabelInsets returned.
		c.insets.left = 0;
		c.anchor = GridBagConstraints.SOUTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		rightPanel.add(buttonBar, c);

		// Both buttons mark the panel as changed, then set the tree's dimension node to selected
		// or cleared.
		m_selectAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fieldValueChanged();
				m_treePanel.selectAll(true);
			}
		});
		m_deselectAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fieldValueChanged();
				m_treePanel.selectAll(false);
			}
		});
		// Check box clicks go to this panel's own actionPerformed, which comes from the base
		// class.
		m_defaultCheckBox.addActionListener(this);
		m_multiLingualCheckBox.addActionListener(this);
		m_indexCheckBox.addActionListener(this);
	}

	/**
	 * Built on the first call and reused afterwards. Keys are the stored classification values and
	 * values are the localized display strings. getValue maps a key to its text, and getKey maps
	 * text back to its key.
	 */
	private Lookup getAttributeTypeLookup() {
		if (m_attributeLookup == null) {
			m_attributeLookup = new Lookup();
			m_attributeLookup.add("USER",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.USER"));
			m_attributeLookup.add("END_DATE",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.END_DATE"));
			m_attributeLookup.add("TIME_SPAN",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.TIME_SPAN"));
			m_attributeLookup.add("DEFAULT_ORDER",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.DEFAULT_ORDER"));
			m_attributeLookup.add("MEMBER_LONG_DESCRIPTION",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_LONG_DESCRIPTION"));
			m_attributeLookup.add("MEMBER_SHORT_DESCRIPTION",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_SHORT_DESCRIPTION"));
			m_attributeLookup.add("MEMBER_VISIBLE",
					ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.COMBO_BOX.ATTRIBUTE_TYPE.MEMBER_VISIBLE"));
		}
		return m_attributeLookup;
	}
}
