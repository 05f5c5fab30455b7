/* Stand-in for the maker's UI toolkit (not available): expand and collapse buttons before a DTree's parents. */
package oracle.bali.ewt.dTree;

public class DTreeButtonDecoration
  extends DTreeDecoration
{
  public DTreeButtonDecoration()
  {
  }

  void install(DTree tree)
  {
    tree.setShowsRootHandles(true);
  }
}
