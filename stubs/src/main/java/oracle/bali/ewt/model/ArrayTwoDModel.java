/* Stand-in for the maker's UI toolkit (not available): a two-dimensional model over rows of arrays. */
package oracle.bali.ewt.model;

import java.util.Vector;

/**
 * A TwoDModel holding its cells in memory, one Object array per row. Every change is told to
 * the listeners, so the grids showing the model repaint.
 */
public class ArrayTwoDModel
  implements TwoDModel
{
  public ArrayTwoDModel(int columnCount, int rowCount)
  {
    m_columnCount = columnCount;
    for (int i = 0; i < rowCount; i++)
    {
      m_rows.addElement(new Object[columnCount]);
    }
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public Object getData(int column, int row)
  {
    return ((Object[])m_rows.elementAt(row))[column];
  }

  public void setData(int column, int row, Object data)
  {
    ((Object[])m_rows.elementAt(row))[column] = data;
    fireEvent(TwoDModelEvent.INVALIDATE_CELLS, column, 1, row, 1);
  }

  /**
   * Inserts count empty rows before the row at index (at the end when index is the row count).
   */
  public void addRows(int index, int count)
  {
    if (count <= 0)
      return;
    for (int i = 0; i < count; i++)
    {
      m_rows.insertElementAt(new Object[m_columnCount], index + i);
    }
    fireEvent(TwoDModelEvent.ROWS_ADDED, 0, m_columnCount, index, count);
  }

  public void removeRows(int index, int count)
  {
    if (count <= 0)
      return;
    for (int i = 0; i < count; i++)
    {
      m_rows.removeElementAt(index);
    }
    fireEvent(TwoDModelEvent.ROWS_REMOVED, 0, m_columnCount, index, count);
  }

  public void addModelListener(TwoDModelListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public void removeModelListener(TwoDModelListener listener)
  {
    m_listeners.removeElement(listener);
  }

  protected void fireEvent(int id, int columnStart, int columnCount, int rowStart, int rowCount)
  {
    if (m_listeners.isEmpty())
      return;
    TwoDModelEvent event =
      new TwoDModelEvent(this, id, columnStart, columnCount, rowStart, rowCount);
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      event.deliver((TwoDModelListener)listeners[i]);
    }
  }

  private final int m_columnCount;
  private final Vector m_rows = new Vector();
  private final Vector m_listeners = new Vector();
}
