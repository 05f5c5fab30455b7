/* Stand-in for the maker's UI toolkit (not available): a drag event at a drop target, over AWT drag and drop. */
package oracle.bali.ewt.dnd;

import java.util.EventObject;

public class DropTargetEvent
  extends EventObject
{
  DropTargetEvent(java.awt.dnd.DropTargetEvent event)
  {
    super(event.getSource());
    m_context = new DropTargetContext(event.getDropTargetContext());
  }

  public DropTargetContext getDropTargetContext()
  {
    return m_context;
  }

  private final DropTargetContext m_context;
}
