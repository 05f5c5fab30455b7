/*
 * Provides the implementation tab of the measure property viewer, where the measure's data type is
 * chosen from DECIMAL, INTEGER or TEXT. initialiseFieldsFast shows the measure's type, or the
 * cube's default in create mode. It disables the choice for compressed cubes and outside create
 * mode. The combo box's item listener writes each change straight into the model measure. When the
 * measure becomes a text measure, the listener also sets the NOAGG operator on the rules panel and
 * forces measure aggregation on the general panel. populateDataObject writes the selected type
 * again when the dialog is applied.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.Cube;
import oracle.AWXML.Measure;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureImplPanel extends PropertyPanel {

  private JLabel m_measureDataTypeLabel;
  private DefaultComboBoxModel m_measureDataTypeModel;
  private JComboBox m_measureDataTypeComboBox;

  public MeasureImplPanel(PropertyViewer c)
  {
    super(c, "prop_dialog_dimension_basic_tab");
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);
    Measure realMeasure = ((MeasureDO)dataObject).getModelObject();
    Cube cube = (Cube)realMeasure.getOwner();
    String dataType = realMeasure.getDataType();
    String defaultDataTypeForMeas = cube.getDefaultDataType();
    // A non-empty cube default replaces the measure's own type only when creating; for example, a
    // cube default of "INTEGER" makes a new measure show INTEGER.
    if ((isCreate()) && (defaultDataTypeForMeas != null) && (defaultDataTypeForMeas.length() > 0))
      dataType = defaultDataTypeForMeas;
    // On an uneditable JComboBox a type outside the three entries leaves the selection unchanged;
    // a real change fires the item listener below, which writes the type into the model.
    this.m_measureDataTypeComboBox.setSelectedItem(dataType);

    boolean disableSparse = false;
    // getSparseType must not be null here; a COMPRESSED cube greys out both the label and the
    // combo box.
    if (cube.getSparseType().equals("COMPRESSED"))
      disableSparse = true;
    this.m_measureDataTypeComboBox.setEnabled(!disableSparse);
    this.m_measureDataTypeLabel.setEnabled(!disableSparse);
    // Outside create mode only the combo box is disabled, so the label keeps its enabled look
    // unless the cube is compressed.
    if (!isCreate())
    {
      this.m_measureDataTypeComboBox.setEnabled(false);
    }
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    ValidationError error = null;

    ModelDO mdo = (ModelDO)dataObject;

    Component invalidComponent = null;
    String errorMessageBundleKey = null;

    // An empty name is the only rejected case; no component is flagged as the invalid one.
    if (mdo.getName().length() == 0) {
      errorMessageBundleKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
    }

    if (errorMessageBundleKey != null) {
      error = new ValidationError(errorMessageBundleKey, null, this, invalidComponent, null);
    }

    return error;
  }

  public void populateDataObject(DataObject dataObject) {
    MeasureDO measureDO = (MeasureDO)dataObject;
    measureDO.getModelObject().setDataType((String)this.m_measureDataTypeComboBox.getSelectedItem());
  }

  public void enableFields()
  {
    isCreate();
  }

  protected void jbInit()
  {
    String s = ResourceUtils.getString("MODELER.MEASURE.IMPL.DATA.TYPE");
    this.m_measureDataTypeLabel = new JLabel(StringUtils.stripMnemonic(s));
    int i = StringUtils.getMnemonicIndex(s);
    this.m_measureDataTypeLabel.setDisplayedMnemonicIndex(i);
    this.m_measureDataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(s));
    // The fixed model holds exactly the three types offered, in display order.
    this.m_measureDataTypeModel = new DefaultComboBoxModel();
    this.m_measureDataTypeComboBox = new JComboBox(this.m_measureDataTypeModel);
    this.m_measureDataTypeModel.addElement("DECIMAL");
    this.m_measureDataTypeModel.addElement("INTEGER");
    this.m_measureDataTypeModel.addElement("TEXT");
    // Links the label's mnemonic to the combo box so that the shortcut focuses it.
    this.m_measureDataTypeLabel.setLabelFor(this.m_measureDataTypeComboBox);
    setLayout(new GridBagLayout());
    JPanel contentPanel = new JPanel();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // -1 is GridBagConstraints.RELATIVE, so the content panel and the filler below stack
    // vertically.
    constraints.gridy = -1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = GeneralPanel.getPanelInsets();
    add(contentPanel, constraints);
    constraints.insets = new Insets(10, 5, 5, 5);
    // The empty filler panel takes all extra height, which keeps the content pinned to the top of
    // the tab.
    constraints.weighty = 1.0D;
    add(new JPanel(), constraints);
    contentPanel.setLayout(new GridBagLayout());

    String description = new String(ResourceUtils.getString("MODELER.MEASURE.IMPL.DESC"));
    MultiLineTextArea descriptionMultiLineTextArea = new MultiLineTextArea(description);

    // The same constraints object is reused, so every field that matters is reset before each add.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    contentPanel.add(descriptionMultiLineTextArea, constraints);

    constraints.gridx = 0;
    // gridy is 0 from the description row, so the label and combo box go on row 1, in columns 0
    // and 1.
    constraints.gridy += 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = GeneralPanel.getLabelWeightX();
    constraints.weighty = 0.0D;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    contentPanel.add(this.m_measureDataTypeLabel, constraints);
    constraints.gridx = 1;
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    constraints.insets = GeneralPanel.getTextFieldInsets();
    contentPanel.add(this.m_measureDataTypeComboBox, constraints);

    this.m_measureDataTypeComboBox.addItemListener(new ItemListener() {
      // JComboBox sends a DESELECTED and a SELECTED event for each change, so this body runs
      // twice; both times it reads the newly selected item.
      public void itemStateChanged(ItemEvent e) {
        String dataTypeString = (String)MeasureImplPanel.this.m_measureDataTypeModel.getSelectedItem();
        MeasurePropertyViewer mpv = (MeasurePropertyViewer)MeasureImplPanel.this.getViewer();
        MeasureDO mdo = (MeasureDO)MeasureImplPanel.this.getViewer().getDataObject();
        mdo.getModelObject().setDataType(dataTypeString);

        // A text measure gets the NOAGG operator, and the general panel is switched to measure
        // aggregation so that the aggregation pages stay enabled.
        if (mdo.isTextMeasure()) {
          mpv.getAggregateRulesPanel().setNOAGGOperator();
          ((MeasureGeneralPanel)mpv.getGeneralPanel()).setOverrideAgg();
        }
      }
    });
  }
}
