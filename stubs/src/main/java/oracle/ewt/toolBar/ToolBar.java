/* Stand-in for the maker's lightweight UI toolkit (not available): a row or column of tool bar
   items, on a Swing JToolBar. */
package oracle.ewt.toolBar;

import javax.swing.JToolBar;

public class ToolBar extends JToolBar
{
  public ToolBar()
  {
    setFloatable(false);
  }

  public void setHorizontal(boolean horizontal)
  {
    setOrientation(horizontal ? HORIZONTAL : VERTICAL);
  }

  public boolean isHorizontal()
  {
    return getOrientation() == HORIZONTAL;
  }

  public void addItem(ToolBarBaseItem item)
  {
    add(item);
  }
}
