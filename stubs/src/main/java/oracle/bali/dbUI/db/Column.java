/* Stand-in for the maker's database UI library (not available): a column with its Java data type. */
package oracle.bali.dbUI.db;

/**
 * A column of a table: its name and the Java class its values map to.
 */
public class Column
{
  public Column(Table table, String name, Class dataType)
  {
    m_table = table;
    m_name = name;
    m_dataType = dataType;
  }

  public Table getTable()
  {
    return m_table;
  }

  public String getName()
  {
    return m_name;
  }

  public Class getDataType()
  {
    return m_dataType;
  }

  public String toString()
  {
    return m_name;
  }

  private Table m_table;
  private String m_name;
  private Class m_dataType;
}
