/* Stand-in for the maker's UI toolkit (not available): the root of a tree of items added by hand. */
package oracle.bali.ewt.dTree;

public class DTreeSimpleRoot
  extends DTreeSimpleParent
  implements DTreeRootItem
{
  public DTreeSimpleRoot()
  {
    super(null, null);
    setExpandedState(true);
  }
}
