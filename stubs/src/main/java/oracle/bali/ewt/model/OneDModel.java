/* Stand-in for the maker's UI toolkit (not available): a list of items a tree or list shows. */
package oracle.bali.ewt.model;

/**
 * A numbered list of data items. A model tells its listeners of items added, removed or changed
 * with OneDModelEvents.
 */
public interface OneDModel
{
  public int getItemCount();

  public Object getData(int index);

  public void setData(int index, Object data);

  public void addModelListener(OneDModelListener listener);

  public void removeModelListener(OneDModelListener listener);
}
