/* Stand-in for the maker's UI toolkit (not available): lets items be dragged out of a DTree, over AWT drag and drop. */
package oracle.bali.ewt.dTree;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.InvalidDnDOperationException;

/**
 * A drag started on an item whose drag source (DTreeBaseItem.getDragSource) gives a
 * transferable carries that transferable; the source is told when the drop ends.
 */
public class DTreeDragSupport
{
  public DTreeDragSupport(final DTree tree)
  {
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
      tree, DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, new DragGestureListener()
    {
      public void dragGestureRecognized(DragGestureEvent e)
      {
        Point origin = e.getDragOrigin();
        final DTreeItem item = tree.getItemAt(origin.x, origin.y);
        if (!tree.isEnabled() || !(item instanceof DTreeBaseItem))
          return;
        final DTreeDragSource source = ((DTreeBaseItem)item).getDragSource();
        if (source == null || (source.getSourceActions(item) & e.getDragAction()) == 0)
          return;
        Transferable transferable = source.getTransferable(item);
        if (transferable == null)
          return;
        try
        {
          e.startDrag(null, transferable, new DragSourceAdapter()
          {
            public void dragDropEnd(DragSourceDropEvent end)
            {
              source.dragDropEnd(item, end.getDropSuccess() ? end.getDropAction() :
                                                              DnDConstants.ACTION_NONE);
            }
          });
        }
        catch (InvalidDnDOperationException ex)
        {
          // a drag is already under way
        }
      }
    });
  }
}
