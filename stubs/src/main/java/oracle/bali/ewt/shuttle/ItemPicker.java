/* Stand-in for the maker's UI toolkit (not available): one side of a Shuttle. */
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * A picker shows items the user selects; the shuttle moves the selected items (as
 * Transferables) from one picker to the other. A picker fires a property change when its
 * selection changes, and an action event when the user asks to move its selection (a double
 * click).
 */
public interface ItemPicker
{
  public Component getComponent();

  public boolean isSelectableItemPresent();

  public boolean isItemSelected();

  public void deselectAll();

  public Transferable[] getSelectedItems();

  public Transferable[] getAllSelectableItems();

  public DataFlavor[] getSelectionDataFlavors();

  public boolean canAcceptFlavors(DataFlavor[] flavors);

  /**
   * Adds the items; false if none could be added.
   */
  public boolean addSelectedItems(Transferable[] items);

  public void removeSelectedItems();

  public void removeAllSelectableItems();

  public boolean isReorderable();

  public boolean isSelectionUpwardlyMobile();

  public boolean isSelectionDownwardlyMobile();

  public void moveSelectionUp();

  public void moveSelectionDown();

  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
