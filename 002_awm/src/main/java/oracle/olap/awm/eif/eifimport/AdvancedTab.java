package oracle.olap.awm.eif.eifimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.eif.EifParams;
import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Advanced import options tab: how dimension members in the file meet those in the workspace
 * (append, match, or replace with optional delete), listing, which parts of the objects to
 * import, and the miscellaneous flags, all written into EifParams as "Y" or an empty string.
 */
public class AdvancedTab extends EifTab
{
  public AdvancedTab()
  {
    super(ResourceUtils.getString("EIF_IMPORT_DIALOG.ADVANCED_TAB.NAME"), "dialog_import_advanced_tab"); //$NON-NLS-1$ //$NON-NLS-2$
    jbInit();
  } // AdvancedTab

  public void populateEifParams(EifParams params)
  {
    // Every flag is written, unchecked ones as an empty string rather than left unset. Append
    // starts selected and the group allows one, so exactly one of these three is "Y".
    params.set(ImportDialog.MATCH, radioMatch.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.APPEND, radioAppend.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.REPLACE, radioReplace.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    // Delete is sent only with replace, even if its box was ticked before another choice was made;
    // the disabled box keeps its tick.
    params.set(ImportDialog.DELETE, radioReplace.isSelected() && checkDelete.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.LIST, checkList.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    // Likewise only goes out with a listing; a tick left in the disabled box is ignored.
    params.set(ImportDialog.ONLY, checkList.isSelected() && checkOnly.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    // Data and definitions both start checked; clearing both sends neither flag.
    params.set(ImportDialog.DATA, checkData.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.DEFINITIONS, checkDefinitions.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.UPDATE, checkUpdate.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.NO_PROP, checkNoProp.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    params.set(ImportDialog.NA_SKIP, checkNaSkip.isSelected() ? "Y" : ""); //$NON-NLS-1$ //$NON-NLS-2$
  } // populateEifParams

  private JRadioButton radioAppend = new JRadioButton();
  private JRadioButton radioMatch = new JRadioButton();
  private JRadioButton radioReplace = new JRadioButton();
  private JCheckBox checkDelete = new JCheckBox();
  private JCheckBox checkList = new JCheckBox();
  private JCheckBox checkOnly = new JCheckBox();
  private JCheckBox checkData = new JCheckBox();
  private JCheckBox checkDefinitions = new JCheckBox();
  private JCheckBox checkUpdate = new JCheckBox();
  private JCheckBox checkNoProp = new JCheckBox();
  private JCheckBox checkNaSkip = new JCheckBox();

  /**
   * Delete applies only to replace, and only-listing only to a listing.
   */
  final void enableFields()
  {
    // Only enabling changes here; the ticks are kept, and populateEifParams drops them where they
    // do not apply.
    checkDelete.setEnabled(radioReplace.isSelected());
    checkOnly.setEnabled(checkList.isSelected());
  } // enableFields

  private static void setLabel(AbstractButton button, String key)
  {
    // The resource text carries its mnemonic marker; it is stripped for display and used for the
    // underline index and the key.
    String str = ResourceUtils.getString(key);
    button.setText(StringUtils.stripMnemonic(str));
    button.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(str));
    button.setMnemonic(StringUtils.getMnemonicKeyCode(str));
  } // setLabel

  /**
   * Stacks the buttons one per row in a titled panel, in the order given; the dependent one (none
   * when null) is indented 40 pixels, the rest 20.
   */
  private static JPanel createGroup(String titleKey, AbstractButton[] buttons, AbstractButton dependent)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder(ResourceUtils.getString(titleKey)));
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // Full width, so each row spans the panel.
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    for (int i = 0; i < buttons.length; i++)
    {
      c.gridy = i;
      // A dependent option (delete, only) is indented under the option it refines.
      c.insets = new Insets(0, (buttons[i] == dependent) ? 40 : 20, 0, 0);
      panel.add(buttons[i], c);
    } // for
    return panel;
  } // createGroup

  private void jbInit()
  {
    setLayout(new GridBagLayout());

    setLabel(radioAppend, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.APPEND"); //$NON-NLS-1$
    setLabel(radioMatch, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.MATCH"); //$NON-NLS-1$
    setLabel(radioReplace, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.REPLACE"); //$NON-NLS-1$
    setLabel(checkDelete, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.DELETE"); //$NON-NLS-1$
    setLabel(checkList, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.LIST"); //$NON-NLS-1$
    setLabel(checkOnly, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.ONLY"); //$NON-NLS-1$
    setLabel(checkData, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.DATA"); //$NON-NLS-1$
    setLabel(checkDefinitions, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.DEFINITIONS"); //$NON-NLS-1$
    setLabel(checkUpdate, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.UPDATE"); //$NON-NLS-1$
    setLabel(checkNoProp, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.NO_PROP"); //$NON-NLS-1$
    setLabel(checkNaSkip, "EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.NA_SKIP"); //$NON-NLS-1$

    // The group makes the three member choices exclusive; delete stays outside it as a check box.
    ButtonGroup group = new ButtonGroup();
    group.add(radioAppend);
    group.add(radioMatch);
    group.add(radioReplace);
    // The engine appends new dimension members by default; both the data and the definitions
    // are imported unless the user narrows it.
    radioAppend.setSelected(true);
    checkData.setSelected(true);
    checkDefinitions.setSelected(true);

    // Every radio and the list box re-run enableFields, since choosing append or match deselects
    // replace and so affects delete.
    ActionListener enabler = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableFields();
      }
    };
    radioAppend.addActionListener(enabler);
    radioMatch.addActionListener(enabler);
    radioReplace.addActionListener(enabler);
    checkList.addActionListener(enabler);
    // Run once so the starting state (append, no listing) disables delete and only.
    enableFields();

    // One row per panel, top to bottom in this order.
    JPanel[] panels = new JPanel[]
    {
      createGroup("EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.DIMENSION_MEMBERS", //$NON-NLS-1$
                  new AbstractButton[] {radioAppend, radioMatch, radioReplace, checkDelete}, checkDelete),
      createGroup("EIF_IMPORT_DIALOG.ADVANCED_TAB.LISTING.BORDER.TITLE", //$NON-NLS-1$
                  new AbstractButton[] {checkList, checkOnly}, checkOnly),
      createGroup("EIF_IMPORT_DIALOG.ADVANCED_TAB.CONTENTS.BORDER.TITLE", //$NON-NLS-1$
                  new AbstractButton[] {checkData, checkDefinitions}, null),
      createGroup("EIF_IMPORT_DIALOG.ADVANCED_TAB.MISCELLANEOUS.BORDER.TITLE", //$NON-NLS-1$
                  new AbstractButton[] {checkUpdate, checkNoProp, checkNaSkip}, null)
    };

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    // Five pixels above each panel separate the groups.
    c.insets = new Insets(5, 0, 0, 0);
    for (int i = 0; i < panels.length; i++)
    {
      c.gridy = i;
      add(panels[i], c);
    } // for
    // The bottom filler takes all spare height, so the panels stay packed at the top.
    c.gridy = panels.length;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  } // jbInit
} // AdvancedTab
