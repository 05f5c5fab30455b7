/*
 * Edits the defining settings of an AW dimension in one GridBag form and copies them between the
 * form and a DimensionDO. initialiseFieldsFast loads the object into the fields and
 * populateDataObject writes the fields back. validateFields then checks the object. enableFields
 * turns fields on or off by create mode and the selected data type, and actionPerformed reapplies
 * it whenever the type combo fires. The selected type decides which extra settings are kept: a
 * setting the type does not use is written back as an empty string, not as its field's text.
 */
package oracle.olap.awm.dataobject.dialog.aw.dimension;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Basic tab of an AW dimension: name, description, data type and the settings of the type
 * (width of a TEXT, precision and scale of a NUMBER, the multiple of a WEEK or MONTH, the phase
 * of a time dimension). A dimension's definition is fixed once it exists, so only the
 * description can be edited then.
 */
public class BasicPanel extends PropertyPanel
{
  /**
   * Passes the basic-tab help topic to the base panel and then builds the layout; listeners are
   * added separately through registerFieldListeners.
   */
  public BasicPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_dimension_basic_tab");
    jbInit();
  }

  /**
   * The data type selected now.
   */
  public String getCurrentDatatype()
  {
    // With nothing selected the result is the empty string, which matches none of the type tests,
    // so every type-specific field is then disabled and written back empty.
    Object selected = m_datatypeComboBox.getSelected();
    return (selected != null) ? (String)selected : ""; //$NON-NLS-1$
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    DimensionDO dim = (DimensionDO)dataObject;
    // The combo is filled only on the first load, so reloading the panel with another dimension
    // only changes the selection.
    if (!m_datatypeComboBox.isInitialised())
    {
      m_datatypeComboBox.initialise(DimensionDO.DATATYPES, new Wrapper()
        {
          public String getDisplayString()
          {
            // The display name comes from a resource key built from the upper-cased value, so a
            // value "week" shows the text of PROPERTY_VIEWER.AW.DATATYPE.WEEK.DISPLAY_NAME.
            return ResourceUtils.getString("PROPERTY_VIEWER.AW.DATATYPE." +
                                           ((String)getObject()).toUpperCase() + ".DISPLAY_NAME");
          }
        }, false);
    }
    m_nameTextField.setText(dim.getName());
    m_nameTextField.setCaretPosition(0);
    m_ldTextField.setText(dim.getLd());
    m_ldTextField.setCaretPosition(0);
    // A dimension with no data type yet starts with TEXT selected.
    m_datatypeComboBox.select(dim.getDataType().length() > 0 ? dim.getDataType() : "TEXT"); //$NON-NLS-1$
    m_widthTextField.setText(dim.getWidth());
    m_precisionTextField.setText(dim.getPrecision());
    m_scaleTextField.setText(dim.getScale());
    m_multipleTextField.setText(dim.getMultiple());
    m_phaseTextField.setText(dim.getPhase());
    // Exactly one of the two grouped buttons ends up selected: ENDING if the object has any ending
    // text, otherwise BEGINNING, so a dimension with neither shows BEGINNING.
    m_endingRadioButton.setSelected(dim.getEnding().length() > 0);
    m_beginningRadioButton.setSelected(dim.getEnding().length() == 0);
  }

  /**
   * Each type-specific setting is kept only when the selected type uses it, so switching from
   * NUMBER with precision 10 to TEXT stores precision and scale as empty strings.
   */
  public void populateDataObject(DataObject dataObject)
  {
    DimensionDO dim = (DimensionDO)dataObject;
    dim.setName(m_nameTextField.getText());
    dim.setLd(m_ldTextField.getText());
    String type = getCurrentDatatype();
    dim.setDataType(type);
    boolean text = type.equals("TEXT") || type.equals("NTEXT"); //$NON-NLS-1$ //$NON-NLS-2$
    boolean number = type.equals("NUMBER"); //$NON-NLS-1$
    boolean multiple = type.equals("WEEK") || type.equals("MONTH"); //$NON-NLS-1$ //$NON-NLS-2$
    dim.setWidth(text ? m_widthTextField.getText() : ""); //$NON-NLS-1$
    dim.setPrecision(number ? m_precisionTextField.getText() : ""); //$NON-NLS-1$
    dim.setScale(number ? m_scaleTextField.getText() : ""); //$NON-NLS-1$
    dim.setMultiple(multiple ? m_multipleTextField.getText() : ""); //$NON-NLS-1$
    // Phase is kept only for DAY, WEEK, MONTH, QUARTER and YEAR, and a beginning or ending marker
    // is stored only when that phase is not empty, so MONTH with an empty phase clears both
    // markers.
    String phase = isTimeType(type) ? m_phaseTextField.getText() : ""; //$NON-NLS-1$
    dim.setPhase(phase);
    dim.setBeginning(phase.length() > 0 && m_beginningRadioButton.isSelected() ?
                     "BEGINNING" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    dim.setEnding(phase.length() > 0 && m_endingRadioButton.isSelected() ?
                  "ENDING" : ""); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Checks the dimension object, not the fields, so populateDataObject must run first for the
   * user's edits to be seen; the first failing check decides the error and null means none.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    DimensionDO dim = (DimensionDO)dataObject;
    String errorKey = null;
    JComponent badComponent = null;
    if (dim.getName().length() == 0)
    {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
      badComponent = m_nameTextField;
    }
    else if (!AwDataObject.isNameValid(dim.getName()))
    {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
      badComponent = m_nameTextField;
    }
    else if (dim.getDataType().equals("TEXT") && dim.getWidth().length() > 0 && //$NON-NLS-1$
             (Integer.parseInt(dim.getWidth()) < 1 || Integer.parseInt(dim.getWidth()) > 255))
    {
      // Only a non-empty TEXT width is parsed and it must lie in 1 to 255, so "0" and "300" fail
      // while "" and "255" pass; the width field is set to digits and at most three characters.
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_WIDTH";
      badComponent = m_widthTextField;
    }
    else if ((dim.getDataType().equals("CONJOINT") || dim.getDataType().equals("CONCAT")) && //$NON-NLS-1$ //$NON-NLS-2$
             isCreate() && dim.getDimensions().size() == 0)
    {
      // A new CONJOINT or CONCAT dimension needs at least one base dimension, and the error points
      // at the type combo.
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_DIMENSIONS";
      badComponent = m_datatypeComboBox;
    }
    // Passes this panel and the offending component along with the key; the other two arguments
    // stay null.
    return (errorKey != null) ? new ValidationError(errorKey, null, this, badComponent, null) : null;
  }

  /**
   * Only the description can change once the dimension exists; the fields of the type are
   * enabled for the type selected.
   */
  public void enableFields()
  {
    // Name and type are editable only while creating; each type-specific field also needs the
    // selected type to use it, e.g. NUMBER enables precision and scale and none of the other type
    // fields.
    boolean create = isCreate();
    String type = getCurrentDatatype();
    m_nameTextField.setEnabled(create);
    m_datatypeComboBox.setEnabled(create);
    boolean text = type.equals("TEXT") || type.equals("NTEXT"); //$NON-NLS-1$ //$NON-NLS-2$
    boolean number = type.equals("NUMBER"); //$NON-NLS-1$
    boolean multiple = type.equals("WEEK") || type.equals("MONTH"); //$NON-NLS-1$ //$NON-NLS-2$
    m_widthTextField.setEnabled(create && text);
    m_precisionTextField.setEnabled(create && number);
    m_scaleTextField.setEnabled(create && number);
    m_multipleTextField.setEnabled(create && multiple);
    m_phaseTextField.setEnabled(create && isTimeType(type));
    m_beginningRadioButton.setEnabled(create && isTimeType(type));
    m_endingRadioButton.setEnabled(create && isTimeType(type));
  }

  /**
   * The panel listens to its own fields: key presses in the text fields and actions on the combo
   * and the radio buttons.
   */
  public void registerFieldListeners()
  {
    m_nameTextField.addKeyListener(this);
    m_ldTextField.addKeyListener(this);
    m_widthTextField.addKeyListener(this);
    m_precisionTextField.addKeyListener(this);
    m_scaleTextField.addKeyListener(this);
    m_multipleTextField.addKeyListener(this);
    m_phaseTextField.addKeyListener(this);
    m_datatypeComboBox.addActionListener(this);
    m_beginningRadioButton.addActionListener(this);
    m_endingRadioButton.addActionListener(this);
  }

  /**
   * A change of type also changes which fields apply.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Base handling runs first for every source; only the type combo also re-enables fields,
    // because its value decides which fields apply.
    super.actionPerformed(evt);
    if (evt.getSource() == m_datatypeComboBox)
    {
      enableFields();
    }
  }

  /**
   * Shared by enableFields and populateDataObject, so a phase is saved only when its field could
   * be enabled.
   */
  private static boolean isTimeType(String type)
  {
    return type.equals("DAY") || type.equals("WEEK") || type.equals("MONTH") || //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
           type.equals("QUARTER") || type.equals("YEAR"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private RestrictedTextField m_ldTextField = new RestrictedTextField();
  private WrapperComboBox m_datatypeComboBox = new WrapperComboBox();
  private RestrictedTextField m_widthTextField = new RestrictedTextField();
  private RestrictedTextField m_precisionTextField = new RestrictedTextField();
  private RestrictedTextField m_scaleTextField = new RestrictedTextField();
  private RestrictedTextField m_multipleTextField = new RestrictedTextField();
  private RestrictedTextField m_phaseTextField = new RestrictedTextField();
  private JRadioButton m_beginningRadioButton = new JRadioButton();
  private JRadioButton m_endingRadioButton = new JRadioButton();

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
    // Precision takes at most two digits, while width, scale and multiple take three.
    m_precisionTextField.setMaximumLength(2);
    m_scaleTextField.setColumns(5);
    m_scaleTextField.setFilterMode(RestrictedTextField.DIGITS);
    m_scaleTextField.setMaximumLength(3);
    m_multipleTextField.setColumns(5);
    m_multipleTextField.setFilterMode(RestrictedTextField.DIGITS);
    m_multipleTextField.setMaximumLength(3);
    m_phaseTextField.setColumns(15);
    setButtonText(m_beginningRadioButton, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.BEGINNING.LABEL");
    setButtonText(m_endingRadioButton, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ENDING.LABEL");
    // Grouping makes the two markers mutually exclusive.
    ButtonGroup phaseGroup = new ButtonGroup();
    phaseGroup.add(m_beginningRadioButton);
    phaseGroup.add(m_endingRadioButton);

    JPanel phasePanel = new JPanel();
    phasePanel.add(m_beginningRadioButton);
    phasePanel.add(m_endingRadioButton);
    phasePanel.add(m_phaseTextField);

    int row = 0;
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.NAME.LABEL", m_nameTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.LD.LABEL", m_ldTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.DATATYPE.LABEL", m_datatypeComboBox);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.WIDTH.LABEL", m_widthTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.PRECISION.LABEL", m_precisionTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.SCALE.LABEL", m_scaleTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.MULTIPLE.LABEL", m_multipleTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.DIMENSION.BASIC.PHASE.LABEL", phasePanel);

    // An empty panel with all the vertical weight, placed below the last row, keeps the rows at
    // the top when the tab is taller than the form.
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = row;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gc);
  }

  /**
   * Puts the label in column 0 and the field in column 1; only the field column stretches
   * horizontally.
   */
  private void addRow(int row, String labelKey, Component field)
  {
    String text = ResourceUtils.getString(labelKey);
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    // Linking the label makes its mnemonic move focus to the field.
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

  /**
   * Same mnemonic handling as addRow, but the button takes the mnemonic itself because it is its
   * own focus target.
   */
  private static void setButtonText(JRadioButton button, String key)
  {
    String text = ResourceUtils.getString(key);
    button.setText(StringUtils.stripMnemonic(text));
    button.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
    button.setMnemonic(StringUtils.getMnemonicKeyCode(text));
  }
}
