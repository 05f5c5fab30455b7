/*
 * Edits the names of one modeled object, plus property sections that depend on what kind of object
 * it is. The viewer calls removeCustomUI, then the add...UI methods; each one passed true adds a
 * titled section of Field rows and registers those Fields in m_fields. initialiseFieldsFast then
 * reads the names from the ModelDO and each Field from its base object, and populateDataObject
 * writes them back the same way, so m_fields must match the sections on screen. Each Field reports
 * edits through this panel's key or action listener.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * General tab of the model view's property viewer: the object's names, and a section of
 * properties for the kind of object shown (the viewer adds the sections that apply with the
 * add...UI methods, and clears them with removeCustomUI before showing another object).
 */
public class GeneralPanel extends PropertyPanel
{
  public GeneralPanel(ModelPropertyViewer viewer)
  {
    super(viewer, "prop_dialog_dimension_basic_tab");
    jbInit();
  }

  /**
   * Hides every section added for the previous object.
   */
  public void removeCustomUI()
  {
    // Only section panels are removed, and the name panel stays. m_fields is cleared along with
    // them, so later reads and writes touch only the next object's fields.
    for (Iterator iter = m_sections.iterator(); iter.hasNext(); )
    {
      m_customPanel.remove((Component)iter.next());
    }
    m_sections.clear();
    m_fields.clear();
    // Needed so the layout shrinks after components are removed.
    m_customPanel.revalidate();
  }

  public void addDimensionUI(boolean show)
  {
    // Each add method does nothing when its flag is false.
    if (show)
      addSection("DIMENSION", new String[] { TIME, UNIQUE_KEY }); //$NON-NLS-1$
  }

  public void addCubeUI(boolean show)
  {
    if (show)
      addSection("CUBE", new String[] { SPARSE_TYPE }); //$NON-NLS-1$
  }

  public void addMeasureAndCubeUI(boolean show)
  {
    // DEFAULT_DATA_TYPE is read and written only when the object is a Cube; for any other object
    // the field stays empty and nothing is written.
    if (show)
      addSection("DATA", new String[] { DEFAULT_DATA_TYPE }); //$NON-NLS-1$
  }

  public void addMeasureUI(boolean show)
  {
    if (show)
      addSection("MEASURE", new String[] { DATA_TYPE }); //$NON-NLS-1$
  }

  public void addOlapMeasureUI(boolean show)
  {
    if (show)
      addSection("OLAP_MEASURE", new String[] { BIBEANS_DEFINITION }); //$NON-NLS-1$
  }

  public void addDerivedMeasureUI(boolean show)
  {
    if (show)
      addSection("DERIVED_MEASURE", new String[] { EXPRESSION }); //$NON-NLS-1$
  }

  public void addAttributeUI(boolean show)
  {
    // DATA_TYPE is shared with measures; read and write choose the Attribute branch by instanceof.
    if (show)
      addSection("ATTRIBUTE", new String[] { CLASSIFICATION, DATA_TYPE }); //$NON-NLS-1$
  }

  public void addHierarchyUI(boolean show)
  {
    // The hierarchy type is shown read only, and the default flag is shown as a check box.
    if (show)
      addSection("HIERARCHY", new String[] { HIERARCHY_TYPE, DEFAULT }); //$NON-NLS-1$
  }

  public void addModelUI(boolean show)
  {
    // OWNER is read only: it shows the owner's name when that owner is a BaseObject, and write
    // never sets it.
    if (show)
      addSection("MODEL", new String[] { OWNER }); //$NON-NLS-1$
  }

  public void addAggregationSolveUI(boolean show)
  {
    if (show)
      addSection("AGGREGATION_SOLVE", new String[] { OWNER }); //$NON-NLS-1$
  }

  public void addAllocationSolveUI(boolean show)
  {
    if (show)
      addSection("ALLOCATION_SOLVE", new String[] { OWNER }); //$NON-NLS-1$
  }

