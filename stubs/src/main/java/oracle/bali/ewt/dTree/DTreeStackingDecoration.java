/* Stand-in for the maker's UI toolkit (not available): two DTree decorations drawn together. */
package oracle.bali.ewt.dTree;

public class DTreeStackingDecoration
  extends DTreeDecoration
{
  public DTreeStackingDecoration(DTreeDecoration below, DTreeDecoration above)
  {
    m_below = below;
    m_above = above;
  }

  void install(DTree tree)
  {
    m_below.install(tree);
    m_above.install(tree);
  }

  private final DTreeDecoration m_below;
  private final DTreeDecoration m_above;
}
