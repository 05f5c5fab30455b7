/*
 * Edits the name, description and data type of an AW formula and copies them between the form and
 * a FormulaDO. initialiseFieldsFast loads the object and populateDataObject writes the three
 * values back. validateFields checks the name held in the object, and enableFields locks name and
 * type once the formula exists.
 */
package oracle.olap.awm.dataobject.dialog.aw.formula;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Basic tab of an AW formula: name, description and data type. Only the description can be
 * edited once the formula exists (its expression is on the expression tab).
 */
public class BasicPanel extends PropertyPanel
{
  public BasicPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_formula_basic_tab");
    jbInit();
  }

  /**
   * Returns the empty string when nothing is selected, so populateDataObject then stores an empty
   * data type.
   */
  private String getCurrentDatatype()
  {
    Object selected = m_datatypeComboBox.getSelected();
    return (selected != null) ? (String)selected : ""; //$NON-NLS-1$
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    FormulaDO formula = (FormulaDO)dataObject;
    // The type list is built once per panel, and later loads only change the selection.
    if (!m_datatypeComboBox.isInitialised())
    {
      m_datatypeComboBox.initialise(FormulaDO.DATATYPES, new Wrapper()
        {
          public String getDisplayString()
          {
            // Display text comes from a resource key built from the upper-cased value, e.g.
            // "decimal" reads PROPERTY_VIEWER.AW.DATATYPE.DECIMAL.DISPLAY_NAME.
            return ResourceUtils.getString("PROPERTY_VIEWER.AW.DATATYPE." +
                                           ((String)getObject()).toUpperCase() + ".DISPLAY_NAME");
          }
        }, false);
    }
    m_nameTextField.setText(formula.getName());
    m_nameTextField.setCaretPosition(0);
    m_ldTextField.setText(formula.getLd());
    m_ldTextField.setCaretPosition(0);
    // A formula with no data type yet starts with DECIMAL selected.
    m_datatypeComboBox.select(formula.getDataType().length() > 0 ? formula.getDataType() : "DECIMAL"); //$NON-NLS-1$
  }

  public void populateDataObject(DataObject dataObject)
  {
    FormulaDO formula = (FormulaDO)dataObject;
    formula.setName(m_nameTextField.getText());
    formula.setLd(m_ldTextField.getText());
    String type = getCurrentDatatype();
    formula.setDataType(type);
  }

  /**
   * Reads the name from the formula object, so the fields must be copied in first; an empty name
   * is reported before an invalid one, and null means the name passed.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    FormulaDO formula = (FormulaDO)dataObject;
    String errorKey = null;
    JComponent badComponent = null;
    if (formula.getName().length() == 0)
    {
      errorKey = "PROPERTY_VIEWER.AW.FORMULA.BASIC.ERROR.NO_NAME";
      badComponent = m_nameTextField;
    }
    else if (!AwDataObject.isNameValid(formula.getName()))
    {
      errorKey = "PROPERTY_VIEWER.AW.FORMULA.BASIC.ERROR.INVALID_NAME";
      badComponent = m_nameTextField;
    }
    return (errorKey != null) ? new ValidationError(errorKey, null, this, badComponent, null) : null;
  }

  /**
   * The description field is not touched here; only name and type depend on create mode.
   */
  public void enableFields()
  {
    boolean create = isCreate();
    m_nameTextField.setEnabled(create);
    m_datatypeComboBox.setEnabled(create);
  }

  /**
   * No action handler is overridden in this panel, so a type change goes only to the base panel's
   * handling and enables nothing else.
   */
  public void registerFieldListeners()
  {
    m_nameTextField.addKeyListener(this);
    m_ldTextField.addKeyListener(this);
    m_datatypeComboBox.addActionListener(this);
  }

  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private RestrictedTextField m_ldTextField = new RestrictedTextField();
  private WrapperComboBox m_datatypeComboBox = new WrapperComboBox();

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_nameTextField.setColumns(15);
    // Names are forced to upper case and capped at 64 characters.
    m_nameTextField.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_nameTextField.setMaximumLength(64);
    m_ldTextField.setColumns(15);

    int row = 0;
    addRow(row++, "PROPERTY_VIEWER.AW.FORMULA.BASIC.NAME.LABEL", m_nameTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.FORMULA.BASIC.LD.LABEL", m_ldTextField);
    addRow(row++, "PROPERTY_VIEWER.AW.FORMULA.BASIC.DATATYPE.LABEL", m_datatypeComboBox);

    // The empty filler row takes all the spare height, which pins the three rows to the top.
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = row;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gc);
  }

  /**
   * The label goes in column 0 and is linked to the field for its mnemonic; the field in column 1
   * takes all the extra width.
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
