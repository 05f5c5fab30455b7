/* Stand-in for the maker's UI toolkit (not available): makes a component a drop target, over AWT drag and drop. */
package oracle.bali.ewt.dnd;

import java.awt.Component;

/**
 * Registers the listener with the component for drags of any kind; the listener accepts or
 * rejects them.
 */
public class DropTarget
{
  public DropTarget(Component component, final DropTargetListener listener)
  {
    m_target = new java.awt.dnd.DropTarget(component, new java.awt.dnd.DropTargetListener()
    {
      public void dragEnter(java.awt.dnd.DropTargetDragEvent e)
      {
        listener.dragEnter(new DropTargetDragEvent(e));
      }

      public void dragOver(java.awt.dnd.DropTargetDragEvent e)
      {
        listener.dragOver(new DropTargetDragEvent(e));
      }

      public void dropActionChanged(java.awt.dnd.DropTargetDragEvent e)
      {
        listener.dropActionChanged(new DropTargetDragEvent(e));
      }

      public void dragExit(java.awt.dnd.DropTargetEvent e)
      {
        listener.dragExit(new DropTargetEvent(e));
      }

      public void drop(java.awt.dnd.DropTargetDropEvent e)
      {
        listener.drop(new DropTargetDropEvent(e));
      }
    });
  }


  private final java.awt.dnd.DropTarget m_target;
}
