/* Stand-in for the maker's database UI library (not available): the database behind a JDBC connection. */
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.bali.dbUI.db.Database;
import oracle.bali.dbUI.db.Schema;

/**
 * The database of a JDBC connection, showing one schema: the connected user's.
 */
public class JDBCDatabase extends Database
{
  public JDBCDatabase(Connection connection)
  {
    m_connection = connection;
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public int getSchemaCount()
  {
    return _getUserName() == null ? 0 : 1;
  }

  public String getSchemaName(int index)
  {
    if (index != 0 || _getUserName() == null)
      throw new IndexOutOfBoundsException(String.valueOf(index));
    return _getUserName();
  }

  protected Schema createSchema(int index)
  {
    return new JDBCSchema(m_connection, this, getSchemaName(index));
  }

  private String _getUserName()
  {
    if (m_userName == null)
    {
      try
      {
        String user = m_connection.getMetaData().getUserName();
        m_userName = (user == null) ? null : user.toUpperCase();
      }
      catch (SQLException e)
      {
        m_userName = null;
      }
    }
    return m_userName;
  }

  private Connection m_connection;
  private String m_userName;
}
