/*
 * Builds the basic tab of the dimension property dialog: a grid-bag form with name, schema, a
 * status row outside create mode, and a normal/time type choice. initialiseFieldsFast copies the
 * dimension's name, validity, owner and type into the controls. populateDataObject copies schema
 * and name back. validateFields checks the name held by the dimension, not the text field, so it
 * sees a typed name only after populateDataObject has run. The type radio buttons bypass
 * populateDataObject and write the dimension type into the viewer's data object as soon as they
 * are clicked.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * PropertyPanel class for a Dimension basic tab.
 */

public class GeneralPanel extends PropertyPanel
{
  /** icon for the property panel  */
  private final static String ICON_FILENAME = "dimensionLarge.gif";
  /**
   * Inner panel that holds every labelled row; jbInit adds it to the top of this panel, above a
   * filler.
   */
  private JPanel              m_namePanel = new JPanel();
  private MultiLineLabel      m_nameLabel = new MultiLineLabel();
  /**
   * Labels the row that holds the normal/time radio buttons.
   */
  private MultiLineLabel      m_typeLabel = new MultiLineLabel();
  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private TitledPane          m_datatypeTitlePane = new TitledPane();
  private MultiLineLabel      m_schemaLabel = new MultiLineLabel();
  private RestrictedTextField m_schemaTextField = new RestrictedTextField();
  private MultiLineLabel      m_statusLabel = new MultiLineLabel();
  private RestrictedTextField m_statusTextField = new RestrictedTextField();
  private JRadioButton        m_normalRadioButton = new JRadioButton();
  private JRadioButton        m_timeRadioButton = new JRadioButton();

