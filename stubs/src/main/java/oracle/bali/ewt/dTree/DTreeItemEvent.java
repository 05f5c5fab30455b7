/* Stand-in for the maker's UI toolkit (not available): a tree item expanding or collapsing. */
package oracle.bali.ewt.dTree;

import java.util.EventObject;

public class DTreeItemEvent
  extends EventObject
{
  public static final int ITEM_EXPANDING = 1;
  public static final int ITEM_EXPANDED = 2;
  public static final int ITEM_COLLAPSING = 3;
  public static final int ITEM_COLLAPSED = 4;

  public DTreeItemEvent(DTreeItem item, int id)
  {
    super(item);
    m_id = id;
  }

  public DTreeItem getItem()
  {
    return (DTreeItem)getSource();
  }

  public int getID()
  {
    return m_id;
  }

  private final int m_id;
}