  public void addForecastSolveUI(boolean show)
  {
    if (show)
      addSection("FORECAST_SOLVE", new String[] { OWNER }); //$NON-NLS-1$
  }

  public void addAggregationDefnUI(boolean show)
  {
    if (show)
      addSection("AGGREGATION_DEFINITION", new String[] { CACHE_STORE }); //$NON-NLS-1$
  }

  public void addForecastDefnUI(boolean show)
  {
    if (show)
      addSection("FORECAST_DEFINITION", new String[] { OWNER }); //$NON-NLS-1$
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    ModelDO modelDO = (ModelDO)dataObject;
    BaseObject object = modelDO.getBaseObject();
    m_nameTextField.setText(modelDO.getName());
    m_longNameTextField.setText(modelDO.getLongName());
    m_shortNameTextField.setText(modelDO.getShortName());
    m_pluralNameTextField.setText(modelDO.getPluralName());
    // The id label is empty when there is no base object or the object has no id.
    m_idLabel.setText((object != null && object.getId() != null) ? object.getId() : ""); //$NON-NLS-1$
    // Fields exist only for the sections added since the last removeCustomUI; each one reads its
    // own property from the object.
    for (Iterator iter = m_fields.iterator(); iter.hasNext(); )
    {
      Field field = (Field)iter.next();
      field.read(object);
    }
  }

