/* Stand-in for the maker's UI toolkit (not available): the drop target side of a drag, over AWT drag and drop. */
package oracle.bali.ewt.dnd;

public class DropTargetContext
{
  DropTargetContext(java.awt.dnd.DropTargetContext context)
  {
    m_context = context;
  }

  /**
   * Ends an accepted drop, telling the drag source whether it succeeded.
   */
  public void dropComplete(boolean success)
  {
    m_context.dropComplete(success);
  }

  private final java.awt.dnd.DropTargetContext m_context;
}
