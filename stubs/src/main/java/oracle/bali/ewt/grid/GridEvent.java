/* Stand-in for the maker's UI toolkit (not available): an edit of one grid cell. */
package oracle.bali.ewt.grid;

import java.util.EventObject;

public class GridEvent
  extends EventObject
{
  public GridEvent(Grid source, int column, int row)
  {
    super(source);
    m_column = column;
    m_row = row;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getRow()
  {
    return m_row;
  }

  private final int m_column;
  private final int m_row;
}
