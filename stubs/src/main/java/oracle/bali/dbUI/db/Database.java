/* Stand-in for the maker's database UI library (not available): a database as a list of schemas. */
package oracle.bali.dbUI.db;

/**
 * A database: a list of named schemas, each created on first use.
 */
public abstract class Database
{
  public abstract int getSchemaCount();

  public abstract String getSchemaName(int index);

  /**
   * Returns the schema with the given index, creating it on first use.
   */
  public Schema getSchema(int index)
  {
    if (m_schemas == null || m_schemas.length != getSchemaCount())
      m_schemas = new Schema[getSchemaCount()];
    if (m_schemas[index] == null)
      m_schemas[index] = createSchema(index);
    return m_schemas[index];
  }

  protected abstract Schema createSchema(int index);

  private Schema[] m_schemas;
}
