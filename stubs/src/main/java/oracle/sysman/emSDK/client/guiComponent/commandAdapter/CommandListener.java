/* Stand-in for the maker's application container (not available): told of the container's own
   menu commands. */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventListener;

public interface CommandListener extends EventListener
{
  void commandIssued(CommandEvent e);
}