  public void populateDataObject(DataObject dataObject)
  {
    ModelDO modelDO = (ModelDO)dataObject;
    if (isEdit())
    {
      // In edit mode the data object is set to deferred alter before any of the setters below run.
      modelDO.setDeferredAlter(true);
    }
    // The name is set only when it differs from the current one, so an unchanged name is not set
    // again.
    if (!m_nameTextField.getText().equals(modelDO.getName()))
    {
      modelDO.setName(m_nameTextField.getText());
    }
    modelDO.setLongName(m_longNameTextField.getText());
    modelDO.setShortName(m_shortNameTextField.getText());
    modelDO.setPluralName(m_pluralNameTextField.getText());
    // Each field writes its property; read-only fields have no branch in write and set nothing.
    for (Iterator iter = m_fields.iterator(); iter.hasNext(); )
    {
      ((Field)iter.next()).write(modelDO.getBaseObject());
    }
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Checks the name held by the data object, not the text field, so a typed name counts only
    // once populateDataObject has copied it.
    if (((ModelDO)dataObject).getName().length() == 0)
    {
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME", null, this, //$NON-NLS-1$
                                 m_nameTextField, null);
    }
    return null;
  }

  public void enableFields()
  {
    // The name can be typed only when creating an object; in edit mode the field is disabled.
    m_nameTextField.setEnabled(isCreate());
  }

  public void registerFieldListeners()
  {
    m_nameTextField.addKeyListener(this);
    m_longNameTextField.addKeyListener(this);
    m_shortNameTextField.addKeyListener(this);
    m_pluralNameTextField.addKeyListener(this);
  }

  // Properties a section can show
  private static final String TIME = "TIME"; //$NON-NLS-1$
  /**
   * Each value also ends the resource key of its row label, for example
   * PROPERTY_VIEWER.MODELVIEW.PROPERTY.UNIQUE_KEY.
   */
  private static final String UNIQUE_KEY = "UNIQUE_KEY"; //$NON-NLS-1$
  private static final String SPARSE_TYPE = "SPARSE_TYPE"; //$NON-NLS-1$
  private static final String DEFAULT_DATA_TYPE = "DEFAULT_DATA_TYPE"; //$NON-NLS-1$
  private static final String DATA_TYPE = "DATA_TYPE"; //$NON-NLS-1$
  private static final String BIBEANS_DEFINITION = "BIBEANS_DEFINITION"; //$NON-NLS-1$
  private static final String EXPRESSION = "EXPRESSION"; //$NON-NLS-1$
  private static final String CLASSIFICATION = "CLASSIFICATION"; //$NON-NLS-1$
  private static final String HIERARCHY_TYPE = "HIERARCHY_TYPE"; //$NON-NLS-1$
  private static final String DEFAULT = "DEFAULT"; //$NON-NLS-1$
  private static final String CACHE_STORE = "CACHE_STORE"; //$NON-NLS-1$
  private static final String OWNER = "OWNER"; //$NON-NLS-1$

  /**
   * One property of the object: a check box for the yes/no ones, a text field otherwise (read
   * only for those that cannot be set).
   */
  private class Field
  {
    Field(String property)
    {
      m_property = property;
      // Properties are compared with ==, so only these constant instances match; an equal string
      // built elsewhere would fall through every test. TIME, UNIQUE_KEY and DEFAULT are yes/no
      // values and get a check box.
      boolean flag = property == TIME || property == UNIQUE_KEY || property == DEFAULT;
      m_component = flag ? (JComponent)new JCheckBox() : (JComponent)new JTextField(15);
      if (!flag)
      {
        ((JTextField)m_component).setEditable(property != BIBEANS_DEFINITION &&
                                              property != HIERARCHY_TYPE && property != OWNER);
        ((JTextField)m_component).addKeyListener(GeneralPanel.this);
      }
      else
      {
        ((JCheckBox)m_component).addActionListener(GeneralPanel.this);
      }
    }

    void read(BaseObject object)
    {
      String text = ""; //$NON-NLS-1$
      boolean flag = false;
      // The casts assume the object is of the kind the section was added for; for example, TIME is
      // read only from a Dimension. Only DEFAULT_DATA_TYPE, DATA_TYPE and OWNER test the object's
      // type first.
      if (m_property == TIME)
        flag = ((Dimension)object).isTime();
      else if (m_property == UNIQUE_KEY)
        flag = ((Dimension)object).isNativeKeyUnique();
      else if (m_property == DEFAULT)
        flag = ((Hierarchy)object).getIsDefault();
      else if (m_property == SPARSE_TYPE)
        text = ((Cube)object).getSparseType();
      else if (m_property == DEFAULT_DATA_TYPE && object instanceof Cube)
        text = ((Cube)object).getDefaultDataType();
      else if (m_property == DATA_TYPE && object instanceof Measure)
        text = ((Measure)object).getDataType();
      else if (m_property == DATA_TYPE && object instanceof Attribute)
        text = ((Attribute)object).getDataType();
      else if (m_property == BIBEANS_DEFINITION)
        text = ((OlapMeasure)object).getBIBeansDefinition();
      else if (m_property == EXPRESSION)
        text = ((DerivedMeasure)object).getExpressionText();
      else if (m_property == CLASSIFICATION)
        text = ((Attribute)object).getClassification();
      else if (m_property == HIERARCHY_TYPE)
        text = ((Hierarchy)object).getType();
      else if (m_property == CACHE_STORE)
        text = ((AggregationDefinition)object).getCacheStore();
      else if (m_property == OWNER && object.getOwner() instanceof BaseObject)
        text = object.getOwner().getName();
      // A check box shows the flag and a text field shows the text; a null text is shown as empty.
      if (m_component instanceof JCheckBox)
        ((JCheckBox)m_component).setSelected(flag);
      else
        ((JTextField)m_component).setText((text != null) ? text : ""); //$NON-NLS-1$
    }

    void write(BaseObject object)
    {
      // Only the value that matches the component is meaningful: flag is false for text fields,
      // and text is null for check boxes.
      boolean flag = (m_component instanceof JCheckBox) &&
                     ((JCheckBox)m_component).isSelected();
      String text = (m_component instanceof JTextField) ?
                    ((JTextField)m_component).getText() : null;
      // Same branches as read, without BIBEANS_DEFINITION, HIERARCHY_TYPE and OWNER, whose fields
      // are read only.
      if (m_property == TIME)
        ((Dimension)object).setIsTime(flag);
      else if (m_property == UNIQUE_KEY)
        ((Dimension)object).setIsNativeKeyUnique(flag);
      else if (m_property == DEFAULT)
        ((Hierarchy)object).setIsDefault(flag);
      else if (m_property == SPARSE_TYPE)
        ((Cube)object).setSparseType(text);
      else if (m_property == DEFAULT_DATA_TYPE && object instanceof Cube)
        ((Cube)object).setDefaultDataType(text);
      else if (m_property == DATA_TYPE && object instanceof Measure)
        ((Measure)object).setDataType(text);
      else if (m_property == DATA_TYPE && object instanceof Attribute)
        ((Attribute)object).setDataType(text);
      else if (m_property == EXPRESSION)
        ((DerivedMeasure)object).setExpressionText(text);
      else if (m_property == CLASSIFICATION)
        ((Attribute)object).setClassification(text);
      else if (m_property == CACHE_STORE)
        ((AggregationDefinition)object).setCacheStore(text);
    }

    private String m_property;
    /**
     * Package access lets addSection place the component in its row.
     */
    JComponent m_component;
  }

  private void addSection(String section, String[] properties)
  {
    // The title key is built from the section name; for example, CUBE gives
    // PROPERTY_VIEWER.MODELVIEW.SECTION.CUBE, shown with its mnemonic marker stripped.
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder(StringUtils.stripMnemonic(ResourceUtils.getString(
      "PROPERTY_VIEWER.MODELVIEW.SECTION." + section))));
    for (int i = 0; i < properties.length; i++)
    {
      // Row i of the section holds property i; each Field is registered so that read and write
      // reach it.
      Field field = new Field(properties[i]);
      m_fields.add(field);
      addRow(panel, i, "PROPERTY_VIEWER.MODELVIEW.PROPERTY." + properties[i], field.m_component);
    }
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    // RELATIVE stacks each section below the ones added before it, in the order of the calls.
    gc.gridy = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(5, 0, 5, 0);
    m_customPanel.add(panel, gc);
    // Kept so removeCustomUI can take this panel out again.
    m_sections.add(panel);
    m_customPanel.revalidate();
  }

  private static void addRow(JPanel panel, int row, String key, Component field)
  {
    // Only the mnemonic marker is stripped; no mnemonic key is set on the label.
    String text = ResourceUtils.getString(key);
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setLabelFor(field);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = row;
    // The label goes in column 0, and the field goes in column 1, which takes all the extra width.
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(5, 5, 5, 12);
    panel.add(label, gc);
    gc.gridx = 1;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(5, 0, 5, 5);
    panel.add(field, gc);
  }

  private JTextField m_nameTextField = new JTextField(15);
  private JLabel m_idLabel = new JLabel();
  private JTextField m_longNameTextField = new JTextField(15);
  private JTextField m_shortNameTextField = new JTextField(15);
  private JTextField m_pluralNameTextField = new JTextField(15);
  private JPanel m_customPanel = new JPanel(new GridBagLayout());
  private ArrayList m_sections = new ArrayList();
  private ArrayList m_fields = new ArrayList();

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    JPanel namePanel = new JPanel(new GridBagLayout());
    // Rows in order: name, id, short name, long name, plural name; the id is a label and cannot be
    // edited.
    addRow(namePanel, 0, "PROPERTY_VIEWER.MODELVIEW.NAME", m_nameTextField);
    addRow(namePanel, 1, "PROPERTY_VIEWER.MODELVIEW.ID", m_idLabel);
    addRow(namePanel, 2, "PROPERTY_VIEWER.MODELVIEW.SHORT_NAME", m_shortNameTextField);
    addRow(namePanel, 3, "PROPERTY_VIEWER.MODELVIEW.LONG_NAME", m_longNameTextField);
    addRow(namePanel, 4, "PROPERTY_VIEWER.MODELVIEW.PLURAL_NAME", m_pluralNameTextField);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(10, 10, 10, 10);
    add(namePanel, gc);
    // Sections go into m_customPanel below the names. The last, empty cell has weighty 1 and takes
    // the leftover height, so the content stays at the top.
    add(m_customPanel, gc);
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gc);
  }
}
