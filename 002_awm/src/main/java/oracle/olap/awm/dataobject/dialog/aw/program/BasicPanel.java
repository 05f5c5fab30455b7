/*
 * Shows and edits a program object's name, its second text value (labelled ld in code) and its
 * return type, which is either a datatype, a dimension, or none, picked by three grouped radio
 * buttons each tied to a combo box or to nothing. initialiseFieldsSlow fills the combos, querying
 * the database for the workspace's dimensions, and isInitialiseFieldsSlowNecessary reports when
 * that must be redone; initialiseFieldsFast then selects the stored values and the matching radio
 * button. populateDataObject writes back only the value chosen by the selected radio button and
 * blanks the other, enableFields enables at most one combo to match, and validateFields checks
 * only the name. In edit mode jbInit disables the name field, the radio buttons and both combos.
 */
package oracle.olap.awm.dataobject.dialog.aw.program;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.CollectionUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * BasicPanel is a shell class for editing the basic properties of
 * a <code>ProgramDO</code>.  It defers most of the actual work to its
 * superclass <code>PropertyPanel</code>.
 */
public class BasicPanel
  extends PropertyPanel
{
  // -----------------------------------------------------------------
  // Private variables
  // -----------------------------------------------------------------

  private static final String ICON_FILENAME = "programLarge.gif";

  // -----------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------

  /**
   * Constructor
   */
  public
  BasicPanel(PropertyViewer viewer)
  {
    // The help key passed here is the same one ProgramPropertyViewer sets when its first tab is
    // selected.
    super(viewer, "prop_dialog_program_basic_tab");
    // jbInit calls isEdit(), so the layout is built only after the superclass constructor has run.
    jbInit();
  }

  // -----------------------------------------------------------------
  // Property Panel
  // -----------------------------------------------------------------

  /**
   * Initialise the comboboxes
   */
  public void
  initialiseFieldsSlow(Connection cn, DataObject dataObject) throws SQLException
  {
    // Any object that is not a ProgramDO fails here with a ClassCastException.
    ProgramDO program = (ProgramDO) dataObject;

    // The datatype list does not depend on the program or workspace, so it is loaded only the
    // first time.
    if(!datatypeComboBox.isInitialised())
    {
      String[] returnDatatypes = ProgramDO.RETURN_DATATYPES;
      // Outside create mode a blank entry is put at index 0 so a program without a datatype still
      // has a matching item; a list of n types becomes n+1 entries.
      if(!isCreate())
      {
        returnDatatypes = (String[])
          CollectionUtils.insertIntoArray(returnDatatypes,
                                          new String[returnDatatypes.length + 1],
                                          0,
                                          "");
      }

      // Each entry is shown through a resource lookup built from its upper-cased value, so an
      // entry "abc" displays the string under key PROPERTY_VIEWER.AW.DATATYPE.ABC.DISPLAY_NAME.
      datatypeComboBox.initialise(returnDatatypes,
                                  new Wrapper() {
                                    public String getDisplayString() {
                                      return ResourceUtils.getString
                                        ("PROPERTY_VIEWER.AW.DATATYPE." +
                                         ((String) getObject()).toUpperCase() +
                                         ".DISPLAY_NAME");
                                    }
                                  });
    }

    // Dimensions are reloaded when the combo has never been filled or when its stored workspace
    // differs from the program's, so switching programs across workspaces refreshes the list.
    // These conditions must stay the same as those in isInitialiseFieldsSlowNecessary.
    if(!dimensionComboBox.isInitialised() ||
      (dimensionComboBox.getContextObject() != null &&
       !(((WorkspaceDO) dimensionComboBox.
          getContextObject()).equals(program.getWorkspaceDO()) )))
    {
      // The workspace is recorded before the query so the next staleness check compares against
      // the list being loaded now.
      dimensionComboBox.setContextObject(program.getWorkspaceDO());

      // Runs a query on cn; a SQLException leaves the combo uninitialised and reaches the caller.
      Vector dimensions =
        DimensionBO.getDimensionsOwnedByWorkspace(cn,
                                                  program.getWorkspaceDO(),
                                                  false, false);
      // Only the dimension names are kept; the array keeps the order the query returned.
      String[] dimensionNames = new String[dimensions.size()];
      for(int i = 0; i < dimensions.size(); i++)
      {
        DimensionDO dimension = (DimensionDO) dimensions.elementAt(i);
        dimensionNames[i] = dimension.getName();
      }

      // As with datatypes, outside create mode a blank first entry stands for a program with no
      // dimension.
      if(!isCreate())
      {
        dimensionNames = (String[])
          CollectionUtils.insertIntoArray(dimensionNames,
                                          new String[dimensionNames.length + 1],
                                          0,
                                          "");
      }
      // A null wrapper is passed, unlike the datatype combo, which maps each entry to a resource
      // string.
      dimensionComboBox.initialise(dimensionNames, null);
    }
  } // initialiseFieldsSlow

  /**
   * Returns whether or not we need to re initialise the fields since they
   * are stale
   */
  public boolean
  isInitialiseFieldsSlowNecessary(DataObject dataObject)
  {
    // The cast is needed only for the workspace comparison in the last condition.
    ProgramDO program = (ProgramDO) dataObject;

    // True if either combo was never filled, or if the dimension list was built for another
    // workspace than this program's.
    return ( (!datatypeComboBox.isInitialised()) ||
             (!dimensionComboBox.isInitialised()) ||
             (dimensionComboBox.getContextObject() != null &&
              !((WorkspaceDO) dimensionComboBox.
                getContextObject()).equals(program.getWorkspaceDO())));
  } // isInitialiseFieldsSlowNecessary

  /**
   * Initialise the panel.
   */
  public void
  initialiseFieldsFast(DataObject dataObject)
  {
    // Assumes initialiseFieldsSlow has already filled both combos, since select() is called on
    // them below.
    ProgramDO program = (ProgramDO) dataObject;
    nameTextField.setText(program.getName());
    nameTextField.setCaretPosition(0);
    ldTextField.setText(program.getLd());
    ldTextField.setCaretPosition(0);
    // Both combos are selected from stored values even though only one applies; the radio button
    // chosen below decides which one populateDataObject uses.
    datatypeComboBox.select(program.getDataType());
    dimensionComboBox.select(program.getDimension());
    // A non-empty datatype wins over a dimension, and only when both are empty is "no return type"
    // selected; null values throw here.
    if(program.getDataType().length() > 0)
     datatypeRadioButton.setSelected(true);
    else if(program.getDimension().length() > 0)
     dimensionRadioButton.setSelected(true);
    else
     noReturnTypeRadioButton.setSelected(true);
  } // initialiseFieldsFast

  /**
   * Validate the fields.
   */
  public ValidationError
  validateFields(DataObject dataObject)
  {
    // Only the name is checked; the return type choice is not validated.
    ProgramDO program = (ProgramDO) dataObject;

    String errorKey = null;
    RestrictedTextField invalidField = null;

    // don't allow blank names
    if (program.getName().length() == 0)
    {
      // Blank names are caught before isNameValid, so "" gives NO_NAME rather than INVALID_NAME.
      errorKey = "PROPERTY_VIEWER.AW.PROGRAM.BASIC.ERROR.NO_NAME";
      invalidField = nameTextField;
    }

    // validate name
    if (errorKey == null && !AwDataObject.isNameValid(program.getName()))
    {
      // Reached only when the name is non-empty and isNameValid rejects it, so at most one error
      // is returned.
      errorKey = "PROPERTY_VIEWER.AW.PROGRAM.BASIC.ERROR.INVALID_NAME";
      invalidField = nameTextField;
    }

    ValidationError error = null;
    if (errorKey != null)
    {
      // The error carries this panel and the name field so the caller can point at the field; a
      // valid name returns null.
      error =
        new ValidationError(errorKey, null, this, invalidField, null);
    }
    return error;
  } // validateFields

  /**
   * Store the data from the fields.
   */
  public void
  populateDataObject(DataObject dataObject)
  {
    // The selected radio button decides the return type; the other value is always cleared to "",
    // so a program never keeps both a datatype and a dimension.
    ProgramDO program = (ProgramDO) dataObject;
    program.setName(nameTextField.getText());
    program.setLd(ldTextField.getText());
    if(datatypeRadioButton.isSelected())
    {
      program.setDataType((String) datatypeComboBox.getSelected());
      program.setDimension("");
    }
    else if(dimensionRadioButton.isSelected())
    {
      program.setDataType("");
      // A null selection, such as an empty dimension list, is stored as "" instead of null.
      String selected = (String) dimensionComboBox.getSelected();
      program.setDimension(selected == null ? "" : selected);
    }
    else
    {
      program.setDataType("");
      program.setDimension("");
    }
  } // populateDataObject

  /**
   * Enable the proper fields based on the state of the radio buttons
   */
  public void
  enableFields()
  {
    // Outside create mode both combos end up disabled, whichever radio button is selected.
    boolean enable = isCreate();
    if(datatypeRadioButton.isSelected())
    {
      // Only the combo matching the selected radio button can be enabled; with "no return type"
      // both stay off.
      datatypeComboBox.setEnabled(enable);
      dimensionComboBox.setEnabled(false);
    }
    else if(dimensionRadioButton.isSelected())
    {
      datatypeComboBox.setEnabled(false);
      dimensionComboBox.setEnabled(enable);
    }
    else
    {
      datatypeComboBox.setEnabled(false);
      dimensionComboBox.setEnabled(false);
    }
  } // enableFields

  /**
   * Register for changes to all fields that could possibly cause the
   * <code>DataObject</code> to become dirty.
   */
  public void
  registerFieldListeners()
  {
    // Text fields report key presses and radio buttons report actions to this panel.
    nameTextField.addKeyListener(this);
    ldTextField.addKeyListener(this);
    datatypeRadioButton.addActionListener(this);
    dimensionRadioButton.addActionListener(this);
    noReturnTypeRadioButton.addActionListener(this);
  } // registerFieldListeners

  // -----------------------------------------------------------------
  // Dialog
  // -----------------------------------------------------------------

  private JPanel namePanel = new JPanel();
  private JLabel nameLabel = new JLabel();
  private RestrictedTextField nameTextField = new RestrictedTextField();
  private JLabel ldLabel = new JLabel();
  private RestrictedTextField ldTextField = new RestrictedTextField();
  private JPanel returnTypePanel = new JPanel();
  /**
   * Created in jbInit, where the return type panel gets its titled border.
   */
  private TitledBorder returnTypeBorder = null;
  /**
   * Filled by initialiseFieldsSlow with the datatypes from ProgramDO.RETURN_DATATYPES.
   */
  private WrapperComboBox datatypeComboBox = new WrapperComboBox();
  /**
   * Filled by initialiseFieldsSlow with the names of the workspace's dimensions; its context
   * object holds the workspace those names came from.
   */
  private WrapperComboBox dimensionComboBox = new WrapperComboBox();
  private JRadioButton datatypeRadioButton = new JRadioButton();
  private JRadioButton dimensionRadioButton = new JRadioButton();
  private JRadioButton noReturnTypeRadioButton = new JRadioButton();
  /**
   * Makes the three return type radio buttons mutually exclusive.
   */
  private ButtonGroup returnTypeRadioGroup = new ButtonGroup();

  private void
  jbInit()
  {
    // Builds the static layout; values and combo contents arrive later through the initialise
    // methods.
    setLayout(new GridBagLayout());

    String nameText = ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.NAME.LABEL");
    // The marker in the resource string is stripped for display, while its index and key code
    // underline and bind the shortcut letter.
    nameLabel.setText(StringUtils.stripMnemonic(nameText));
    int mnemonicIndex = StringUtils.getMnemonicIndex(nameText);
    nameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(nameText));
    // Lets the label's mnemonic move focus to the name text field.
    nameLabel.setLabelFor(nameTextField);

    String ldText = ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.LD.LABEL");
    ldLabel.setText(StringUtils.stripMnemonic(ldText));

    mnemonicIndex = StringUtils.getMnemonicIndex(ldText);
    ldLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(ldText));
    ldLabel.setLabelFor(ldTextField);

    String datatypeText = ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.DATATYPE.LABEL");
    // Radio buttons use setMnemonic, since they act on their own shortcut instead of passing focus
    // to another component.
    datatypeRadioButton.setText(StringUtils.stripMnemonic(datatypeText));

    mnemonicIndex = StringUtils.getMnemonicIndex(datatypeText);
    datatypeRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
    datatypeRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(datatypeText));

    String dimensionText = ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.DIMENSION.LABEL");
    dimensionRadioButton.setText(StringUtils.stripMnemonic(dimensionText));

    mnemonicIndex = StringUtils.getMnemonicIndex(dimensionText);
    dimensionRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
    dimensionRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(dimensionText));

    String noReturnTypeText = ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.NO_RETURN_TYPE.LABEL");
    noReturnTypeRadioButton.setText(StringUtils.stripMnemonic(noReturnTypeText));

    mnemonicIndex = StringUtils.getMnemonicIndex(noReturnTypeText);
    noReturnTypeRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
    noReturnTypeRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(noReturnTypeText));

    nameTextField.setColumns(15);
    nameTextField.setFilterMode(1);
    // Besides the 15-column width, the name field gets a filter mode and a 64-character limit.
    nameTextField.setMaximumLength(64);
    ldTextField.setColumns(15);

    // Only one of the three radio buttons can be selected at a time; populateDataObject and
    // enableFields rely on this.
    returnTypeRadioGroup.add(datatypeRadioButton);
    returnTypeRadioGroup.add(dimensionRadioButton);
    returnTypeRadioGroup.add(noReturnTypeRadioButton);

    // lay out dialog

    // compose whole tab
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // name panel
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    // The tab is one column: namePanel in row 0, the return type panel in row 1, and a filler in
    // row 2.
    add(namePanel, gridBagConstraints);

    // return type panel
    gridBagConstraints.gridy++;
    // Row 1 gets a larger top inset (10) to separate the return type box from the name fields.
    gridBagConstraints.insets = new Insets(10, 5, 5, 5);
    add(returnTypePanel, gridBagConstraints);

    // The filler panel takes all extra height (weighty 1.0), keeping both panels at the top of the
    // tab.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gridBagConstraints);

    // ---------- name panel ----------

    namePanel.setLayout(new GridBagLayout());

    // Name label
    gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
    // Row 0 of namePanel holds label then text field; gridx RELATIVE puts each next to the last
    // one added in the row.
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    namePanel.add(nameLabel, gridBagConstraints);

    // Name textfield
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 10, 5, 5);
    namePanel.add(nameTextField, gridBagConstraints);

    // LD label
    gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
    // Moves to row 1; with nothing yet in that row, RELATIVE starts the label at column 0.
    gridBagConstraints.gridy++;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    namePanel.add(ldLabel, gridBagConstraints);

    // LD textfield
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.insets = new Insets(5, 10, 5, 5);
    namePanel.add(ldTextField, gridBagConstraints);

    // Image
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    JLabel imageLabel = new JLabel();
    imageLabel.setIcon(MiscUtils.getIcon(ICON_FILENAME));
    namePanel.add(imageLabel, gridBagConstraints);

    // ---------- return type panel ----------

    returnTypePanel.setLayout(new GridBagLayout());
    returnTypeBorder = new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.RETURN_TYPE_BORDER.TITLE"));
    returnTypePanel.setBorder(returnTypeBorder);
    returnTypePanel.setLayout(new GridBagLayout());

    // All constraints are reset here because the shared object still holds the icon's settings.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // Each radio button sits in column 0 with its combo in column 1; only the combo takes extra
    // width.
    returnTypePanel.add(datatypeRadioButton, gridBagConstraints);

    gridBagConstraints.gridx++;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    returnTypePanel.add(datatypeComboBox, gridBagConstraints);

    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy++;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    returnTypePanel.add(dimensionRadioButton, gridBagConstraints);

    gridBagConstraints.gridx++;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    returnTypePanel.add(dimensionComboBox, gridBagConstraints);

    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy++;
    // The "no return type" button has no combo, so it spans both columns of its row.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    returnTypePanel.add(noReturnTypeRadioButton, gridBagConstraints);

    // Edit mode locks the name and the whole return type, so populateDataObject writes back the
    // values that were loaded.
    if(isEdit())
    {
      nameTextField.setEnabled(false);
      datatypeRadioButton.setEnabled(false);
      dimensionRadioButton.setEnabled(false);
      noReturnTypeRadioButton.setEnabled(false);
      datatypeComboBox.setEnabled(false);
      dimensionComboBox.setEnabled(false);
    }
  } // jbInit
} // BasicPanel
