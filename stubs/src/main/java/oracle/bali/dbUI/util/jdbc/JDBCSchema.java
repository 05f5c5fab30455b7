/* Stand-in for the maker's database UI library (not available): a schema read through JDBC metadata. */
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.bali.dbUI.db.Database;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;

/**
 * A schema whose tables, views and synonyms are listed from the connection's
 * DatabaseMetaData, each list read on first use.
 */
public class JDBCSchema implements Schema
{
  public JDBCSchema(Connection connection, Database database, String name)
  {
    m_connection = connection;
    m_database = database;
    m_name = name;
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public Database getDatabase()
  {
    return m_database;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }

  public int getTableCount()
  {
    return _getTableNames().length;
  }

  public String getTableName(int index)
  {
    return _getTableNames()[index];
  }

  public Table getTable(int index)
  {
    if (m_tables == null)
      m_tables = new Table[getTableCount()];
    if (m_tables[index] == null)
      m_tables[index] = new JDBCTable(m_connection, this, getTableName(index));
    return m_tables[index];
  }

  public int getViewCount()
  {
    String[] names = _getViewNames();
    return (names == null) ? 0 : names.length;
  }

  public String getViewName(int index)
  {
    return _getViewNames()[index];
  }

  public String getViewDisplayName(int index, Locale locale)
  {
    return getViewName(index);
  }

  public Table getView(int index)
  {
    if (m_views == null)
      m_views = new Table[getViewCount()];
    if (m_views[index] == null)
      m_views[index] = createView(index);
    return m_views[index];
  }

  public int getSynonymCount()
  {
    String[] names = _getSynonymNames();
    return (names == null) ? 0 : names.length;
  }

  public String getSynonymName(int index)
  {
    return _getSynonymNames()[index];
  }

  public String getSynonymDisplayName(int index, Locale locale)
  {
    return getSynonymName(index);
  }

  public Table getSynonym(int index)
  {
    if (m_synonyms == null)
      m_synonyms = new Table[getSynonymCount()];
    if (m_synonyms[index] == null)
      m_synonyms[index] = createSynonym(index);
    return m_synonyms[index];
  }

  protected Table createView(int index)
  {
    return new JDBCTable(m_connection, this, getViewName(index));
  }

  protected Table createSynonym(int index)
  {
    return new JDBCTable(m_connection, this, getSynonymName(index));
  }

  protected String[] createViewNames()
  {
    return _readNames(VIEW);
  }

  protected String[] createSynonymNames()
  {
    return _readNames(SYNONYM);
  }

  /**
   * Names of the schema's objects of one kind, in name order; an empty list when the
   * metadata cannot be read.
   */
  private String[] _readNames(int kind)
  {
    ArrayList names = new ArrayList();
    try
    {
      DatabaseMetaData md = m_connection.getMetaData();
      ResultSet rs = md.getTables(null, _escape(md, m_name), "%", null);
      try
      {
        while (rs.next())
        {
          if (_kind(rs.getString("TABLE_TYPE")) == kind)
            names.add(rs.getString("TABLE_NAME"));
        }
      }
      finally
      {
        rs.close();
      }
    }
    catch (SQLException e)
    {
      names.clear();
    }
    java.util.Collections.sort(names);
    return (String[])names.toArray(new String[names.size()]);
  }

  private static int _kind(String type)
  {
    String t = (type == null) ? "" : type.toUpperCase(Locale.ROOT);
    if (t.indexOf("SYNONYM") >= 0)
      return SYNONYM;
    if (t.indexOf("VIEW") >= 0)
      return VIEW;
    if (t.equals("TABLE") || t.equals("BASE TABLE"))
      return TABLE;
    return -1;
  }

  static String _escape(DatabaseMetaData md, String name) throws SQLException
  {
    String esc = md.getSearchStringEscape();
    if (name == null || esc == null || esc.length() == 0)
      return name;
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (c == '_' || c == '%' || esc.indexOf(c) >= 0)
        b.append(esc);
      b.append(c);
    }
    return b.toString();
  }

  private String[] _getTableNames()
  {
    if (m_tableNames == null)
      m_tableNames = _readNames(TABLE);
    return m_tableNames;
  }

  private String[] _getViewNames()
  {
    if (m_viewNames == null)
      m_viewNames = createViewNames();
    return m_viewNames;
  }

  private String[] _getSynonymNames()
  {
    if (m_synonymNames == null)
      m_synonymNames = createSynonymNames();
    return m_synonymNames;
  }

  private static final int TABLE = 0;
  private static final int VIEW = 1;
  private static final int SYNONYM = 2;

  private Connection m_connection;
  private Database m_database;
  private String m_name;
  private String[] m_tableNames;
  private String[] m_viewNames;
  private String[] m_synonymNames;
  private Table[] m_tables;
  private Table[] m_views;
  private Table[] m_synonyms;
}
