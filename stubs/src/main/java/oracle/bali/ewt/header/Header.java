/* Stand-in for the maker's UI toolkit (not available): the column header of a grid, on JTableHeader. */
package oracle.bali.ewt.header;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * The column header of a table. Items can be dragged to new places if allowed; with a header
 * selection manager that allows it, a click on an item moves the table's focus to that column.
 */
public class Header
  extends JTableHeader
{
  public Header(JTable table)
  {
    super(table.getColumnModel());
    table.setTableHeader(this);
    addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent event)
        {
          int column = columnAtPoint(event.getPoint());
          JTable owner = getTable();
          if (column >= 0 && owner != null && owner.isEnabled() && m_takesItemInput &&
              m_selectionManager != null && m_selectionManager.isSelectionAllowed())
            owner.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
        }
      });
  }

  public void setCanMoveItems(boolean canMove)
  {
    setReorderingAllowed(canMove);
  }

  public void setHeaderSelectionManager(GeneralHeaderSelectionManager manager)
  {
    m_selectionManager = manager;
  }

  /**
   * A null handler: the header takes no keys.
   */
  public void setHeaderKeyHandler(Object handler)
  {
    setFocusable(handler != null);
  }

  /**
   * A null handler: clicks on header items select nothing.
   */
  public void setItemInputHandler(Object handler)
  {
    m_takesItemInput = (handler != null);
  }

  private GeneralHeaderSelectionManager m_selectionManager;
  private boolean m_takesItemInput = true;
}
