/* Stand-in for the database server (not available): one embedded H2 database per service name, with its users, dictionary and packages. */
package standin.server;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.jdbc.JdbcConnection;
import org.h2.tools.SimpleResultSet;

/**
 * The stand-in database server. Each service name is one H2 file database (the name in lower
 * case) in the folder named by the system property {@code standin.db.dir}; a second program on
 * the same machine shares it through H2's automatic server. A user is an H2 user with a schema of
 * the same name as its default schema; the first session makes the database with that user as
 * its owner. Packages are H2 schemas holding Java functions ({@link #alias}).
 */
public final class Server
{
  public static final String DB_DIR = "standin.db.dir"; //$NON-NLS-1$
  public static final String FILES_DIR = "standin.files.dir"; //$NON-NLS-1$

  /**
   * Puts the server's parts into a database: the dictionary and the packages. Every part
   * creates its objects so that running it again replaces them. The first session in a program
   * runs this for each database when its user owns the database. A further part adds its
   * installer here, one line each.
   */
  public static void install(Connection conn) throws SQLException
  {
    Dictionary.install(conn);
    DbmsOutput.install(conn);
    DbmsLob.install(conn);
    standin.olap.Engine.install(conn);
    oracle.AWAction.BuildDatabase.install(conn);
    standin.catalog.Catalog.install(conn);
  }

  /**
   * The folder that holds the databases.
   */
  public static File folder()
  {
    String dir = System.getProperty(DB_DIR);
    return dir != null ? new File(dir)
                       : new File(System.getProperty("user.home"), ".awm-standin/db"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * The folder for the files the server reads and writes.
   */
  public static File filesFolder()
  {
    String dir = System.getProperty(FILES_DIR);
    return dir != null ? new File(dir) : new File(folder(), "files"); //$NON-NLS-1$
  }

  /**
   * Opens a session for a user on the database of a service, making the database on first use.
   */
  public static Connection open(String service, String user, String password) throws SQLException
  {
    if (user == null || user.trim().length() == 0)
    {
      throw OraErrors.error(1017, "invalid username/password; logon denied"); //$NON-NLS-1$
    }
    if (password == null || password.length() == 0)
    {
      throw OraErrors.error(1005, "null password given; logon denied"); //$NON-NLS-1$
    }
    File db = new File(folder(), service.toLowerCase(Locale.ENGLISH));
    folder().mkdirs();
    Properties info = new Properties();
    info.put("user", user.trim()); //$NON-NLS-1$
    info.put("password", password == null ? "" : password); //$NON-NLS-1$ //$NON-NLS-2$
    Connection conn;
    try
    {
      // Any service name gets its own database, made on first use with the connecting user as its
      // admin. The server instead refuses a service its listener does not know (ORA-12514).
      conn = new org.h2.Driver().connect("jdbc:h2:file:" + db.getAbsolutePath() //$NON-NLS-1$
          + ";MODE=Oracle;NON_KEYWORDS=VALUE;DEFAULT_NULL_ORDERING=HIGH;AUTO_SERVER=TRUE", info); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      throw OraErrors.toOracle(e);
    }
    try
    {
      setUp(conn, db.getAbsolutePath());
    }
    catch (SQLException e)
    {
      conn.close();
      throw OraErrors.toOracle(e);
    }
    return conn;
  }

  /**
   * Makes the user's schema its default schema, with the dictionary next on the search path.
   */
  private static void setUp(Connection conn, String db) throws SQLException
  {
    String user = conn.getMetaData().getUserName();
    Statement st = conn.createStatement();
    try
    {
      ResultSet rs = st.executeQuery("SELECT IS_ADMIN FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = USER"); //$NON-NLS-1$
      boolean owner = rs.next() && rs.getBoolean(1);
      synchronized (INSTALLED)
      {
        if (owner && !INSTALLED.contains(db))
        {
          install(conn);
          INSTALLED.add(db);
        }
      }
      String schema = quote(user);
      rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = USER"); //$NON-NLS-1$
      boolean hasSchema = rs.next() && rs.getInt(1) > 0;
      if (!hasSchema && owner)
      {
        st.execute("CREATE SCHEMA " + schema + " AUTHORIZATION " + schema); //$NON-NLS-1$ //$NON-NLS-2$
        hasSchema = true;
      }
      if (hasSchema)
      {
        st.execute("SET SCHEMA " + schema); //$NON-NLS-1$
      }
      st.execute("SET SCHEMA_SEARCH_PATH " + (hasSchema ? schema + ", " : "") + "SYS, PUBLIC"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
    finally
    {
      st.close();
    }
  }

  /**
   * Makes {@code pkg.name} call the public static Java method {@code method} of {@code cls} (all
   * its overloads with different argument counts). A first argument of type Connection receives
   * the calling session. A procedure is a void method.
   */
  public static void alias(Connection conn, String pkg, String name, Class<?> cls, String method)
      throws SQLException
  {
    Statement st = conn.createStatement();
    try
    {
      st.execute("CREATE SCHEMA IF NOT EXISTS " + pkg); //$NON-NLS-1$
      st.execute("DROP ALIAS IF EXISTS " + pkg + "." + name); //$NON-NLS-1$ //$NON-NLS-2$
      // Overloads can differ only in argument count here. The server also tells a package's
      // overloads apart by parameter types.
      st.execute("CREATE ALIAS " + pkg + "." + name + " FOR \"" + cls.getName() + "." + method + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    }
    finally
    {
      st.close();
    }
  }

  /**
   * The state of the calling session, by the name a server part keeps it under; it goes with the
   * session. Call it from server-side code, with the Connection the database hands to it.
   */
  public static Map<String, Object> session(Connection conn) throws SQLException
  {
    Object key = conn.unwrap(JdbcConnection.class).getSession();
    synchronized (SESSIONS)
    {
      Map<String, Object> state = SESSIONS.get(key);
      if (state == null)
      {
        state = new ConcurrentHashMap<String, Object>();
        SESSIONS.put(key, state);
      }
      return state;
    }
  }

  /**
   * True while the database calls a routine only to learn the columns of its result; the
   * routine must then do nothing.
   */
  public static boolean columnsOnly(Connection conn) throws SQLException
  {
    return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL()); //$NON-NLS-1$
  }

  /**
   * The result of a procedure with OUT parameters: one row whose column k holds the value of
   * parameter k, since the driver reads OUT parameter k from column k. {@code types} are the
   * java.sql.Types of the parameters.
   */
  public static ResultSet outParams(Connection conn, int[] types, Object... values) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    for (int i = 0; i < types.length; i++)
    {
      rs.addColumn("P" + (i + 1), types[i], 0, 0); //$NON-NLS-1$
    }
    if (!columnsOnly(conn))
    {
      rs.addRow(values);
    }
    return rs;
  }

  /**
   * An identifier in double quotes.
   */
  static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /** Databases whose server parts this program has installed since it started. */
  private static final Set<String> INSTALLED = new HashSet<String>();
  private static final Map<Object, Map<String, Object>> SESSIONS = new WeakHashMap<Object, Map<String, Object>>();

  private Server()
  {
  }
}
