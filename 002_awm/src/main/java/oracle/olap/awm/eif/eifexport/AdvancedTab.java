/*
 * Builds the advanced page of the export dialog: a listing check box, a file size field with a
 * units combo, and two miscellaneous check boxes, each group in its own titled panel. The
 * constructor lays out the widgets through jbInit. initialiseFields later fills the units combo,
 * and populateEifParams copies the widget state into the shared EifParams under the key names
 * declared on ExportDialog.
 */
package oracle.olap.awm.eif.eifexport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.eif.EifParams;
import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

public class AdvancedTab extends EifTab
{
  public AdvancedTab()
  {
    super(ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.NAME"), "dialog_export_advanced_tab");
    jbInit();

  }

  /**
   * Each units handle is appended to a resource key to get its label, so "K" shows the text stored
   * under EIF_EXPORT_DIALOG.ADVANCED_TAB.FILESIZE.UNITS.K. getSelected later returns the handle,
   * not the label. The connection is not used here.
   */
  public void initialiseFields(Connection conn) throws SQLException
  {
    unitsComboBox.initialise(new String[] {"", "K", "M", "G"}, new Wrapper()
    {
      public String getDisplayString()
      {
        String handle = (String) getObject();
        return ResourceUtils.getString
          ("EIF_EXPORT_DIALOG.ADVANCED_TAB.FILESIZE.UNITS."+handle);
      }
    }, false);
  }

  /**
   * A ticked check box is written as "Y" and an unticked one as an empty string, so all three flag
   * keys are set on every call.
   */
  public void populateEifParams(EifParams params)
  {
    params.set(ExportDialog.LIST, checkList.isSelected() ? "Y" : "");
    params.set(ExportDialog.NO_PROP, checkNoProp.isSelected() ? "Y" : "");
    params.set(ExportDialog.REWRITE, checkRewrite.isSelected() ? "Y" : "");
    params.set(ExportDialog.FILESIZE, filesizeTextField.getText());
    // The unit is sent only when a size was typed; with an empty size field the UNITS key is not
    // set. Concatenating with "" turns the selected handle into a String.
    if (filesizeTextField.getText().length()>0)
    {
      params.set(ExportDialog.UNITS, unitsComboBox.getSelected() + "");
    }
  }

  private JCheckBox checkRewrite = new JCheckBox();
  private JCheckBox checkList = new JCheckBox();
  private JCheckBox checkNoProp = new JCheckBox();
  private JLabel filesizeLabel = new JLabel();
  private RestrictedTextField filesizeTextField = new RestrictedTextField();
  private WrapperComboBox unitsComboBox = new WrapperComboBox();

  /**
   * Sets the localized texts and mnemonics, then stacks three titled panels in one column with a
   * filler row below them.
   */
  private void jbInit()
  {
    this.setLayout(new GridBagLayout());

    String str;
    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LABEL.REWRITE");
    checkRewrite.setText(str);

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LABEL.LIST");
    // The resource string carries a mnemonic marker: stripMnemonic removes it for display, while
    // the index and key code taken from the same raw string underline that letter and bind the
    // shortcut.
    checkList.setText(StringUtils.stripMnemonic(str));
    int list_index = StringUtils.getMnemonicIndex(str);
    checkList.setDisplayedMnemonicIndex(list_index);
    checkList.setMnemonic(StringUtils.getMnemonicKeyCode(str));

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LABEL.NO_PROP");
    checkNoProp.setText(StringUtils.stripMnemonic(str));
    int noProp_index = StringUtils.getMnemonicIndex(str);
    checkNoProp.setDisplayedMnemonicIndex(noProp_index);
    checkNoProp.setMnemonic(StringUtils.getMnemonicKeyCode(str));

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LABEL.REWRITE");
    checkRewrite.setText(StringUtils.stripMnemonic(str));
    int rewrite_index = StringUtils.getMnemonicIndex(str);
    checkRewrite.setDisplayedMnemonicIndex(rewrite_index);
    checkRewrite.setMnemonic(StringUtils.getMnemonicKeyCode(str));

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LABEL.FILESIZE");
    filesizeLabel.setText(StringUtils.stripMnemonic(str));
    int filesize_index = StringUtils.getMnemonicIndex(str);
    filesizeLabel.setDisplayedMnemonicIndex(filesize_index);
    // A label cannot take focus, so setLabelFor makes its mnemonic move focus to the size field.
    filesizeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    filesizeLabel.setLabelFor(filesizeTextField);

    filesizeTextField.setFilterMode(2);

    JPanel listing_panel = new JPanel();
    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.LISTING.BORDER.TITLE");
    listing_panel.setBorder(new TitledBorder(str));
    listing_panel.setLayout(new GridBagLayout());
    // One constraints object is reused for every panel, so each block below resets the fields it
    // relies on before adding components.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = c.NONE;
    c.anchor = c.NORTHWEST;
    c.insets = new Insets( 0, 20, 0, 0);
    listing_panel.add(checkList, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = c.HORIZONTAL;
    // An empty panel with weightx 1 takes the spare width, keeping the check box at the left.
    listing_panel.add(new JPanel(), c);

    JPanel filesize_panel = new JPanel();
    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.ADVANCED_TAB.FILESIZE.BORDER.TITLE");
    filesize_panel.setBorder(new TitledBorder(str));
    filesize_panel.setLayout(new GridBagLayout());
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = c.NONE;
    c.anchor = c.NORTHWEST;
    c.insets = new Insets( 0, 20, 0, 0);
    filesize_panel.add(filesizeLabel, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = c.HORIZONTAL;
    filesize_panel.add(filesizeTextField, c);
    c.gridx++;
    c.weightx = 0;
    c.fill = c.NONE;
    // Only the units combo gets the narrower 5-pixel left gap, which places it just after the size
    // field.
    c.insets = new Insets( 0, 5, 0, 0);
    filesize_panel.add(unitsComboBox, c);

    JPanel miscellaneous_panel = new JPanel();
    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_IMPORT_DIALOG.ADVANCED_TAB.MISCELLANEOUS.BORDER.TITLE");
    miscellaneous_panel.setBorder(new TitledBorder(str));
    miscellaneous_panel.setLayout(new GridBagLayout());
    // Insets are not reset in this block, so both check boxes keep the 0,5,0,0 insets last set for
    // the units combo.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = c.HORIZONTAL;
    c.anchor = c.NORTHWEST;
    miscellaneous_panel.add(checkNoProp, c);
    c.gridy++;
    miscellaneous_panel.add(checkRewrite, c);

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = c.HORIZONTAL;
    c.anchor = c.NORTHWEST;
    c.insets = new Insets( 5, 0, 0, 0);
    this.add(listing_panel, c);
    c.gridx = 0;
    c.gridy++;
    this.add(filesize_panel, c);
    c.gridy++;
    this.add(miscellaneous_panel, c);
    c.gridy++;
    // The last filler takes all spare height, keeping the three sections pressed to the top of the
    // tab.
    c.weighty = 1;
    c.fill = c.BOTH;
    this.add(new JPanel(), c);
    }
}
