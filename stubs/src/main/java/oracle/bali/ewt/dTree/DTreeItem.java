/* Stand-in for the maker's UI toolkit (not available): an item of a DTree. */
package oracle.bali.ewt.dTree;

/**
 * An item of a tree: its label, its parent and children, and whether it is expanded.
 */
public interface DTreeItem
{
  public DTreeItem getParent();

  public int getItemCount();

  public DTreeItem getItem(int index);

  public String getLabel();

  public boolean isExpandable();

  public boolean isExpanded();

  /**
   * Expands or collapses the item; expanding it tells its expansion listeners first, so that a
   * deferred parent can fill in its children.
   */
  public void setExpanded(boolean expanded);
}
