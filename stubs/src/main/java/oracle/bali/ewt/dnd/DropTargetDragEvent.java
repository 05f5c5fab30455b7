/* Stand-in for the maker's UI toolkit (not available): a drag moving over a drop target, over AWT drag and drop. */
package oracle.bali.ewt.dnd;


public class DropTargetDragEvent
  extends DropTargetEvent
{
  DropTargetDragEvent(java.awt.dnd.DropTargetDragEvent event)
  {
    super(event);
    m_event = event;
  }






  public void rejectDrag()
  {
    m_event.rejectDrag();
  }

  private final java.awt.dnd.DropTargetDragEvent m_event;
}
