/*
 * Shows and edits a model object's name and its second text value (labelled ld in code) on a tab
 * made of two labelled text fields and an icon. initialiseFieldsFast copies the object's values
 * into the fields, populateDataObject copies the field text back, and validateFields checks the
 * name already stored on the object, so a typed name is only checked once it has been copied back.
 * registerFieldListeners attaches this panel as key listener to both fields. In edit mode the name
 * field is disabled when the tab is built.
 */
package oracle.olap.awm.dataobject.dialog.aw.model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * BasicPanel is a shell class for editing the basic properties of
 * a <code>ModelDO</code>.  It defers most of the actual work to its
 * superclass <code>PropertyPanel</code>.
 */
public class BasicPanel
  extends PropertyPanel
{
  // -----------------------------------------------------------------
  // Private variables
  // -----------------------------------------------------------------

  private static final String ICON_FILENAME = "modelLarge.gif";

  // -----------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------

  /**
   * Constructor
   */
  public
  BasicPanel(PropertyViewer viewer)
  {
    // The help key passed here is the same one ModelPropertyViewer sets when its first tab is
    // selected.
    super(viewer, "prop_dialog_model_basic_tab");
    // Layout is built only after the superclass constructor returns, because jbInit calls isEdit()
    // to decide whether the name field can be edited.
    jbInit();
  }

  // -----------------------------------------------------------------
  // Property Panel
  // -----------------------------------------------------------------

  /**
   * Initialise the panel.
   */
  public void
  initialiseFieldsFast(DataObject dataObject)
  {
    // Any object that is not a ModelDO fails here with a ClassCastException.
    ModelDO model = (ModelDO) dataObject;
    nameTextField.setText(model.getName());
    // Moving the caret back to 0 makes a long value show from its first character instead of its
    // end.
    nameTextField.setCaretPosition(0);
    ldTextField.setText(model.getLd());
    ldTextField.setCaretPosition(0);
  } // initialiseFieldsFast

  /**
   * Validate the fields.
   */
  public ValidationError
  validateFields(DataObject dataObject)
  {
    // Reads the name from the data object, not from nameTextField, so the text field's current
    // contents are not what gets validated.
    ModelDO model = (ModelDO) dataObject;

    // errorKey stays null while no check has failed, and that null is what lets the second check
    // run.
    String errorKey = null;
    RestrictedTextField invalidField = null;

    // don't allow blank names
    if (model.getName().length() == 0)
    {
      // A null name would throw here rather than report an error, since length() is called on it
      // directly.
      errorKey = "PROPERTY_VIEWER.AW.MODEL.BASIC.ERROR.NO_NAME";
      invalidField = nameTextField;
    }

    // validate name
    if (errorKey == null && !AwDataObject.isNameValid(model.getName()))
    {
      // Runs only when the blank check passed, so one error is reported: "" gives NO_NAME, while a
      // non-empty name rejected by isNameValid gives INVALID_NAME.
      errorKey = "PROPERTY_VIEWER.AW.MODEL.BASIC.ERROR.INVALID_NAME";
      invalidField = nameTextField;
    }

    ValidationError error = null;
    if (errorKey != null)
    {
      // The invalid field is passed so the error can point at the name text field; a valid name
      // returns null.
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
    ModelDO model = (ModelDO) dataObject;
    // The raw field text is stored without trimming, so surrounding spaces reach the name check.
    model.setName(nameTextField.getText());
    model.setLd(ldTextField.getText());
  } // populateDataObject

  /**
   * Register for changes to all fields that could possibly cause the
   * <code>DataObject</code> to become dirty.
   */
  public void
  registerFieldListeners()
  {
    // The panel itself must be a KeyListener for these calls to compile, so PropertyPanel supplies
    // that role.
    nameTextField.addKeyListener(this);
    ldTextField.addKeyListener(this);
  } // registerFieldListeners

  // -----------------------------------------------------------------
  // Dialog
  // -----------------------------------------------------------------

  private JPanel namePanel = new JPanel();
  private JLabel nameLabel = new JLabel();
  /**
   * Besides the 15-column width, jbInit sets a filter mode and a 64-character limit on this field.
   */
  private RestrictedTextField nameTextField = new RestrictedTextField();
  private JLabel ldLabel = new JLabel();
  private RestrictedTextField ldTextField = new RestrictedTextField();

  /**
   * Builds the static layout; all field values are filled in later by initialiseFieldsFast.
   */
  private void
  jbInit()
  {
    setLayout(new GridBagLayout());

    String nameText = ResourceUtils.getString("PROPERTY_VIEWER.AW.MODEL.BASIC.NAME.LABEL");
    // The resource string carries a mnemonic marker: stripMnemonic removes it for display, while
    // the index and key code read from the same string underline the letter and bind the shortcut.
    nameLabel.setText(StringUtils.stripMnemonic(nameText));
    int mnemonicIndex = StringUtils.getMnemonicIndex(nameText);
    nameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(nameText));
    // setLabelFor makes the label's mnemonic move focus to the text field.
    nameLabel.setLabelFor(nameTextField);

    String ldText = ResourceUtils.getString("PROPERTY_VIEWER.AW.MODEL.BASIC.LD.LABEL");
    ldLabel.setText(StringUtils.stripMnemonic(ldText));

    mnemonicIndex = StringUtils.getMnemonicIndex(ldText);
    ldLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(ldText));
    ldLabel.setLabelFor(ldTextField);

    // In edit mode the name cannot be typed over, so populateDataObject writes back the name that
    // was loaded.
    if (isEdit())
    {
      nameTextField.setEnabled(false);
    }
    nameTextField.setColumns(15);
    nameTextField.setFilterMode(1);
    nameTextField.setMaximumLength(64);
    ldTextField.setColumns(15);

    // lay out tab
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // name panel
    gridBagConstraints.gridx = 0;
    // RELATIVE stacks each add in column 0 below the previous one: namePanel goes in row 0, the
    // filler in row 1.
    gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(namePanel, gridBagConstraints);
    // The filler panel takes all extra height (weighty 1.0), keeping namePanel at the top of the
    // tab.
    gridBagConstraints.weighty = 1.0;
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
    // Moves to row 1; with gridx RELATIVE and nothing yet in that row, the label starts at column
    // 0.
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
  } // jbInit
} // BasicPanel
