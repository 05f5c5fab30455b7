/* Stand-in for the maker's lightweight UI toolkit (not available): a menu bar of lightweight
   menus, on a Swing JMenuBar; a key pressed anywhere in its window runs the menu item whose
   accelerator it is. */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class LWMenuBar extends JMenuBar
{
  public LWMenuBar()
  {
  }

  public void add(LWMenu menu)
  {
    super.add((Component)menu);
    revalidate();
  }

  /**
   * The menus in the bar, left to right.
   */
  public LWMenu[] getLWMenus()
  {
    java.util.List<LWMenu> menus = new java.util.ArrayList<LWMenu>();
    for (Component c : getComponents())
      if (c instanceof LWMenu)
        menus.add((LWMenu)c);
    return menus.toArray(new LWMenu[menus.size()]);
  }

  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    if (condition == WHEN_IN_FOCUSED_WINDOW && pressed && e.getID() == KeyEvent.KEY_PRESSED)
    {
      for (LWMenu menu : getLWMenus())
      {
        if (menu.isEnabled() && menu.getSubMenu() != null && menu.getSubMenu().processAccelerator(ks))
        {
          e.consume();
          return true;
        }
      }
    }
    return super.processKeyBinding(ks, e, condition, pressed);
  }
}
