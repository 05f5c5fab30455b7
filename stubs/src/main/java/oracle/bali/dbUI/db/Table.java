/* Stand-in for the maker's database UI library (not available): a table (or view) and its columns. */
package oracle.bali.dbUI.db;

/**
 * A table, view or synonym of a schema with its columns in their defined order.
 */
public abstract class Table
{
  protected Table(Schema schema, String name)
  {
    m_schema = schema;
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public Schema getSchema()
  {
    return m_schema;
  }

  public int getColumnCount()
  {
    return _getColumns().length;
  }

  public Column getColumn(int index)
  {
    return _getColumns()[index];
  }

  public String getColumnName(int index)
  {
    return getColumn(index).getName();
  }

  public String toString()
  {
    return m_name;
  }

  /**
   * Reads the columns; called once, on first use.
   */
  protected abstract Column[] createColumns();

  private Column[] _getColumns()
  {
    if (m_columns == null)
      m_columns = createColumns();
    if (m_columns == null)
      m_columns = new Column[0];
    return m_columns;
  }

  private Schema m_schema;
  private String m_name;
  private Column[] m_columns;
}
