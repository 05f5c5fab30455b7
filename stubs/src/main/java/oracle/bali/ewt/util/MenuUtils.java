/* Stand-in for the maker's UI toolkit (not available): popup menu helper. */
package oracle.bali.ewt.util;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class MenuUtils
{
  private MenuUtils()
  {
  }

  /**
   * Shows the menu at x, y in the invoker's coordinates.
   */
  public static void showPopupMenu(JPopupMenu menu, Component invoker, int x, int y)
  {
    menu.show(invoker, x, y);
  }
}
