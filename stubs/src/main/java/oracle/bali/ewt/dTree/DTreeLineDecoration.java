/* Stand-in for the maker's UI toolkit (not available): lines joining a DTree's items to their parents. */
package oracle.bali.ewt.dTree;

public class DTreeLineDecoration
  extends DTreeDecoration
{
  public DTreeLineDecoration()
  {
  }

  void install(DTree tree)
  {
    tree.putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
