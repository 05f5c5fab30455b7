/* Stand-in for the maker's lightweight UI toolkit (not available): the items of a menu. It holds
   the lightweight items; showing it builds a Swing popup of them, and its listeners are told as it
   pops up and down. */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class LWPopupMenu extends BaseMIContainer
{
  public LWPopupMenu()
  {
  }

  public void addPopupMenuListener(LWPopupMenuListener l)
  {
    listenerList.add(LWPopupMenuListener.class, l);
  }

  /**
   * Tells the listeners the menu is about to show, so they can set its items' states.
   */
  public void firePoppingUp()
  {
    LWPopupMenuEvent e = new LWPopupMenuEvent(this);
    for (LWPopupMenuListener l : listenerList.getListeners(LWPopupMenuListener.class))
      l.menuPoppingUp(e);
  }

  private void firePoppedUp()
  {
    LWPopupMenuEvent e = new LWPopupMenuEvent(this);
    for (LWPopupMenuListener l : listenerList.getListeners(LWPopupMenuListener.class))
      l.menuPoppedUp(e);
  }

  private void firePoppedDown()
  {
    LWPopupMenuEvent e = new LWPopupMenuEvent(this);
    for (LWPopupMenuListener l : listenerList.getListeners(LWPopupMenuListener.class))
      l.menuPoppedDown(e);
  }

  /**
   * Shows the items at (x, y) of the invoker.
   */
  public void show(Component invoker, int x, int y)
  {
    firePoppingUp();
    JPopupMenu popup = new JPopupMenu();
    fill(popup, null);
    popup.addPopupMenuListener(new PopupMenuListener()
    {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
        firePoppedDown();
      }

      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
    });
    popup.show(invoker, x, y);
    firePoppedUp();
  }

  /**
   * Builds the Swing items of this menu into a popup (or, for a submenu, into a JMenu).
   */
  private void fill(JPopupMenu popup, JMenu menu)
  {
    for (Component c : getComponents())
    {
      JMenuItem shown;
      if (c instanceof LWMenuSeparator)
      {
        if (popup != null)
          popup.addSeparator();
        else
          menu.addSeparator();
        continue;
      }
      else if (c instanceof LWMenu)
      {
        LWMenu sub = (LWMenu)c;
        JMenu subMenu = new JMenu(sub.getLabel());
        if (sub.getSubMenu() != null)
        {
          sub.getSubMenu().firePoppingUp();
          sub.getSubMenu().fill(null, subMenu);
        }
        shown = subMenu;
      }
      else if (c instanceof LWCheckboxMenuItem)
        shown = new JCheckBoxMenuItem(((LWMenuItem)c).getLabel(), ((LWCheckboxMenuItem)c).getState());
      else if (c instanceof LWMenuItem)
        shown = new JMenuItem(((LWMenuItem)c).getLabel());
      else
        continue;
      final LWMenuItem item = (LWMenuItem)c;
      shown.setEnabled(item.isEnabled());
      int mnemonic = item.getMnemonicIndex();
      if (mnemonic >= 0 && mnemonic < item.getLabel().length())
      {
        shown.setMnemonic(Character.toUpperCase(item.getLabel().charAt(mnemonic)));
        shown.setDisplayedMnemonicIndex(mnemonic);
      }
      if (!(item instanceof LWMenu))
      {
        if (item.getAccelerator() != null)
          shown.setAccelerator(item.getAccelerator().toSwing());
        shown.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item.activate();
          }
        });
      }
      if (popup != null)
        popup.add(shown);
      else
        menu.add(shown);
    }
  }

  /**
   * Chooses the enabled item (here or in a submenu) whose accelerator is the key; false when
   * none is.
   */
  public boolean processAccelerator(javax.swing.KeyStroke key)
  {
    for (Component c : getComponents())
    {
      if (c instanceof LWMenu)
      {
        LWPopupMenu sub = ((LWMenu)c).getSubMenu();
        if (c.isEnabled() && sub != null && sub.processAccelerator(key))
          return true;
      }
      else if (c instanceof LWMenuItem)
      {
        LWMenuItem item = (LWMenuItem)c;
        if (item.isEnabled() && item.getAccelerator() != null && item.getAccelerator().toSwing().equals(key))
        {
          item.activate();
          return true;
        }
      }
    }
    return false;
  }
}
