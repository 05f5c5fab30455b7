/*
 * Lets the user pick an attribute's storage data type from a single combo box.
 * initialiseFieldsFast loads the stored type, or the default for the attribute's classification,
 * into the box. populateDataObject writes a changed choice back and flags a deferred alter.
 * enableFields keeps the box editable only while the attribute is being created. The box sends its
 * action events to the panel itself.
 */
package oracle.olap.awm.dataobject.dialog.modelview.attribute;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Implementation tab of an attribute: the data type its values are stored in. It follows the
 * classification chosen on the general tab, and can be set for a user attribute.
 */
public class PhysicalPropAttributePanel extends PropertyPanel
{
  public PhysicalPropAttributePanel(AttributePropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  /**
   * Shows the data type that goes with a classification.
   */
  public void setDataType(String dataType)
  {
    m_dataTypeComboBox.setSelectedItem(dataType);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    AttributeDO ado = (AttributeDO)dataObject;
    String dataType = ado.getModelObject().getDataType();
    // A stored type that is not one of the six built-in choices is appended first, because
    // setSelectedItem on a non-editable JComboBox ignores an item that is not in its list.
    if (dataType != null && dataType.length() > 0 &&
        ((DefaultComboBoxModel)m_dataTypeComboBox.getModel()).getIndexOf(dataType) < 0)
      m_dataTypeComboBox.addItem(dataType);
    // With a null or empty stored type, the box shows the type AttributeDO gives for the
    // attribute's classification instead.
    m_dataTypeComboBox.setSelectedItem((dataType != null && dataType.length() > 0) ?
      dataType : AttributeDO.getDataTypeForClassification(ado.getClassification()));
  }

  public void populateDataObject(DataObject dataObject)
  {
    AttributeDO ado = (AttributeDO)dataObject;
    String dataType = (String)m_dataTypeComboBox.getSelectedItem();
    // Only a real change is written. Applying without touching the box leaves both the model's
    // type and the deferred-alter flag as they were.
    if (!dataType.equals(ado.getModelObject().getDataType()))
    {
      ado.getModelObject().setDataType(dataType);
      ado.setDeferredAlter(true);
    }
  }

  public void enableFields()
  {
    // Once the attribute exists, the type is shown but cannot be changed here.
    m_dataTypeComboBox.setEnabled(isCreate());
  }

  public void registerFieldListeners()
  {
    m_dataTypeComboBox.addActionListener(this);
  }

  private static final String[] DATA_TYPES =
    { "TEXT", "NUMBER", "INTEGER", "DECIMAL", "DATE", "BOOLEAN" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

  private JComboBox m_dataTypeComboBox = new JComboBox(DATA_TYPES);

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    String text = ResourceUtils.getString("MODELER.ATTRIBUTES.DATATYPE.LABEL");
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(m_dataTypeComboBox);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.insets = new Insets(10, 10, 5, 12);
    add(label, gc);
    gc.gridx = 1;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    add(m_dataTypeComboBox, gc);
    gc.gridx = 0;
    gc.gridy = 1;
    gc.gridwidth = 2;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    // The empty filler panel takes the spare width and height, so the label and box stay at the
    // top left.
    add(new JPanel(), gc);
  }
}
