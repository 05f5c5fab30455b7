/* Stand-in for the database server's OLAP catalog (not available): parameterised statements for the catalog's own code. */
package standin.catalog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.server.OraErrors;

/**
 * Runs the catalog's statements with their values as parameters, and builds the few texts that
 * must name tables and columns (quoted identifiers).
 */
final class Sql
{
  /**
   * The rows of a query, each as an array of column values.
   */
  static List<Object[]> rows(Connection conn, String sql, Object... params) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(sql);
    try
    {
      bind(ps, params);
      ResultSet rs = ps.executeQuery();
      int columns = rs.getMetaData().getColumnCount();
      List<Object[]> rows = new ArrayList<Object[]>();
      while (rs.next())
      {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++)
        {
          row[i] = rs.getObject(i + 1);
        }
        rows.add(row);
      }
      return rows;
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * The first column of every row as text.
   */
  static List<String> column(Connection conn, String sql, Object... params) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    for (Object[] row : rows(conn, sql, params))
    {
      values.add(row[0] == null ? null : row[0].toString());
    }
    return values;
  }

  /**
   * The first column of the first row as text, or null when there is no row.
   */
  static String value(Connection conn, String sql, Object... params) throws SQLException
  {
    List<String> values = column(conn, sql, params);
    return values.isEmpty() ? null : values.get(0);
  }

  static boolean exists(Connection conn, String sql, Object... params) throws SQLException
  {
    return !rows(conn, sql, params).isEmpty();
  }

  static int update(Connection conn, String sql, Object... params) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(sql);
    try
    {
      bind(ps, params);
      return ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
  }

  static void execute(Connection conn, String... statements) throws SQLException
  {
    Statement st = conn.createStatement();
    try
    {
      for (String sql : statements)
      {
        st.execute(sql);
      }
    }
    finally
    {
      st.close();
    }
  }

  private static void bind(PreparedStatement ps, Object[] params) throws SQLException
  {
    for (int i = 0; i < params.length; i++)
    {
      ps.setObject(i + 1, params[i]);
    }
  }

  /**
   * A name as the catalog keeps it: trimmed and in upper case (null stays null).
   */
  static String name(String name)
  {
    return name == null ? null : name.trim().toUpperCase(Locale.ENGLISH);
  }

  /**
   * A table or column name in double quotes, as it is kept (upper case).
   */
  static String ident(String name)
  {
    return "\"" + name(name).replace("\"", "\"\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   * OWNER.TABLE with both parts quoted.
   */
  static String table(String owner, String table)
  {
    return ident(owner) + "." + ident(table); //$NON-NLS-1$
  }

  /**
   * A text literal for a generated script.
   */
  static String literal(String text)
  {
    return text == null ? "NULL" : "'" + text.replace("'", "''") + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  }

  /**
   * The error a catalog routine raises.
   */
  static SQLException error(int code, String text)
  {
    return OraErrors.error(code, text);
  }

  private Sql()
  {
  }
}
