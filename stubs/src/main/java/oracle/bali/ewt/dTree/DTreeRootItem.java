/* Stand-in for the maker's UI toolkit (not available): the hidden top item of a DTree. */
package oracle.bali.ewt.dTree;

/**
 * The root of a tree is not shown itself; its children are the top rows. A root starts
 * expanded.
 */
public interface DTreeRootItem
  extends DTreeItem
{
}