  /**
   * jbInit runs inside the constructor and branches on isEdit and isCreate, so the dialog mode
   * must already be settled when the superclass constructor returns.
   */
  public GeneralPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_dimension_basic_tab");
    jbInit();
  }

  /**
   * In edit mode the name is filled and the status shows "VALID" only when the dimension reports
   * itself valid; otherwise the status field stays empty.
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {

    DimensionDO dimension = (DimensionDO) dataObject;
    if (isEdit())
    {
      m_nameTextField.setText(dimension.getName());
      if (dimension.isValid())
        m_statusTextField.setText("VALID");
      // Puts the caret at the start so a long name shows its beginning rather than its end.
      m_nameTextField.setCaretPosition(0);
    }

    if (isCreate())
    {
      // In create mode the owner defaults to the upper-cased connected user, e.g. user "scott"
      // gives owner "SCOTT", which the next statement shows in the schema field.
      dimension.setOwner(dimension.getUsername().toUpperCase());
    }

    m_schemaTextField.setText(dimension.getOwner());


    // Selecting through the button model changes the selection without firing an ActionEvent, so
    // the radio listeners do not rewrite the dimension type while the fields are loaded.
    if (dimension.isDimensionTypeTime()){
         m_timeRadioButton.getModel().setSelected(true);
      }else{
         m_normalRadioButton.getModel().setSelected(true);
      }

  }

    /**
     * Returns null when the name passes; otherwise returns an error aimed at the name field. An
     * empty name gives NO_NAME, and the isNameValid check runs only when that first check found
     * nothing, so at most one error is reported.
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        ValidationError ve = null;
        DimensionDO dimension = (DimensionDO)dataObject;
        String errorKey = null;
        RestrictedTextField errorComponent = null;
        if (dimension.getName().length() == 0)
        {
            errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
            errorComponent = m_nameTextField;
        }
        if (errorKey == null)
        {
            if (!AwDataObject.isNameValid(dimension.getName()))
            {
                errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
                errorComponent = m_nameTextField;
            }
        }
        if (errorKey != null)
        {
            ve = new ValidationError(errorKey, null, this, errorComponent, null);
        }
        return ve;
    }

  /**
   * Copies only the two text fields; the dimension type is not set here because the radio button
   * listeners store it on each click.
   */
  public void populateDataObject(DataObject dataObject)
  {
    DimensionDO dimension = (DimensionDO) dataObject;
    dimension.setOwner(m_schemaTextField.getText());
    dimension.setName(m_nameTextField.getText());

}

  public void enableFields()
  {
    isCreate();
  }

  /**
   * Only the name and schema fields report key events to this panel; the status field is not
   * registered.
   */
  public void registerFieldListeners()
  {
    m_nameTextField.addKeyListener(this);
    m_schemaTextField.addKeyListener(this);
  }
  /**
   * Outer layout is one column: the labelled rows panel, then a filler that takes the spare
   * height. Inner rows are name, schema, status outside create mode, then type.
   */
  private void jbInit()
  {
    this.setLayout(new GridBagLayout());
    m_nameLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BASIC.NAME.LABEL"));
    m_schemaLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BASIC.SCHEMA.LABEL"));
    m_statusLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BASIC.STATUS.LABEL"));
    m_typeLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BASIC.TYPE.LABEL"));

    m_normalRadioButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.NORMAL_BUTTON"));
    m_timeRadioButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.TIME_BUTTON"));


    // An existing dimension's name is shown but cannot be edited here.
    if (isEdit())
       m_nameTextField.setEnabled(false);
    m_nameTextField.setColumns(15);
    m_nameTextField.setFilterMode(1);
    // Names longer than 30 characters cannot be typed.
    m_nameTextField.setMaximumLength(30);
    m_schemaTextField.setColumns(30);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // RELATIVE row placement stacks each added component below the previous one in column 0.
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(5, 5, 5, 5);
    this.add(m_namePanel, constraints);

    // add something taking up the rest of the space so that all components
    // are anchored to the top.
    JPanel filler = new JPanel();
    constraints.insets = new java.awt.Insets(10, 5, 5, 5);
    constraints.weighty = 1.0;
    this.add(filler, constraints);

    m_namePanel.setLayout(new GridBagLayout());
    // The same constraints object is reused for the inner panel; switching to RELATIVE columns on
    // a fixed row lays a label and its field side by side on row 0.
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new java.awt.Insets(5, 5, 5, 5);
    m_namePanel.add(m_nameLabel, constraints);
    constraints.weightx = 1.0;
    constraints.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_nameTextField, constraints);

    constraints.gridx = GridBagConstraints.RELATIVE;
    // Moves to the next row; with gridx still RELATIVE the schema label lands in the first column
    // of that empty row.
    constraints.gridy++;
    constraints.weightx = 0.2;
    constraints.insets = new java.awt.Insets(5, 5, 5, 5);
    m_namePanel.add(m_schemaLabel, constraints);
    constraints.weightx = 1.0;
    constraints.gridwidth = 1;
    constraints.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_schemaTextField, constraints);

    // The status row is left out in create mode, so there the type row is row 2 instead of row 3.
    if (!isCreate())
    {
      constraints.gridy++;
      constraints.weightx = 0.2;
      constraints.insets = new java.awt.Insets(5, 5, 5, 5);
      m_namePanel.add(m_statusLabel, constraints);
      constraints.weightx = 1.0;
      constraints.gridwidth = 1;
      constraints.insets = new java.awt.Insets(5, 10, 5, 5);
      m_namePanel.add(m_statusTextField, constraints);
    }

    // Radio buttons
    constraints.gridy++;
    // Column 0 is set explicitly for the type label, and the increment below puts the radio-button
    // panel in column 1.
    constraints.gridx = 0;
    m_namePanel.add(m_typeLabel,constraints);

    constraints.gridx++;
    JPanel typepanel = new JPanel();
    typepanel.setLayout(new FlowLayout());
    typepanel.add(m_normalRadioButton);
    typepanel.add(m_timeRadioButton);

    m_namePanel.add(typepanel,constraints);
    constraints.gridx++;
    // The group makes the two type buttons mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    group.add(m_normalRadioButton);
    group.add(m_timeRadioButton);

    // Writes to the viewer's current data object rather than to an argument; the cast means this
    // panel works only inside a DimensionPropertyViewer. Normal stores an empty type string.
    m_normalRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        DimensionPropertyViewer dimensionViewer = (DimensionPropertyViewer)getViewer();
        DimensionDO dimensionDO = (DimensionDO) dimensionViewer.getDataObject();
        dimensionDO.setDimensionType("");
      }
    });

    // Time stores the type "TIME", which isDimensionTypeTime is then expected to report when the
    // fields are next loaded.
    m_timeRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        DimensionPropertyViewer dimensionViewer = (DimensionPropertyViewer)getViewer();
        DimensionDO dimensionDO = (DimensionDO) dimensionViewer.getDataObject();
        dimensionDO.setDimensionType("TIME");
      }
    });

  }

}
