/* Stand-in for the maker's application container (not available): a command of the container's
   menus was chosen. */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventObject;

public class CommandEvent extends EventObject
{
  private final String m_command;

  /**
   * @param source the menu item chosen
   * @param command the command, the item's label
   */
  public CommandEvent(Object source, String command)
  {
    super(source);
    m_command = command;
  }

  public String getCommand()
  {
    return m_command;
  }
}
