/* Stand-in for the maker's UI toolkit (not available): a drop on a drop target, over AWT drag and drop. */
package oracle.bali.ewt.dnd;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

public class DropTargetDropEvent
  extends DropTargetEvent
{
  DropTargetDropEvent(java.awt.dnd.DropTargetDropEvent event)
  {
    super(event);
    m_event = event;
  }

  public Point getLocation()
  {
    return m_event.getLocation();
  }

  public Transferable getTransferable()
  {
    return m_event.getTransferable();
  }



  public void acceptDrop(int dropAction)
  {
    m_event.acceptDrop(dropAction);
  }


  private final java.awt.dnd.DropTargetDropEvent m_event;
}
