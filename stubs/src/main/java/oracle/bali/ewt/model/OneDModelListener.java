/* Stand-in for the maker's UI toolkit (not available): listener of a one-dimensional model. */
package oracle.bali.ewt.model;

import java.util.EventListener;

public interface OneDModelListener
  extends EventListener
{
  public void itemsAdded(OneDModelEvent event);

  public void itemsRemoved(OneDModelEvent event);

  public void invalidateItems(OneDModelEvent event);
}
