/* Stand-in for the database server's job scheduler (not available): jobs of a user run at their start time in a session of their own, and the ALL_SCHEDULER_* views over them. */
package standin.catalog;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.h2.engine.Database;
import org.h2.engine.SessionLocal;
import org.h2.engine.User;
import org.h2.jdbc.JdbcConnection;
import org.h2.util.NetworkConnectionInfo;

/**
 * A job belongs to the user who submits it and runs, once, at its start time (at once when that
 * has passed) in a new session of that user on the same database. Its action is a PL/SQL block of
 * calls ({@code begin p(..); q(..); end;}) or Java code ({@link Job}). The jobs are kept in
 * OLAPSYS.SCHEDULER$JOB while they wait or run; each run leaves a row in
 * OLAPSYS.SCHEDULER$RUN. Jobs still waiting when the program ends are taken up when the
 * database's server parts are next installed.
 */
public final class Scheduler
{
  /** A job's work done in Java, on the job's own session. */
  public interface Job
  {
    void run(Connection conn) throws SQLException;
  }

  static void install(Connection conn) throws SQLException
  {
    Sql.execute(conn, TABLES);
    for (Object[] job : Sql.rows(conn, "SELECT OWNER, JOB_NAME, JOB_ACTION, START_DATE FROM OLAPSYS.SCHEDULER$JOB" //$NON-NLS-1$
        + " WHERE STATE = 'SCHEDULED'")) //$NON-NLS-1$
    {
      arm(conn, (String) job[0], (String) job[1], (String) job[2], null, (Timestamp) job[3]);
    }
  }

  /**
   * Submits a job of the session's user whose action is a PL/SQL block of calls.
   */
  public static void submit(Connection conn, String name, String action, Timestamp start, String comments)
      throws SQLException
  {
    String owner = conn.getMetaData().getUserName();
    insert(conn, owner, name, action, start, comments);
    arm(conn, owner, Sql.name(name), action, null, start);
  }

  /**
   * Submits a job of the session's user whose action is Java code; {@code description} is what
   * ALL_SCHEDULER_JOBS shows as its action.
   */
  public static void submit(Connection conn, String name, Job job, String description, Timestamp start,
      String comments) throws SQLException
  {
    String owner = conn.getMetaData().getUserName();
    insert(conn, owner, name, description, start, comments);
    arm(conn, owner, Sql.name(name), description, job, start);
  }

