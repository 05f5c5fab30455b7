/* Stand-in for the maker's lightweight UI toolkit (not available): told when a tool bar item is
   pressed. */
package oracle.ewt.toolBar;

import java.util.EventListener;

public interface ToolBarActionListener extends EventListener
{
  void toolBarItemActionPerformed(ToolBarEvent e);
}
