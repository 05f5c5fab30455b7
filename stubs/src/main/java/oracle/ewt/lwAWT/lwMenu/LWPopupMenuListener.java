/* Stand-in for the maker's lightweight UI toolkit (not available): told when a popup menu is about
   to show, has shown and has gone. */
package oracle.ewt.lwAWT.lwMenu;

import java.util.EventListener;

public interface LWPopupMenuListener extends EventListener
{
  void menuPoppingUp(LWPopupMenuEvent event);

  void menuPoppedUp(LWPopupMenuEvent event);

  void menuPoppedDown(LWPopupMenuEvent event);
}
