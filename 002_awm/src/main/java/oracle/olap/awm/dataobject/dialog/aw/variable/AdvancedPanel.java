/*
 * Lets the user choose the storage space for a variable with three mutually exclusive radio
 * buttons: own, shared or default. initialiseFieldsFast maps the variable's space string to a
 * button, and populateDataObject maps the selection back. enableFields turns the buttons on only
 * when the viewer's current datatype is TEXT or NTEXT and the dialog is creating a variable. The
 * buttons start disabled in jbInit, so they stay off until enableFields allows them.
 */
package oracle.olap.awm.dataobject.dialog.aw.variable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class AdvancedPanel extends PropertyPanel
{

	public AdvancedPanel(PropertyViewer viewer)
	{
		super(viewer);
		jbInit();
	}

	/**
	 * Any space other than OWNSPACE or SHAREDSPACE, including an empty one, selects the default
	 * button.
	 */
	public void initialiseFieldsFast(DataObject dataObject)
	{
		VariableDO value = (VariableDO)dataObject;
		if (value.getSpace().equals("OWNSPACE"))
		{
			ownSpaceRadioButton.setSelected(true);
		}
		else if (value.getSpace().equals("SHAREDSPACE"))
		{
			sharedSpaceRadioButton.setSelected(true);
		}
		else
		{
			defaultSpaceRadioButton.setSelected(true);
		}
	}

	/**
	 * Only the own and shared buttons write a value; with the default button selected, the
	 * variable's space is left as it was.
	 */
	public void populateDataObject(DataObject dataObject)
	{
		VariableDO value = (VariableDO)dataObject;
		if (ownSpaceRadioButton.isSelected())
		{
			value.setSpace("OWNSPACE");
		}
		else if (sharedSpaceRadioButton.isSelected())
		{
			value.setSpace("SHAREDSPACE");
		}
	}

	/**
	 * Reads the datatype from the owning viewer, so that viewer must be a VariablePropertyViewer
	 * or the cast fails. For example, TEXT in create mode enables all three buttons, while any
	 * other datatype, or any edit, disables them.
	 */
	public void enableFields()
	{
		String type = ((VariablePropertyViewer)getViewer()).getCurrentDatatype();
		boolean enable = (type.equals("TEXT") || type.equals("NTEXT")) && isCreate();
		ownSpaceRadioButton.setEnabled(enable);
		sharedSpaceRadioButton.setEnabled(enable);
		defaultSpaceRadioButton.setEnabled(enable);
	}

	/**
	 * Each button reports clicks to the panel itself as its action listener.
	 */
	public void registerFieldListeners()
	{
		ownSpaceRadioButton.addActionListener(this);
		sharedSpaceRadioButton.addActionListener(this);
		defaultSpaceRadioButton.addActionListener(this);
	}


	// ------------------------------------------------------------------------
	// USER INTERFACE CODE BELOW
	// ------------------------------------------------------------------------
    private JPanel                 spacePanel              = new JPanel();
    private JRadioButton           ownSpaceRadioButton     = new JRadioButton();
    private JRadioButton           sharedSpaceRadioButton  = new JRadioButton();
    private JRadioButton           defaultSpaceRadioButton = new JRadioButton();
    /**
     * Grouping the buttons means that selecting one clears the others.
     */
    private ButtonGroup            spaceRadioGroup         = new ButtonGroup();

    private void jbInit()
    {
		this.setLayout(new GridBagLayout());

		String mnemonicName;
		int tempIndex;
		int tempKey;

		// Each label string carries a mnemonic marker that StringUtils strips for display, giving
		// the underlined position and the key that activates the button.
		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.OWN_SPACE.LABEL");
		ownSpaceRadioButton.setText(StringUtils.stripMnemonic(mnemonicName));
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		ownSpaceRadioButton.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		ownSpaceRadioButton.setMnemonic(tempKey);

		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.SHARED_SPACE.LABEL");
		sharedSpaceRadioButton.setText(StringUtils.stripMnemonic(mnemonicName));
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		sharedSpaceRadioButton.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		sharedSpaceRadioButton.setMnemonic(tempKey);

		mnemonicName = ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.DEFAULT_SPACE.LABEL");
		defaultSpaceRadioButton.setText(StringUtils.stripMnemonic(mnemonicName));
		tempIndex = StringUtils.getMnemonicIndex(mnemonicName);
		defaultSpaceRadioButton.setDisplayedMnemonicIndex(tempIndex);
		tempKey = StringUtils.getMnemonicKeyCode(mnemonicName);
		defaultSpaceRadioButton.setMnemonic(tempKey);

		spaceRadioGroup.add(ownSpaceRadioButton);
		spaceRadioGroup.add(sharedSpaceRadioButton);
		spaceRadioGroup.add(defaultSpaceRadioButton);
		// The buttons stay disabled until enableFields decides that the datatype and mode allow a
		// choice.
		ownSpaceRadioButton.setEnabled(false);
		sharedSpaceRadioButton.setEnabled(false);
		defaultSpaceRadioButton.setEnabled(false);

		GridBagConstraints constraints = new GridBagConstraints();

		// Top panel
		this.setLayout(new GridBagLayout());
		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.BOTH;
		// Anchoring north, with a weighted filler below, keeps the titled space panel at the top
		// of the tab.
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.insets = new Insets(5, 5, 5, 5);
		add(spacePanel, constraints);

		// Filler
		constraints.weighty = 1.0;
		add(new JPanel(), constraints);

		// Space panel
		spacePanel.setLayout(new GridBagLayout());
		spacePanel.setBorder(new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.VARIABLE.ADVANCED.SPACE_BORDER.TITLE")));

		// Own space
		constraints.gridx = 0;
		// The constraints object is reused unchanged for all three buttons. gridy RELATIVE in
		// column 0 stacks them vertically, and the 25-pixel left inset indents them inside the
		// titled border.
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(5, 25, 5, 5);
		spacePanel.add(ownSpaceRadioButton, constraints);

		// Shared space
		spacePanel.add(sharedSpaceRadioButton, constraints);

		// Default space
		spacePanel.add(defaultSpaceRadioButton, constraints);

    }
}
