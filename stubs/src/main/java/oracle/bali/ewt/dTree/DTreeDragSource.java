/* Stand-in for the maker's UI toolkit (not available): an item that can be dragged out of a DTree. */
package oracle.bali.ewt.dTree;

import java.awt.datatransfer.Transferable;

public interface DTreeDragSource
{
  /**
   * The DnDConstants actions the item allows.
   */
  public int getSourceActions(DTreeItem item);

  /**
   * What a drag of the item carries; null for an item that cannot be dragged.
   */
  public Transferable getTransferable(DTreeItem item);

  public void dragDropEnd(DTreeItem item, int action);
}
