/* Stand-in for the maker's UI toolkit (not available): the root of a tree whose top items come from a model. */
package oracle.bali.ewt.dTree;

import javax.swing.Icon;

import oracle.bali.ewt.model.OneDModel;

public class DTreeDeferringRoot
  extends DTreeDeferringParent
  implements DTreeRootItem
{
  public DTreeDeferringRoot(String label, Icon icon, OneDModel model, DTreeItemFactory factory)
  {
    super(model, factory);
    setLabel(label, icon);
    setExpandedState(true);
  }
}
