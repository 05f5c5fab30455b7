/* Stand-in for the maker's database UI library (not available): a schema of a database. */
package oracle.bali.dbUI.db;

/**
 * A schema: a named list of tables.
 */
public interface Schema
{
  public String getName();

  public Database getDatabase();

  public int getTableCount();

  public String getTableName(int index);

  public Table getTable(int index);
}
