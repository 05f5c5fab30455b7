/* Stand-in for the maker's UI toolkit (not available): a tree item filled from its model when it expands. */
package oracle.bali.ewt.dTree;

import oracle.bali.ewt.model.OneDModel;

/**
 * A deferring parent over a model that is usually also the item factory and an expansion
 * listener: expanding the item asks the model for its children (dTreeItemExpanding), and the
 * items the model announces are made by createItem.
 */
public class DTreeDeferredParent
  extends DTreeDeferringParent
{
  public DTreeDeferredParent(OneDModel model)
  {
    super(model, null);
  }
}
