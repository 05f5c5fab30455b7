/* Stand-in for the maker's application container (not available): a menu item that carries a
   command id. */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import oracle.ewt.lwAWT.lwMenu.LWMenuItem;

public class MenuCommandItem extends LWMenuItem
{
  private final int m_id;

  /**
   * @param label the label, with '&' before its mnemonic letter
   */
  public MenuCommandItem(String label)
  {
    this(0, label);
  }

  public MenuCommandItem(int id, String label)
  {
    super(label);
    m_id = id;
  }

  public int getID()
  {
    return m_id;
  }
}
