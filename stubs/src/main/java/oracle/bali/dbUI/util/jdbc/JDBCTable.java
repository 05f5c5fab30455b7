/* Stand-in for the maker's database UI library (not available): a table whose columns come from JDBC metadata. */
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;

/**
 * A table, view or synonym of a schema; its columns are read from DatabaseMetaData in
 * their defined order. A name that is not found has no columns.
 */
public class JDBCTable extends Table
{
  public JDBCTable(Connection connection, JDBCSchema schema, String name)
  {
    super(schema, name);
    m_connection = connection;
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  protected Column[] createColumns()
  {
    ArrayList columns = new ArrayList();
    try
    {
      DatabaseMetaData md = m_connection.getMetaData();
      Schema schema = getSchema();
      ResultSet rs = md.getColumns(null, JDBCSchema._escape(md, schema.getName()),
                                   JDBCSchema._escape(md, getName()), "%");
      try
      {
        while (rs.next())
        {
          columns.add(new Column(this, rs.getString("COLUMN_NAME"),
                                 getJavaType(rs.getInt("DATA_TYPE"))));
        }
      }
      finally
      {
        rs.close();
      }
    }
    catch (SQLException e)
    {
      columns.clear();
    }
    return (Column[])columns.toArray(new Column[columns.size()]);
  }

  /**
   * The Java class that values of a java.sql.Types type are read as.
   */
  public static Class getJavaType(int sqlType)
  {
    switch (sqlType)
    {
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
      case Types.NCHAR:
      case Types.NVARCHAR:
      case Types.LONGNVARCHAR:
      case Types.CLOB:
      case Types.NCLOB:
        return String.class;
      case Types.NUMERIC:
      case Types.DECIMAL:
        return java.math.BigDecimal.class;
      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:
        return Integer.class;
      case Types.BIGINT:
        return Long.class;
      case Types.REAL:
        return Float.class;
      case Types.FLOAT:
      case Types.DOUBLE:
        return Double.class;
      case Types.BIT:
      case Types.BOOLEAN:
        return Boolean.class;
      case Types.DATE:
        return java.sql.Date.class;
      case Types.TIME:
        return java.sql.Time.class;
      case Types.TIMESTAMP:
      case Types.TIMESTAMP_WITH_TIMEZONE:
        return java.sql.Timestamp.class;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
      case Types.BLOB:
        return byte[].class;
      default:
        return Object.class;
    }
  }

  private Connection m_connection;
}
