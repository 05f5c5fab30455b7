/* Stand-in for the maker's UI toolkit (not available): told of drags over a drop target. */
package oracle.bali.ewt.dnd;

import java.util.EventListener;

public interface DropTargetListener
  extends EventListener
{
  public void dragEnter(DropTargetDragEvent event);

  public void dragOver(DropTargetDragEvent event);

  public void dropActionChanged(DropTargetDragEvent event);

  public void dragExit(DropTargetEvent event);

  public void drop(DropTargetDropEvent event);
}
