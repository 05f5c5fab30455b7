/* Stand-in for the maker's UI toolkit (not available): a change in a two-dimensional model. */
package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * A range of columns and rows of a TwoDModel that was added, removed or changed. The ids are the
 * ones the program passes (2004 rows added, 2007 cells changed).
 */
public class TwoDModelEvent
  extends EventObject
{
  public static final int COLUMNS_ADDED = 2001;
  public static final int COLUMNS_REMOVED = 2002;
  public static final int INVALIDATE_COLUMNS = 2003;
  public static final int ROWS_ADDED = 2004;
  public static final int ROWS_REMOVED = 2005;
  public static final int INVALIDATE_ROWS = 2006;
  public static final int INVALIDATE_CELLS = 2007;

  public TwoDModelEvent(TwoDModel source, int id, int columnStart, int columnCount,
                        int rowStart, int rowCount)
  {
    super(source);
    m_id = id;
    m_columnStart = columnStart;
    m_columnCount = columnCount;
    m_rowStart = rowStart;
    m_rowCount = rowCount;
  }

  public int getID()
  {
    return m_id;
  }

  public int getColumnStartIndex()
  {
    return m_columnStart;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowStartIndex()
  {
    return m_rowStart;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }

  /**
   * Hands this event to the listener method that matches its id.
   */
  public void deliver(TwoDModelListener listener)
  {
    switch (m_id)
    {
      case COLUMNS_ADDED:      listener.columnsAdded(this);      break;
      case COLUMNS_REMOVED:    listener.columnsRemoved(this);    break;
      case INVALIDATE_COLUMNS: listener.invalidateColumns(this); break;
      case ROWS_ADDED:         listener.rowsAdded(this);         break;
      case ROWS_REMOVED:       listener.rowsRemoved(this);       break;
      case INVALIDATE_ROWS:    listener.invalidateRows(this);    break;
      default:                 listener.invalidateCells(this);   break;
    }
  }

  private final int m_id;
  private final int m_columnStart;
  private final int m_columnCount;
  private final int m_rowStart;
  private final int m_rowCount;
}
