/* Stand-in for the maker's UI toolkit (not available): told when a tree item expands or collapses. */
package oracle.bali.ewt.dTree;

import java.util.EventListener;

public interface DTreeExpansionListener
  extends EventListener
{
  public void dTreeItemExpanding(DTreeItemEvent event);

  public void dTreeItemExpanded(DTreeItemEvent event);

  public void dTreeItemCollapsing(DTreeItemEvent event);

  public void dTreeItemCollapsed(DTreeItemEvent event);
}
