/* Stand-in for the maker's lightweight UI toolkit (not available): a tool bar item was pressed. */
package oracle.ewt.toolBar;

import java.util.EventObject;

public class ToolBarEvent extends EventObject
{
  public ToolBarEvent(ToolBarBaseItem source)
  {
    super(source);
  }
}
