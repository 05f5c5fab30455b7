/* Stand-in for the maker's lightweight UI toolkit (not available): a fixed-size list of values
   (e.g. the titles of a table's columns). */
package oracle.ewt.dataSource;

public class ArrayOneDDataSource
{
  private final Object[] m_data;

  public ArrayOneDDataSource(int size)
  {
    m_data = new Object[size];
  }

  public int getSize()
  {
    return m_data.length;
  }

  public void setData(int index, Object value)
  {
    m_data[index] = value;
  }

  public Object getData(int index)
  {
    return m_data[index];
  }
}
