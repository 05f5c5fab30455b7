/* Stand-in for the maker's UI toolkit (not available): makes the items of a deferring parent. */
package oracle.bali.ewt.dTree;

public interface DTreeItemFactory
{
  /**
   * The item for the parent's child at the index (the parent's model's data at that index).
   */
  public DTreeItem createItem(DTreeDeferringParent parent, int index);
}
