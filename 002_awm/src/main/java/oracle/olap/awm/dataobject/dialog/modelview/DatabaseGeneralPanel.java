/*
 * Builds a property-dialog tab for a database entry: a name field, a connection-details field, and
 * two read-only rows for the database compatibility mode and NLS language. jbInit creates and lays
 * out the widgets once, from the constructor. initialiseFieldsFast copies the data object into the
 * fields and, when editing an entry that has a live connection, queries the two read-only values.
 * validateFields checks the name. populateDataObject writes both text fields back into the object.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class DatabaseGeneralPanel extends PropertyPanel
{
	private static final String ICON_FILENAME = "dimensionLarge.gif";

	public DatabaseGeneralPanel(PropertyViewer owner)
	{
		super(owner, "prop_dialog_dimension_basic_tab");
		jbInit();
	}

	/**
	 * Fills the widgets from the data object according to the dialog mode, then shows or hides the
	 * two read-only rows depending on whether a live connection was found.
	 */
	public void initialiseFieldsFast(DataObject dataObject)
	{
		DatabaseDO ddo = (DatabaseDO)dataObject;

		boolean isConnected = false;

		if (isCreate())
		{
			m_nameTextField.setText(ddo.getName());
		}

		// Outside edit mode the connection field always starts empty, so an earlier value is not
		// carried into a new entry.
		if (!isEdit())
		{
			m_connectionTextField.setText("");
		}

		if (isEdit())
		{
			m_nameTextField.setText(ddo.getName());
			// Moves the caret to the start so the beginning of a long name stays visible in the
			// 15-column field.
			m_nameTextField.setCaretPosition(0);
			m_connectionTextField.setText(ddo.getConnectionDetails());
            // The compatibility mode and NLS language are only queried for an edited entry that
            // already has a connection; every other case leaves isConnected false and hides both
            // rows.
            if (ddo.getConnection() != null)
            {
				isConnected = true;
				String compatibleMode = "";
				// Each query has its own try block, so a failing compatibility-mode query is
				// logged and still lets the NLS language query run; a failed label keeps its
				// earlier text.
				try
				{
	                compatibleMode = SchemaBO.getDatabaseCompatibleMode(ddo.getConnection());
					m_compatibilityModeValueLabel.setText(compatibleMode);
				}
				catch(SQLException e)
				{
					Logger.logError("DatabaseGeneraPanel.initialiseFieldsFast",e);
				}

				String nlsLang = "";
				try
				{
	                nlsLang = SchemaBO.getNLSLanguage(ddo.getConnection());
					m_nlsLangValueLabel.setText(nlsLang);
				}
				catch(SQLException e)
				{
					Logger.logError("DatabaseGeneraPanel.initialiseFieldsFast",e);
				}
			}
		}

		m_compatibilityModeLabel.setVisible(isConnected);
		m_compatibilityModeValueLabel.setVisible(isConnected);
		m_nlsLangLabel.setVisible(isConnected);
		m_nlsLangValueLabel.setVisible(isConnected);

		// Put the cursor in the proper text field
		m_nameTextField.requestFocus();
	}

	/**
	 * Runs the checks in order and keeps only the first failure, returning null when the name
	 * passes all of them. For example, an empty name yields the NO_NAME key, and the validity and
	 * duplicate checks are then skipped.
	 */
	public ValidationError validateFields(DataObject dataObject)
	{
		DatabaseDO dimension = (DatabaseDO)dataObject;
		String errorMessage = null;
		RestrictedTextField offendingTextField = null;

		if (dimension.getName().length() == 0)
		{
			errorMessage = "PROPERTY_VIEWER.DATABASE.BASIC.ERROR.NO_NAME";
			offendingTextField = m_nameTextField;
		}

		if ((errorMessage == null) && (!DatabaseDO.isNameValid(dimension.getName())))
		{
			errorMessage = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME";
			offendingTextField = m_nameTextField;
		}

		if ((errorMessage == null) && (dimension.isDuplicate()))
		{
			errorMessage = "Duplicate Name";
			offendingTextField = m_nameTextField;
		}

		ValidationError ve = null;

		if (errorMessage != null)
		{
			ve = new ValidationError(errorMessage, null, this, offendingTextField, null);
		}

		return ve;
	}

	/**
	 * Copies both fields into the object exactly as typed, with no trimming, so validateFields
	 * sees the same text.
	 */
	public void populateDataObject(DataObject dataObject)
	{
		DatabaseDO dimension = (DatabaseDO)dataObject;

		dimension.setName(m_nameTextField.getText());
		dimension.setConnectionDetails(m_connectionTextField.getText());
	}

	public void enableFields()
	{
		isCreate();
	}

	/**
	 * Registers this panel as key listener on both text fields, so keystrokes in either reach the
	 * PropertyPanel's key handling.
	 */
	public void registerFieldListeners()
	{
		m_nameTextField.addKeyListener(this);
		m_connectionTextField.addKeyListener(this);
	}

	/*************************************************************************
	 *
	 * Implementation
	 *
	 *************************************************************************/

	protected JPanel m_namePanel = new JPanel();

	/**
	 * Created at declaration, unlike the other widgets, so it already exists when jbInit
	 * configures it and links the name label to it.
	 */
	protected RestrictedTextField m_nameTextField = new RestrictedTextField();
	protected RestrictedTextField m_connectionTextField;

	protected JLabel m_compatibilityModeLabel;
	protected JLabel m_compatibilityModeValueLabel;
	protected JLabel m_nlsLangLabel;
	protected JLabel m_nlsLangValueLabel;

	/**
	 * One constraints object is reused for every add; each call takes its current values, so a
	 * setting left over from one component applies to the next unless it is reset.
	 */
	protected GridBagConstraints c;

	/**
	 * Places the name panel above a stretching spacer, then fills the name panel as a two-column
	 * grid: labels in column 0, inputs in column 1.
	 */
	protected void jbInit()
	{
		setLayout(new GridBagLayout());

		JLabel descriptionLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.CONNECTION.DESC"));
			
		String nameText = ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.CONNECTION.NAME");
		// The resource text carries a mnemonic marker; the marker is stripped for display, while
		// the key code and index are read from the raw text.
		JLabel nameLabel = new JLabel(StringUtils.stripMnemonic(nameText));
		int nameMnemonicIndex = StringUtils.getMnemonicIndex(nameText);
		nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(nameText));
		nameLabel.setDisplayedMnemonicIndex(nameMnemonicIndex);
		nameLabel.setLabelFor(m_nameTextField);
		
		String connectionText = ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.CONNECTION.LABEL");
		JLabel connectionLabel = new JLabel(StringUtils.stripMnemonic(connectionText));
		int connectionMnemonicIndex = StringUtils.getMnemonicIndex(connectionText);
		connectionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(connectionText));
		connectionLabel.setDisplayedMnemonicIndex(connectionMnemonicIndex);
		connectionLabel.setLabelFor(m_connectionTextField);

		JLabel explainLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.CONNECTION.EXPLAIN"));

		m_compatibilityModeLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.COMPATIBILITY.MODE"));
		m_compatibilityModeValueLabel = new JLabel();

		m_nlsLangLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.DATABASE.NLS.LANGUAGE"));
		m_nlsLangValueLabel = new JLabel();

		// Disable the name text field if they're just modifying the
		// properties of an existing database
		if (isEdit())
		{
			// The mode is read once, at construction, so the name stays disabled for the life of
			// an edit panel.
			m_nameTextField.setEnabled(false);
		}

		// Name text field
		m_nameTextField.setColumns(15);
		// Limits typed names to 30 characters.
		m_nameTextField.setMaximumLength(30);

		// Connection text field
		m_connectionTextField = new RestrictedTextField();

		// Take care of the top-level panel first
		c = new GridBagConstraints();
		c.gridx = 0;
		// RELATIVE rows stack each component added to the outer panel below the previous one.
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		add(m_namePanel, c);

		// Make a panel for spacing and give it all available vertical space
		c.insets = new Insets(10, 5, 5, 5);
		// The empty panel takes all the extra vertical space, which keeps the name panel pinned to
		// the top.
		c.weighty = 1.0;
		add(new JPanel(), c);

		// Fill out the name panel
		m_namePanel.setLayout(new GridBagLayout());
		// From here on, gridy selects the row of the inner panel, and a RELATIVE gridx places each
		// add to the right of the previous one.
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = 0;
		c.gridheight = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = GeneralPanel.getLabelWeightX();
		c.insets = GeneralPanel.getLabelInsets();
		// The description spans both columns on row 0.
		c.gridwidth = 2;
		m_namePanel.add(descriptionLabel, c);
		++c.gridy;
		c.gridwidth = 1;
		m_namePanel.add(nameLabel, c);
		c.weightx = GeneralPanel.getTextFieldWeightX();
		c.insets = GeneralPanel.getTextFieldInsets();
		m_namePanel.add(m_nameTextField, c);

		// Build the connection line
		++c.gridy;
		c.weightx = GeneralPanel.getLabelWeightX();
		c.insets = GeneralPanel.getLabelInsets();
		m_namePanel.add(connectionLabel, c);
		c.gridwidth = 1;
		c.weightx = GeneralPanel.getTextFieldWeightX();
		c.insets = GeneralPanel.getTextFieldInsets();
		m_namePanel.add(m_connectionTextField, c);
		++c.gridy;
		// The explanation sits in column 1, directly under the connection text field, with column
		// 0 left empty.
		c.gridx = 1;
		c.gridwidth = 1;
		c.weightx = GeneralPanel.getTextFieldWeightX();
		c.insets = GeneralPanel.getTextFieldInsets();
		m_namePanel.add(explainLabel, c);
		++c.gridy;
		c.gridx = 0;
		c.weightx = GeneralPanel.getLabelWeightX();
		// The label insets are cloned so that raising the top margin by 5 changes only this copy
		// and not the Insets object returned by GeneralPanel.
		c.insets = (Insets)GeneralPanel.getLabelInsets().clone();
		c.insets.top += 5;
		m_namePanel.add(m_compatibilityModeLabel, c);
		c.gridx++;
		c.gridwidth = 1;
		c.weightx = GeneralPanel.getTextFieldWeightX();
		c.insets = GeneralPanel.getTextFieldInsets();
		m_namePanel.add(m_compatibilityModeValueLabel, c);
		++c.gridy;
		c.gridx = 0;
		c.weightx = GeneralPanel.getLabelWeightX();
		c.insets = (Insets)GeneralPanel.getLabelInsets().clone();
		c.insets.top += 5;
		m_namePanel.add(m_nlsLangLabel, c);
		c.gridx++;
		c.gridwidth = 1;
		c.weightx = GeneralPanel.getTextFieldWeightX();
		c.insets = GeneralPanel.getTextFieldInsets();
		m_namePanel.add(m_nlsLangValueLabel, c);
	}

}
