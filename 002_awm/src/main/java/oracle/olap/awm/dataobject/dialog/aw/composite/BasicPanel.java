/*
 * A property tab for a composite object that shows a name field and an "ld" field, copies both
 * from a CompositeDO into the fields and back, and checks the name. The constructor builds the
 * layout once through jbInit. After that, initialiseFieldsFast fills the fields and
 * populateDataObject writes them back. validateFields reads the name stored on the object, not the
 * field text, so it only reflects what the user typed after populateDataObject has copied it.
 */
package oracle.olap.awm.dataobject.dialog.aw.composite;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class
BasicPanel
extends PropertyPanel
{

  /**
   * Icon file loaded through MiscUtils.getIcon in jbInit and placed to the right of both rows of
   * fields.
   */
  private static final String ICON_FILENAME = "compositeLarge.gif";
  
  public
  BasicPanel
  (PropertyViewer viewer)
  {
    // The string is the help ID for this tab, passed on to the base panel.
    super (viewer, "prop_dialog_composite_basic_tab");
    jbInit();
  }
  
  
  /**
   * Copies name and ld from the object into the fields, moving each caret to 0 so a value longer
   * than the 15 visible columns shows its start rather than its end.
   */
  public void
  initialiseFieldsFast
  (DataObject dataObject)
  {
    CompositeDO cdo = ((CompositeDO)dataObject);
        
    nameTextField.setText(cdo.getName());
    nameTextField.setCaretPosition(0);
    ldTextField.setText(cdo.getLd());    
    ldTextField.setCaretPosition(0);
  }
  
  
  /**
   * Runs the checks in order and keeps only the first failure: an empty name first, then
   * AwDataObject.isNameValid. Returns null when both pass; otherwise returns a ValidationError
   * carrying the message key, this panel and the field the error refers to.
   */
  public ValidationError
  validateFields
  (DataObject dataObject)
  {
    CompositeDO cdo = (CompositeDO)dataObject;
    String errorKey = null;
    
    // the field the error refers to
    RestrictedTextField rtf = null;
    

    // The empty-name case is tested first, so the user sees the no-name message rather than the
    // invalid-name one for an empty value.
    if (cdo.getName().length() == 0)
    {
      errorKey = "PROPERTY_VIEWER.AW.COMPOSITE.BASIC.ERROR.NO_NAME";
      rtf = nameTextField;
    }

    // The validity check runs only when the empty check found nothing, so one error at most is
    // produced.
    if (errorKey == null)
    {
       
      if (!AwDataObject.isNameValid(cdo.getName()))
      {
        errorKey = "PROPERTY_VIEWER.AW.COMPOSITE.BASIC.ERROR.INVALID_NAME";
        rtf = nameTextField;
      }
    }    

    
    ValidationError e = null;
    
    if (errorKey != null)
    {
      e = new ValidationError
        (errorKey, null, this, rtf, null);
    }
    
    return e;
  }
  
  
  /**
   * Writes both texts back unconditionally, so an empty field becomes an empty name or ld on the
   * object.
   */
  public void
  populateDataObject
  (DataObject dataObject)
  {
    CompositeDO cdo = ((CompositeDO)dataObject);
    
    cdo.setName(nameTextField.getText());
    cdo.setLd(ldTextField.getText());
  }
  
  
  /**
   * Both fields report key events to this panel, so typing in either one notifies it.
   */
  public void
  registerFieldListeners
  ()
  {
    nameTextField.addKeyListener(this);
    ldTextField.addKeyListener(this);
  }
  
  
  private JPanel namePanel = new JPanel();
  private JLabel nameLabel = new JLabel();
  private RestrictedTextField nameTextField = new RestrictedTextField();
  private JLabel ldLabel = new JLabel();
  private RestrictedTextField ldTextField = new RestrictedTextField();

  
  /**
   * Builds the labels, configures the fields and lays out two nested grids: the outer panel holds
   * namePanel above a filler, and namePanel holds the label and field rows plus the icon.
   */
  private void
  jbInit
  ()
  {    
    setLayout(new GridBagLayout());

    
    String token;
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPOSITE.BASIC.NAME.LABEL");
    // The same resource token supplies the visible text with the mnemonic marker stripped, the
    // index of the underlined character and the mnemonic key code.
    nameLabel.setText(StringUtils.stripMnemonic(token));
    int index = StringUtils.getMnemonicIndex(token);
    nameLabel.setDisplayedMnemonicIndex(index);
    nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(token));
    nameLabel.setLabelFor(nameTextField);
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPOSITE.BASIC.LD.LABEL");
    ldLabel.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    ldLabel.setDisplayedMnemonicIndex(index);
    ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(token));  
    ldLabel.setLabelFor(ldTextField);

    
    // In edit mode the name field is disabled, so only a new object can have its name typed.
    if (isEdit())
    {
      nameTextField.setEnabled(false);
    }    
    // The name field is limited to 64 characters and uses filter mode 1; the ld field has no such
    // limits.
    nameTextField.setColumns(15);
    nameTextField.setFilterMode(1);
    nameTextField.setMaximumLength(64);
    ldTextField.setColumns(15);
    

    GridBagConstraints gbc = new GridBagConstraints();    

    // main panel layout
    
    gbc.gridx = 0;
    // RELATIVE gridy in column 0 stacks each added component below the previous one.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    add(namePanel, gbc);
    // The filler panel gets all the vertical weight, so it takes the spare height and namePanel
    // stays at the top.
    gbc.weighty = 1.0;
    add(new JPanel(), gbc);

    
    // name panel layout
    
    namePanel.setLayout(new GridBagLayout());

    // The same constraints object is reused, so every value that matters is reset before laying
    // out namePanel.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 5, 5);
    namePanel.add(nameLabel, gbc);
    // Only the text field gets horizontal weight, so it stretches while the label keeps its width;
    // the 10-pixel left inset separates the two.
    gbc.weightx = 1.0;
    gbc.insets = new Insets(5, 10, 5, 5);
    namePanel.add(nameTextField, gbc);
    
    // Row 1 is still empty, so with RELATIVE gridx the ld label lands in column 0 and its field in
    // column 1, lining up with the name row.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy++;
    gbc.weightx = 0.0;
    gbc.insets = new Insets(5, 5, 5, 5);
    namePanel.add(ldLabel, gbc);
    gbc.weightx = 1.0;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 10, 5, 5);
    namePanel.add(ldTextField, gbc);

    
    // The icon sits in column 2 and spans both rows; fill NONE keeps it at its natural size.
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.gridheight = 2;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 5, 0, 0);
  
    JLabel icon = new JLabel();
    icon.setIcon(MiscUtils.getIcon(ICON_FILENAME));
    namePanel.add(icon, gbc);
  }
}
