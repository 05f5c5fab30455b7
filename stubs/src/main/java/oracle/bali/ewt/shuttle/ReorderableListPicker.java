/* Stand-in for the maker's UI toolkit (not available): a list Shuttle side whose items the user can put in order. */
package oracle.bali.ewt.shuttle;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Moves the selected items one place up or down, keeping them selected.
 */
public class ReorderableListPicker
  extends ListPicker
  implements Reorderable
{
  public ReorderableListPicker(JList list)
  {
    super(list);
  }

  public boolean isReorderable()
  {
    return true;
  }

  public boolean isSelectionUpwardlyMobile()
  {
    int[] indices = getList().getSelectedIndices();
    return indices.length > 0 && indices[0] > 0;
  }

  public boolean isSelectionDownwardlyMobile()
  {
    int[] indices = getList().getSelectedIndices();
    return indices.length > 0 &&
           indices[indices.length - 1] < getList().getModel().getSize() - 1;
  }

  public void moveSelectionUp()
  {
    if (isSelectionUpwardlyMobile())
      _move(-1);
  }

  public void moveSelectionDown()
  {
    if (isSelectionDownwardlyMobile())
      _move(1);
  }

  private void _move(int step)
  {
    DefaultListModel model = _getModel();
    int[] indices = getList().getSelectedIndices();
    int first = (step < 0) ? 0 : indices.length - 1;
    for (int i = first; i >= 0 && i < indices.length; i -= step)
    {
      Object element = model.remove(indices[i]);
      model.add(indices[i] + step, element);
      indices[i] += step;
    }
    getList().setSelectedIndices(indices);
  }
}
