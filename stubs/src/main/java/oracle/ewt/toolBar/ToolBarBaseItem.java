/* Stand-in for the maker's lightweight UI toolkit (not available): an item of a tool bar. */
package oracle.ewt.toolBar;

import oracle.ewt.lwAWT.LWComponent;

public abstract class ToolBarBaseItem extends LWComponent
{
  private final int m_id;

  protected ToolBarBaseItem(int id)
  {
    m_id = id;
  }

  public int getID()
  {
    return m_id;
  }
}
