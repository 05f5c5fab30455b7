/* Stand-in for the maker's application container (not available): puts an application
   component's menus and tool bar into its container and passes the container's menu commands on
   to the component. */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.toolBar.ToolBar;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class CommandAdapter
{
  private final WebApplication m_app;

  public CommandAdapter(WebApplication app)
  {
    m_app = app;
  }

  /**
   * Adds the menus to the container's menu bar, before its Help menu.
   */
  public void addMenus(LWMenu[] menus)
  {
    m_app.addMenus(menus);
  }

  public void addToolBar(ToolBar toolBar)
  {
    m_app.addToolBar(toolBar);
  }

  /**
   * The listener hears the commands of the container's own menu items.
   */
  public void addCommandListener(CommandListener l)
  {
    m_app.addCommandListener(l);
  }
}
