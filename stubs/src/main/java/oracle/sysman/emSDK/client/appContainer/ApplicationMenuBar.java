/* Stand-in for the maker's application container (not available): the container's menu bar,
   with its own File menu (Exit) and Help menu (Contents); an application's menus go between
   them. */
package oracle.sysman.emSDK.client.appContainer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;

public class ApplicationMenuBar extends LWMenuBar
{
  private final WebApplication m_app;
  private LWMenu m_fileMenu;
  private LWMenu m_helpMenu;

  ApplicationMenuBar(WebApplication app)
  {
    m_app = app;
    m_fileMenu = new LWMenu("&File", new LWPopupMenu());
    MenuCommandItem exit = new MenuCommandItem("E&xit");
    exit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_app.exit();
      }
    });
    addStandardItem(m_fileMenu, exit);
    m_helpMenu = new LWMenu("&Help", new LWPopupMenu());
    MenuCommandItem contents = new MenuCommandItem("&Contents");
    contents.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_app.showHelpContents();
      }
    });
    addStandardItem(m_helpMenu, contents);
    add(m_fileMenu);
    add(m_helpMenu);
  }

  /**
   * A container item also tells the command listeners its label.
   */
  private void addStandardItem(LWMenu menu, final MenuCommandItem item)
  {
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_app.fireCommand(item, item.getLabel());
      }
    });
    menu.getSubMenu().add(item);
  }

  public LWMenu getStandardFileMenu()
  {
    return m_fileMenu;
  }

  public LWMenu getStandardHelpMenu()
  {
    return m_helpMenu;
  }

  public void removeFileMenu()
  {
    if (m_fileMenu != null)
      remove(m_fileMenu);
    m_fileMenu = null;
    revalidate();
    repaint();
  }

  public void removeHelpMenu()
  {
    if (m_helpMenu != null)
      remove(m_helpMenu);
    m_helpMenu = null;
    revalidate();
    repaint();
  }

  /**
   * Puts the menus before the Help menu (at the end when there is none).
   */
  void addMenus(LWMenu[] menus)
  {
    for (LWMenu menu : menus)
    {
      int at = -1;
      Component[] all = getComponents();
      for (int i = 0; i < all.length; i++)
        if (all[i] == m_helpMenu)
          at = i;
      add(menu, at);
    }
    revalidate();
  }
}