  private static void insert(Connection conn, String owner, String name, String action, Timestamp start,
      String comments) throws SQLException
  {
    if (name == null || name.trim().length() == 0)
    {
      throw Sql.error(27451, "JOB_NAME cannot be NULL"); //$NON-NLS-1$
    }
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.SCHEDULER$JOB WHERE OWNER = ? AND JOB_NAME = ?", owner, Sql.name(name))) //$NON-NLS-1$
    {
      throw Sql.error(27477, "\"" + owner + "\".\"" + Sql.name(name) + "\" already exists"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.SCHEDULER$JOB VALUES (?, ?, 'PLSQL_BLOCK', ?, ?, 'TRUE', 'SCHEDULED', ?, NULL)", //$NON-NLS-1$
               owner, Sql.name(name), action, start == null ? new Timestamp(System.currentTimeMillis()) : start, comments);
    // The job must be seen by the session that runs it.
    conn.commit();
  }

  private static void arm(Connection conn, final String owner, final String name, final String action, final Job job,
      Timestamp start) throws SQLException
  {
    final Database db = ((SessionLocal) conn.unwrap(JdbcConnection.class).getSession()).getDatabase();
    long delay = start == null ? 0 : Math.max(0, start.getTime() - System.currentTimeMillis());
    RUNNER.schedule(new Runnable()
    {
      public void run()
      {
        runJob(db, owner, name, action, job);
      }
    }, delay, TimeUnit.MILLISECONDS);
  }

  private static void runJob(Database db, String owner, String name, String action, Job job)
  {
    if (db.isClosing())
    {
      return;
    }
    Connection conn = null;
    try
    {
      conn = open(db, owner);
      conn.setAutoCommit(false);
      Timestamp started = new Timestamp(System.currentTimeMillis());
      Object[] row = Sql.rows(conn, "SELECT START_DATE FROM OLAPSYS.SCHEDULER$JOB WHERE OWNER = ? AND JOB_NAME = ?" //$NON-NLS-1$
          + " AND STATE = 'SCHEDULED'", owner, name).stream().findFirst().orElse(null); //$NON-NLS-1$
      if (row == null)
      {
        return;
      }
      Sql.update(conn, "UPDATE OLAPSYS.SCHEDULER$JOB SET STATE = 'RUNNING', SESSION_ID = ? WHERE OWNER = ? AND JOB_NAME = ?", //$NON-NLS-1$
                 Integer.valueOf(((JdbcConnection) conn).getSession() instanceof SessionLocal
                     ? ((SessionLocal) ((JdbcConnection) conn).getSession()).getId() : 0), owner, name);
      conn.commit();
      String status = "SUCCEEDED"; //$NON-NLS-1$
      Integer error = Integer.valueOf(0);
      String info = null;
      try
      {
        if (job != null)
        {
          job.run(conn);
        }
        else
        {
          runBlock(conn, action);
        }
        conn.commit();
      }
      catch (SQLException | RuntimeException e)
      {
        conn.rollback();
        status = "FAILED"; //$NON-NLS-1$
        error = Integer.valueOf(e instanceof SQLException ? ((SQLException) e).getErrorCode() : 600);
        info = e.getMessage();
      }
      Timestamp ended = new Timestamp(System.currentTimeMillis());
      // RUN_DURATION is kept here as seconds with three decimals (1234 ms gives 1.234), whereas
      // the server's view shows an INTERVAL DAY TO SECOND.
      Sql.update(conn, "INSERT INTO OLAPSYS.SCHEDULER$RUN VALUES (NEXT VALUE FOR OLAPSYS.SCHEDULER$RUN_SEQ, ?, ?, ?, ?, ?," //$NON-NLS-1$
          + " ?, ?, ?, ?)", ended, owner, name, status, error, row[0], started, //$NON-NLS-1$
          java.math.BigDecimal.valueOf(ended.getTime() - started.getTime(), 3), info);
      Sql.update(conn, "DELETE FROM OLAPSYS.SCHEDULER$JOB WHERE OWNER = ? AND JOB_NAME = ?", owner, name); //$NON-NLS-1$
      conn.commit();
    }
    catch (SQLException e)
    {
      // The database went away while the job waited; it stays scheduled for the next start.
    }
    finally
    {
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (SQLException e)
      {
        // Closing a session of a closing database.
      }
    }
  }

  /** Runs each call of a block {@code begin p(..); ...; end;} (or a single call). */
  static void runBlock(Connection conn, String action) throws SQLException
  {
    // Each statement runs as CALL ..., so unlike a real PL/SQL block only procedure calls work
    // here; assignments, IF or DML fail.
    String body = action.trim().replaceAll("(?is)^begin\\s+|\\s*end\\s*;?\\s*$", ""); //$NON-NLS-1$ //$NON-NLS-2$
    Statement st = conn.createStatement();
    try
    {
      for (String call : calls(body))
      {
        st.execute("CALL " + call); //$NON-NLS-1$
      }
    }
    finally
    {
      st.close();
    }
  }

  /** The statements of a block, split at the semicolons outside text literals. */
  private static List<String> calls(String body)
  {
    List<String> calls = new ArrayList<String>();
    StringBuilder current = new StringBuilder();
    boolean quoted = false;
    for (char c : body.toCharArray())
    {
      // A doubled quote flips this twice, so 'a''b;c' stays one literal. Semicolons inside
      // double-quoted names or comments still split the block here, unlike on the server.
      quoted ^= c == '\'';
      if (c == ';' && !quoted)
      {
        calls.add(current.toString().trim());
        current.setLength(0);
      }
      else
      {
        current.append(c);
      }
    }
    calls.add(current.toString().trim());
    calls.removeIf(s -> s.length() == 0 || s.equalsIgnoreCase("null")); //$NON-NLS-1$
    return calls;
  }

  /** A new session of the user on the database, with the user's schema first on its path. */
  private static Connection open(Database db, String owner) throws SQLException
  {
    try
    {
      Method create = Database.class.getDeclaredMethod("createSession", User.class, NetworkConnectionInfo.class); //$NON-NLS-1$
      create.setAccessible(true);
      SessionLocal session = (SessionLocal) create.invoke(db, db.getUser(owner), null);
      Connection conn = new JdbcConnection(session, owner, "jdbc:h2:" + db.getShortName()); //$NON-NLS-1$
      Statement st = conn.createStatement();
      try
      {
        String schema = "\"" + owner.replace("\"", "\"\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        st.execute("SET SCHEMA " + schema); //$NON-NLS-1$
        st.execute("SET SCHEMA_SEARCH_PATH " + schema + ", SYS, PUBLIC"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      finally
      {
        st.close();
      }
      return conn;
    }
    catch (ReflectiveOperationException e)
    {
      throw new SQLException("ORA-27369: job of type PLSQL_BLOCK failed with exit code: " + e, null, 27369, e); //$NON-NLS-1$
    }
  }

  /**
   * Jobs run one at a time on this single thread, so a long job delays later ones past their start
   * time; the server's scheduler runs due jobs in parallel.
   */
  private static final ScheduledExecutorService RUNNER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "standin-scheduler"); //$NON-NLS-1$
    t.setDaemon(true);
    return t;
  });

  private static final String NAME = " VARCHAR2(128)"; //$NON-NLS-1$

  private static final String[] TABLES = {
    "CREATE TABLE IF NOT EXISTS OLAPSYS.SCHEDULER$JOB (OWNER" + NAME + ", JOB_NAME" + NAME + ", JOB_TYPE" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", JOB_ACTION CLOB, START_DATE TIMESTAMP, ENABLED VARCHAR2(5), STATE VARCHAR2(15), COMMENTS VARCHAR2(240)" //$NON-NLS-1$
        + ", SESSION_ID INTEGER, PRIMARY KEY (OWNER, JOB_NAME))", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.SCHEDULER$RUN (LOG_ID BIGINT PRIMARY KEY, LOG_DATE TIMESTAMP, OWNER" + NAME //$NON-NLS-1$
        + ", JOB_NAME" + NAME + ", STATUS VARCHAR2(30), ERROR# INTEGER, REQ_START_DATE TIMESTAMP, ACTUAL_START_DATE TIMESTAMP" //$NON-NLS-1$ //$NON-NLS-2$
        + ", RUN_DURATION NUMBER, ADDITIONAL_INFO VARCHAR2(4000))", //$NON-NLS-1$
    "CREATE SEQUENCE IF NOT EXISTS OLAPSYS.SCHEDULER$RUN_SEQ", //$NON-NLS-1$
    "CREATE OR REPLACE VIEW SYS.ALL_SCHEDULER_JOBS AS SELECT OWNER, JOB_NAME, JOB_TYPE, JOB_ACTION, START_DATE," //$NON-NLS-1$
        + " ENABLED, STATE, COMMENTS FROM OLAPSYS.SCHEDULER$JOB", //$NON-NLS-1$
    "CREATE OR REPLACE VIEW SYS.ALL_SCHEDULER_RUNNING_JOBS AS SELECT OWNER, JOB_NAME, SESSION_ID" //$NON-NLS-1$
        + " FROM OLAPSYS.SCHEDULER$JOB WHERE STATE = 'RUNNING'", //$NON-NLS-1$
    "CREATE OR REPLACE VIEW SYS.ALL_SCHEDULER_JOB_RUN_DETAILS AS SELECT LOG_ID, LOG_DATE, OWNER, JOB_NAME, STATUS," //$NON-NLS-1$
        + " ERROR#, REQ_START_DATE, ACTUAL_START_DATE, RUN_DURATION, ADDITIONAL_INFO FROM OLAPSYS.SCHEDULER$RUN", //$NON-NLS-1$
    "GRANT SELECT, INSERT, UPDATE, DELETE ON OLAPSYS.SCHEDULER$JOB, OLAPSYS.SCHEDULER$RUN TO PUBLIC", //$NON-NLS-1$
    "GRANT SELECT ON SYS.ALL_SCHEDULER_JOBS, SYS.ALL_SCHEDULER_RUNNING_JOBS, SYS.ALL_SCHEDULER_JOB_RUN_DETAILS TO PUBLIC", //$NON-NLS-1$
  };

  private Scheduler()
  {
  }
}
