/* Stand-in for the maker's lightweight UI toolkit (not available): a fixed-size table of values
   addressed by column and row; views showing it are told when a value changes. */
package oracle.ewt.dataSource;

import java.util.ArrayList;
import java.util.List;

public class ArrayTwoDDataSource
{
  private final Object[][] m_data;
  private final List<Runnable> m_listeners = new ArrayList<Runnable>();

  public ArrayTwoDDataSource(int columns, int rows)
  {
    m_data = new Object[columns][rows];
  }

  public int getColumnCount()
  {
    return m_data.length;
  }

  public int getRowCount()
  {
    return m_data.length == 0 ? 0 : m_data[0].length;
  }

  public Object getData(int column, int row)
  {
    return m_data[column][row];
  }

  public void setData(int column, int row, Object value)
  {
    m_data[column][row] = value;
    for (Runnable l : m_listeners)
      l.run();
  }

  /**
   * The listener runs after each change of a value.
   */
  public void addChangeListener(Runnable listener)
  {
    m_listeners.add(listener);
  }
}
