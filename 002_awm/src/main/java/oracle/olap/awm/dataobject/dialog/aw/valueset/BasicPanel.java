/*
 * Edits the basic properties of a valueset in a property dialog: its name, its LD text and the
 * dimension it belongs to. isInitialiseFieldsSlowNecessary decides whether initialiseFieldsSlow
 * must query the database for the workspace's dimension names. initialiseFieldsFast copies the
 * object's values into the fields, validateFields checks them, and populateDataObject writes the
 * fields back. The dimension combo box remembers which workspace it was filled for, so the list is
 * reloaded only when the box is uninitialised or was filled for another workspace.
 */
package oracle.olap.awm.dataobject.dialog.aw.valueset;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class BasicPanel extends PropertyPanel
{
	/**
	 * Image shown beside the name and LD fields; jbInit loads it through MiscUtils.getIcon.
	 */
	private final static String ICON_FILENAME = "valuesetLarge.gif";

	public BasicPanel(PropertyViewer viewer)
	{
		super(viewer, "prop_dialog_valueset_basic_tab");
		jbInit();
	}

	/**
	 * Fills the dimension combo box with the names of the dimensions owned by the valueset's
	 * workspace, using the same test as isInitialiseFieldsSlowNecessary. For example, after a
	 * valueset in workspace A the box holds A's dimensions. Opening another valueset in A skips
	 * the query, while one in workspace B reloads the list. A box that is initialised but has a
	 * null context object is never reloaded. Any SQLException from the query propagates to the
	 * caller.
	 */
	public void initialiseFieldsSlow(Connection connect, DataObject dataObject) throws SQLException
	{
		ValuesetDO value = (ValuesetDO)dataObject;

		if (!dimensionComboBox.isInitialised() || (dimensionComboBox.getContextObject() != null &&
								 !((WorkspaceDO)dimensionComboBox.getContextObject()).equals(value.getWorkspaceDO())))
		{
			// The context is recorded first so the next call can compare it with the valueset's
			// workspace.
			dimensionComboBox.setContextObject(value.getWorkspaceDO());
			Vector         vector = DimensionBO.getDimensionsOwnedByWorkspace(connect, value.getWorkspaceDO(), false, false);
			DimensionDO    dim;
			// Names are copied in the order the query returns them; an empty result gives an empty
			// list.
			final String   data[] = new String[vector.size()];

			for (int i = 0; i < vector.size(); i++)
			{
				dim = (DimensionDO)vector.elementAt(i);
				data[i] = dim.getName();
			}

			dimensionComboBox.initialise(data, null);

		}
	}

	/**
	 * Tells the framework whether initialiseFieldsSlow has work to do. The condition must stay
	 * identical to the one there, or the slow step would be skipped wrongly or repeated
	 * needlessly.
	 */
	public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject)
	{
		ValuesetDO value = (ValuesetDO)dataObject;

		return (!dimensionComboBox.isInitialised() || (dimensionComboBox.getContextObject() != null &&
				 !((WorkspaceDO)dimensionComboBox.getContextObject()).equals(value.getWorkspaceDO())));
	}

	public void initialiseFieldsFast(DataObject dataObject)
	{
		ValuesetDO value = (ValuesetDO)dataObject;
		nameTextField.setText(value.getName());
		// Moving the caret to 0 keeps the start of a text longer than the field visible.
		nameTextField.setCaretPosition(0);
		ldTextField.setText(value.getLd());
		ldTextField.setCaretPosition(0);
		// Selection works only against the list loaded by initialiseFieldsSlow.
		dimensionComboBox.select(value.getDimension());
	}

	/**
	 * Runs three checks in order and reports only the first that fails, because each later check
	 * runs only while messageKey is still null. For example, an empty name gives NO_NAME and the
	 * name validity test is not run. Returns null when the name is non-empty and valid and a
	 * dimension is set; otherwise the error carries the offending field.
	 */
	public ValidationError validateFields(DataObject dataObject)
	{
		ValuesetDO value = (ValuesetDO)dataObject;
		String messageKey = null;
		JComponent component = null;
		if (value.getName().length() == 0)
		{
			// Cannot have a name of zero length
			messageKey = "PROPERTY_VIEWER.AW.VALUESET.BASIC.ERROR.NO_NAME";
			component = nameTextField;
		}

		if ((messageKey == null) && !AwDataObject.isNameValid(value.getName()))
		{
			// Cannot have an invalid name
			messageKey = "PROPERTY_VIEWER.AW.VALUESET.BASIC.ERROR.INVALID_NAME";
			component = nameTextField;
		}

		if ((messageKey == null) && (value.getDimension().length() == 0))
		{
			// Cannot have no associated dimension
			messageKey = "PROPERTY_VIEWER.AW.VALUESET.BASIC.ERROR.NO_DIMENSION";
			component = dimensionComboBox;
		}

		ValidationError error = null;
		if (messageKey != null)
		{
			error = new ValidationError(messageKey, null, this, component, null);
		}

		return error;
	}

	public void populateDataObject(DataObject dataObject)
	{
		ValuesetDO value = (ValuesetDO)dataObject;
		value.setName(nameTextField.getText());
		value.setLd(ldTextField.getText());
		// A missing selection is stored as an empty string, which validateFields then reports as
		// NO_DIMENSION.
		String dimensionName = (String)dimensionComboBox.getSelected();
		value.setDimension(dimensionName == null ? "" : dimensionName);
	}

	public void registerFieldListeners()
	{
		// The panel itself receives typing in both text fields and selection changes in the combo
		// box.
		nameTextField.addKeyListener(this);
		ldTextField.addKeyListener(this);
		dimensionComboBox.addActionListener(this);
	}


	// ------------------------------------------------------------------------
	// USER INTERFACE CODE BELOW
	// ------------------------------------------------------------------------
    private JPanel                 namePanel          = new JPanel();
    private JLabel                 nameLabel          = new JLabel();
    private RestrictedTextField    nameTextField      = new RestrictedTextField();
    private JLabel                 ldLabel            = new JLabel();
    private RestrictedTextField    ldTextField        = new RestrictedTextField();
    private JLabel                 dimensionLabel     = new JLabel();
    private WrapperComboBox        dimensionComboBox  = new WrapperComboBox();

    /**
     * Builds the tab: labels with mnemonics taken from resource strings, limits on the name field,
     * and a name panel above a stretching filler.
     */
    private void jbInit()
    {
		this.setLayout(new GridBagLayout());
		String mnemonicName;
		int tempIndex;
		int tempKey;

		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VALUESET.BASIC.NAME.LABEL");
		nameLabel.setText(StringUtils.stripMnemonic(mnemonicName));
		// Each resource label carries a mnemonic marker. StringUtils strips it for display and
		// yields the underlined index and the key code, and setLabelFor moves focus to the paired
		// field when the mnemonic is pressed.
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		nameLabel.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		nameLabel.setDisplayedMnemonic(tempKey);
		nameLabel.setLabelFor(nameTextField);

		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VALUESET.BASIC.LD.LABEL");
		ldLabel.setText(StringUtils.stripMnemonic(mnemonicName));
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		ldLabel.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		ldLabel.setDisplayedMnemonic(tempKey);
		ldLabel.setLabelFor(ldTextField);

		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VALUESET.BASIC.DIMENSION.LABEL");
		dimensionLabel.setText(StringUtils.stripMnemonic(mnemonicName));
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		dimensionLabel.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		dimensionLabel.setDisplayedMnemonic(tempKey);
		dimensionLabel.setLabelFor(dimensionComboBox);

		// In edit mode the name and dimension cannot be changed; only the LD field stays editable.
		if (this.isEdit())
		{
			nameTextField.setEnabled(false);
			dimensionComboBox.setEnabled(false);
		}

		nameTextField.setColumns(15);
		nameTextField.setFilterMode(1);
		nameTextField.setMaximumLength(64);

		ldTextField.setColumns(15);

		GridBagConstraints constraints = new GridBagConstraints();

		// Top panel
		constraints.gridx = 0;
		// Column 0 with RELATIVE rows stacks the name panel and then the filler vertically.
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(5, 5, 5, 5);
		add(namePanel, constraints);

		// Filler
		constraints.weighty = 1.0;
		// Only the filler has vertical weight, so it takes the spare height and keeps the name
		// panel at the top.
		add(new JPanel(), constraints);

		// Name panel
		namePanel.setLayout(new GridBagLayout());

		// Name label
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// The same constraints object is reused, so settings carry over from the outer layout
		// unless reset; fill changes here from BOTH to HORIZONTAL.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		namePanel.add(nameLabel, constraints);

		// Name text field
		constraints.weightx = 1.0;
		constraints.insets = new Insets(5, 10, 5, 5);
		namePanel.add(nameTextField, constraints);

		// LD label
		constraints.gridx = GridBagConstraints.RELATIVE;
		// gridy counts up from 0, giving rows 0, 1 and 2 for name, LD and dimension. RELATIVE
		// gridx puts each label in column 0 and its field in column 1.
		constraints.gridy++;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		namePanel.add(ldLabel, constraints);

		// LD text field
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(5, 10, 5, 5);
		namePanel.add(ldTextField, constraints);

		// Dimension label
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy++;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		namePanel.add(dimensionLabel, constraints);

		// Dimension combo box
		constraints.weightx = 1.0;
		// Spanning two columns lets the combo box reach under the icon column, which rows 0 and 1
		// give to the icon.
		constraints.gridwidth = 2;
		constraints.insets = new Insets(5, 10, 5, 5);
		namePanel.add(dimensionComboBox, constraints);

		// Icon
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		// The icon sits in column 2 across rows 0 and 1, beside the name and LD fields. gridwidth
		// must go back to 1 here because the combo box set it to 2.
		constraints.gridheight = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 5, 0, 0);
		JLabel iconLabel = new JLabel();
		iconLabel.setIcon(MiscUtils.getIcon(ICON_FILENAME));
		namePanel.add(iconLabel, constraints);

    }
}
