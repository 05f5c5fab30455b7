/*
 * Edits an AW variable's name, description, data type, width, precision and scale, copying them
 * between the form and a VariableDO. initialiseFieldsFast loads the object, and populateDataObject
 * writes the fields back, keeping only the settings the selected type uses. validateFields checks
 * the object, and enableFields sets what can be edited from create mode and the type. A change on
 * the type combo reruns enableFields through actionPerformed.
 */
package oracle.olap.awm.dataobject.dialog.aw.variable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Basic tab of an AW variable: name, description, data type, and the width of a TEXT or INTEGER
 * or the precision and scale of a NUMBER. Only the description can be edited once the variable
 * exists.
 */
public class BasicPanel extends PropertyPanel
{
  public BasicPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_variable_basic_tab");
    jbInit();
  }

  /**
   * The data type selected now.
   */
  public String getCurrentDatatype()
  {
    // Returns the empty string when nothing is selected, which matches no type, so width,
    // precision and scale are then disabled and saved empty.
    Object selected = m_datatypeComboBox.getSelected();
    return (selected != null) ? (String)selected : ""; //$NON-NLS-1$
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    VariableDO var = (VariableDO)dataObject;
    // The list is filled only on the first load, and its display text comes from a resource key
    // built from the upper-cased value.
    if (!m_datatypeComboBox.isInitialised())
    {
      m_datatypeComboBox.initialise(VariableDO.DATATYPES, new Wrapper()
        {
          public String getDisplayString()
          {
            return ResourceUtils.getString("PROPERTY_VIEWER.AW.DATATYPE." +
                                           ((String)getObject()).toUpperCase() + ".DISPLAY_NAME");
          }
        }, false);
    }
    m_nameTextField.setText(var.getName());
    m_nameTextField.setCaretPosition(0);
    m_ldTextField.setText(var.getLd());
    m_ldTextField.setCaretPosition(0);
    // A variable without a data type starts as DECIMAL.
    m_datatypeComboBox.select(var.getDataType().length() > 0 ? var.getDataType() : "DECIMAL"); //$NON-NLS-1$
    m_widthTextField.setText(var.getWidth());
    m_precisionTextField.setText(var.getPrecision());
    m_scaleTextField.setText(var.getScale());
  }

  /**
   * Width is kept for TEXT and INTEGER, and precision and scale only for NUMBER, so DECIMAL stores
   * all three as empty strings whatever the fields hold.
   */
  public void populateDataObject(DataObject dataObject)
  {
    VariableDO var = (VariableDO)dataObject;
    var.setName(m_nameTextField.getText());
    var.setLd(m_ldTextField.getText());
    String type = getCurrentDatatype();
    var.setDataType(type);
    var.setWidth(hasWidth(type) ? m_widthTextField.getText() : ""); //$NON-NLS-1$
    var.setPrecision(type.equals("NUMBER") ? m_precisionTextField.getText() : ""); //$NON-NLS-1$ //$NON-NLS-2$
    var.setScale(type.equals("NUMBER") ? m_scaleTextField.getText() : ""); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Checks the variable object, so populateDataObject must run first; the first failing check
   * decides the error and null means none.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    VariableDO var = (VariableDO)dataObject;
    String errorKey = null;
    JComponent badComponent = null;
    if (var.getName().length() == 0)
    {
      errorKey = "PROPERTY_VIEWER.AW.VARIABLE.BASIC.ERROR.NO_NAME";
      badComponent = m_nameTextField;
    }
    else if (!AwDataObject.isNameValid(var.getName()))
    {
      errorKey = "PROPERTY_VIEWER.AW.VARIABLE.BASIC.ERROR.INVALID_NAME";
      badComponent = m_nameTextField;
    }
    else if (var.getDataType().equals("TEXT") && var.getWidth().length() > 0 && //$NON-NLS-1$
             (Integer.parseInt(var.getWidth()) < 1 || Integer.parseInt(var.getWidth()) > 255))
    {
      // Only a non-empty TEXT width is parsed and it must lie in 1 to 255, e.g. "0" and "256" fail
      // while "" and "255" pass; the field is set to at most three digits.
      errorKey = "PROPERTY_VIEWER.AW.VARIABLE.BASIC.ERROR.INVALID_WIDTH";
      badComponent = m_widthTextField;
    }
    return (errorKey != null) ? new ValidationError(errorKey, null, this, badComponent, null) : null;
  }

  public void enableFields()
  {
    // Name and type can change only in create mode; width also needs TEXT or INTEGER, and
    // precision and scale also need NUMBER.
    boolean create = isCreate();
    String type = getCurrentDatatype();
    m_nameTextField.setEnabled(create);
    m_datatypeComboBox.setEnabled(create);
    m_widthTextField.setEnabled(create && hasWidth(type));
    m_precisionTextField.setEnabled(create && type.equals("NUMBER")); //$NON-NLS-1$
    m_scaleTextField.setEnabled(create && type.equals("NUMBER")); //$NON-NLS-1$
  }

  public void registerFieldListeners()
  {
    m_nameTextField.addKeyListener(this);
    m_ldTextField.addKeyListener(this);
    m_widthTextField.addKeyListener(this);
    m_precisionTextField.addKeyListener(this);
    m_scaleTextField.addKeyListener(this);
    m_datatypeComboBox.addActionListener(this);
  }

  /**
   * A change of type also changes which fields apply.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Base handling runs first; a type change then reapplies enableFields, since the type decides
    // which fields apply.
    super.actionPerformed(evt);
    if (evt.getSource() == m_datatypeComboBox)
    {
      enableFields();
    }
  }

  /**
   * Shared by populateDataObject and enableFields, so a width is saved only when its field could
   * be enabled.
   */
  private static boolean hasWidth(String type)
  {
    return type.equals("TEXT") || type.equals("INTEGER"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private RestrictedTextField m_ldTextField = new RestrictedTextField();
  private WrapperComboBox m_datatypeComboBox = new WrapperComboBox();
  private RestrictedTextField m_widthTextField = new RestrictedTextField();
  private RestrictedTextField m_precisionTextField = new RestrictedTextField();
  private RestrictedTextField m_scaleTextField = new RestrictedTextField();

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_nameTextField.setColumns(15);
    // Names are forced to upper case and capped at 64 characters.
    m_nameTextField.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_nameTextField.setMaximumLength(64);
    m_ldTextField.setColumns(15);
    m_widthTextField.setColumns(5);
    m_widthTextField.setFilterMode(RestrictedTextField.DIGITS);
    m_widthTextField.setMaximumLength(3);
    m_precisionTextField.setColumns(5);
    m_precisionTextField.setFilterMode(RestrictedTextField.DIGITS);
    // Precision takes at most two digits, while width and scale take three.
    m_precisionTextField.setMaximumLength(2);
    m_scaleTextField.setColumns(5);
    m_scaleTextField.setFilterMode(RestrictedTextField.DIGITS);
    m_scaleTextField.setMaximumLength(3);

    int row = 0;
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.NAME.LABEL", m_nameTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.LD.LABEL", m_ldTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.DATATYPE.LABEL", m_datatypeComboBox);
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.WIDTH.LABEL", m_widthTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.PRECISION.LABEL", m_precisionTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.VARIABLE.BASIC.SCALE.LABEL", m_scaleTextField);

    // The filler below the last row takes all the spare height, which keeps the rows at the top.
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = row;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gc);
  }

  /**
   * The label goes in column 0 and is linked to the field so its mnemonic focuses it; the field
   * fills column 1 and takes the extra width.
   */
  private void addRow(int row, String labelKey, Component field)
  {
    String text = ResourceUtils.getString(labelKey);
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(field);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = row;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(5, 5, 5, 5);
    add(label, gc);
    gc.gridx = 1;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(5, 10, 5, 5);
    add(field, gc);
  }

}
