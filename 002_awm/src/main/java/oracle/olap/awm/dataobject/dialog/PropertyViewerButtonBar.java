/*
 * Builds the Apply, Revert and Help buttons shown below an EDIT-mode property panel. The owning
 * panel listens to every button and tells them apart by the ACTION_ constants. Apply and Revert
 * start disabled until PropertyViewer.enableApplyAndRevertButtons turns them on.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.util.ResourceUtils;

public class PropertyViewerButtonBar extends DialogButtonBar
{
  /**
   * Action commands the panel's listener receives; a custom button supplies its own command.
   */
  public static final String ACTION_APPLY = "apply";
  public static final String ACTION_REVERT = "revert";  
  public static final String ACTION_HELP = "help";
  
  /**
   * Construct the default buttom bar.
   */
  public PropertyViewerButtonBar(PropertyPanel panel)
  {
    setAlignment(4);

    m_panel = panel;

    // Each label comes from resources with a mnemonic marker, and the displayed mnemonic position,
    // the stripped text and the key code are all derived from that one string.
    String applyLabel = ResourceUtils.getString("PROPERTY_VIEWER.LABEL.APPLY_BUTTON");
    int idx = StringUtils.getMnemonicIndex(applyLabel);
    m_applyButton = new PushButton(StringUtils.stripMnemonic(applyLabel));
    m_applyButton.setDisplayedMnemonicIndex(idx);
    m_applyButton.setMnemonic(StringUtils.getMnemonicKeyCode(applyLabel));
    m_applyButton.setLeftmost(true);
    m_applyButton.setActionCommand(ACTION_APPLY);
    m_applyButton.addActionListener(panel);
    // Apply stays disabled until there are changes to apply; PropertyViewer enables and disables
    // Apply and Revert together.
    m_applyButton.setEnabled(false);

    String revertLabel = ResourceUtils.getString("PROPERTY_VIEWER.LABEL.REVERT_BUTTON");
    idx = StringUtils.getMnemonicIndex(revertLabel);
    m_revertButton = new PushButton(StringUtils.stripMnemonic(revertLabel));
    m_revertButton.setDisplayedMnemonicIndex(idx);
    m_revertButton.setMnemonic(StringUtils.getMnemonicKeyCode(revertLabel));
    m_revertButton.setActionCommand(ACTION_REVERT);
    m_revertButton.addActionListener(panel);
    m_revertButton.setEnabled(false);

    String helpLabel = ResourceUtils.getString("APP.MENU.HELP.NAME");
    idx = StringUtils.getMnemonicIndex(helpLabel);
    m_helpButton = new PushButton(StringUtils.stripMnemonic(helpLabel));
    m_helpButton.setDisplayedMnemonicIndex(idx);
    m_helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(helpLabel));
    m_helpButton.setRightmost(true);
    m_helpButton.setActionCommand(ACTION_HELP);
    m_helpButton.addActionListener(panel);
    // Help is the only button enabled from the start.
    m_helpButton.setEnabled(true);

    add(m_applyButton, CONSTRAINT_APPLY);
    // Revert occupies the cancel slot of the dialog button bar.
    add(m_revertButton, CONSTRAINT_CANCEL);
    add(m_helpButton, CONSTRAINT_HELP);
  }

  /**
   * Add custom button.
   * 
   * @param label Button label.
   * @param actionCommand The action command which will be used to identify
   * the button.
   */
  public void addCustomButton(String label, String actionCommand)
  {
    // The label is used as given, with no mnemonic handling. The new button is inserted at index 0
    // and becomes leftmost, taking that role from Apply; each call adds another button, and the
    // field keeps only the latest.
    m_customButton = new PushButton(label);
    m_customButton.setLeftmost(true);
    m_applyButton.setLeftmost(false);
    m_customButton.setActionCommand(actionCommand);
    m_customButton.addActionListener(m_panel);

    add(m_customButton, 0);
  }
  
  /**
   * Package-visible so that PropertyViewer can toggle Apply and Revert.
   */
  PushButton getApplyButton()
  {
    return m_applyButton;
  }

  PushButton getRevertButton()
  {
    return m_revertButton;
  }

  PushButton getHelpButton()
  {
    return m_helpButton;
  }

  // ==========================================================================
  // MEMBER VARIABLES
  // ==========================================================================

  private PropertyPanel m_panel = null;
  private PushButton m_applyButton = null;
  private PushButton m_revertButton = null;
  private PushButton m_helpButton = null;
  private PushButton m_customButton = null;
}
