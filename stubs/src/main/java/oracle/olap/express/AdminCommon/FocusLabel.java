/* Stand-in for the OLAP option's shared admin widgets (not available): a label whose mnemonic
   moves the focus to the component it labels. */
package oracle.olap.express.AdminCommon;

import java.awt.Component;

import javax.swing.JLabel;

import oracle.ewt.util.StringUtils;

public class FocusLabel extends JLabel
{
  public FocusLabel()
  {
  }

  public void setFocusComponent(Component c)
  {
    setLabelFor(c);
  }

  /**
   * @param label the label, with '&' before its mnemonic letter
   */
  public void setLabel(String label)
  {
    String shown = StringUtils.stripMnemonic(label);
    setText(shown);
    int index = StringUtils.getMnemonicIndex(label);
    if (index >= 0 && index < shown.length())
    {
      setDisplayedMnemonic(Character.toUpperCase(shown.charAt(index)));
      setDisplayedMnemonicIndex(index);
    }
  }
}
