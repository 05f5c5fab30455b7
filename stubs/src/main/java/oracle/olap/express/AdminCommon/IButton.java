/* Stand-in for the OLAP option's shared admin widgets (not available): a dialog button whose label
   marks its mnemonic with '&'. */
package oracle.olap.express.AdminCommon;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.util.StringUtils;

public class IButton extends LWButton
{
  public IButton()
  {
  }

  /**
   * @param label the label, with '&' before its mnemonic letter
   */
  public void setLabel(String label)
  {
    super.setLabel(StringUtils.stripMnemonic(label));
    setMnemonicIndex(StringUtils.getMnemonicIndex(label));
  }
}
