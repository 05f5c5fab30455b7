package oracle.olap.awm.util.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.CLOB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The connect job and the SQL and PL/SQL calls the program makes (the way ConnectionManager,
 * SQLWrapper, PLSQLWrapper and the worksheet make them) against the stand-in database in a
 * temporary folder.
 */
class DatabaseTest
{
  @TempDir
  static File s_dir;

  @BeforeAll
  static void useTemporaryDatabaseFolder()
  {
    System.setProperty("standin.db.dir", s_dir.getPath());
  }

  /** Connects as ConnectionManager.connect does, with the service as a user types it. */
  private static Connection connect(String user, String password, String service) throws SQLException
  {
    ConnectionDetails details = new ConnectionDetails(user, password, service);
    DriverManager.registerDriver(new OracleDriver());
    Connection conn = DriverManager.getConnection(details.getUrl(), details.getUsername(), details.getPassword());
    conn.setAutoCommit(false);
    return conn;
  }

  /** Runs a statement as SQLWrapper does: prepared, bound, a query read back as text. */
  private static String sql(Connection conn, String sql, Object... binds) throws SQLException
  {
    OraclePreparedStatement ps = (OraclePreparedStatement) conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < binds.length; i++)
      {
        ps.setObject(i + 1, binds[i]);
      }
      if (!sql.startsWith("SELECT"))
      {
        return String.valueOf(ps.executeUpdate());
      }
      OracleResultSet rs = (OracleResultSet) ps.executeQuery();
      StringBuilder values = new StringBuilder();
      while (rs.next())
      {
        values.append(values.length() == 0 ? "" : ",").append(rs.getString(1));
      }
      return values.toString();
    }
    finally
    {
      ps.close();
    }
  }

  /** Calls a procedure as PLSQLWrapper does. */
  private static void call(Connection conn, String procedure, String argument) throws SQLException
  {
    OracleCallableStatement cs = (OracleCallableStatement) conn.prepareCall("{call " + procedure + "(?)}");
    cs.setString(1, argument);
    cs.execute();
    cs.close();
  }

  /** Reads DBMS_OUTPUT as PLSQLWrapper.getDbmsOutput does. */
  private static String dbmsOutput(Connection conn) throws SQLException
  {
    StringBuilder lines = new StringBuilder();
    while (true)
    {
      OracleCallableStatement cs = (OracleCallableStatement) conn.prepareCall("{call dbms_output.get_line(?,?)}");
      cs.registerOutParameter(1, Types.VARCHAR);
      cs.registerOutParameter(2, Types.INTEGER);
      cs.execute();
      String line = cs.getString(1);
      int status = cs.getInt(2);
      cs.close();
      if (status != 0)
      {
        return lines.toString();
      }
      lines.append(line).append("\n");
    }
  }

  @Test
  void rowsKeptAcrossSessionsAndRestartAndListedInTheDictionary() throws SQLException
  {
    Connection first = connect("awm", "secret", "localhost:1521:orcl");
    sql(first, "CREATE TABLE sales (id NUMBER(10), region VARCHAR2(20))");
    sql(first, "INSERT INTO sales VALUES (?, ?)", 1, "North");
    sql(first, "INSERT INTO sales VALUES (?, ?)", 2, "South");
    first.commit();

    Connection second = connect("AWM", "secret", "ORCL");
    assertEquals("North,South", sql(second, "SELECT region FROM sales ORDER BY id"));
    assertEquals("AWM", sql(second, "SELECT owner FROM all_tables WHERE table_name = ?", "SALES"));
    assertEquals("ID,REGION", sql(second, "SELECT column_name FROM all_tab_columns WHERE owner = ? AND table_name = 'SALES'", "AWM"));
    first.close();
    second.close();
    // With its last session gone the database is shut (its lock file removed).
    assertFalse(new File(s_dir, "orcl.lock.db").exists());

    Connection restarted = connect("awm", "secret", "otherhost:1521:orcl");
    assertEquals("North,South", sql(restarted, "SELECT region FROM sales ORDER BY id"));
    restarted.close();
  }

  @Test
  void loginAndMissingTableErrorsCarryTheServersNumbers() throws SQLException
  {
    connect("owner", "right", "errors").close();
    SQLException wrong = assertThrows(SQLException.class, () -> connect("owner", "wrong", "errors"));
    assertEquals(1017, wrong.getErrorCode());
    assertEquals("ORA-01017: invalid username/password; logon denied", wrong.getMessage());
    assertEquals(1017, assertThrows(SQLException.class, () -> connect("nobody", "right", "errors")).getErrorCode());

    Connection conn = connect("owner", "right", "errors");
    SQLException missing = assertThrows(SQLException.class, () -> sql(conn, "SELECT * FROM no_such_table"));
    assertEquals(942, missing.getErrorCode());
    assertEquals("ORA-00942: table or view does not exist", missing.getMessage());
    conn.close();
  }

  @Test
  void dbmsOutputLinesAreReadBackPerSession() throws SQLException
  {
    Connection conn = connect("awm", "secret", "output");
    Connection other = connect("awm", "secret", "output");
    sql(conn, "call dbms_output.enable()");
    call(conn, "dbms_output.put_line", "line one");
    call(conn, "dbms_output.put_line", "line two");
    assertEquals("", dbmsOutput(other));
    assertEquals("line one\nline two\n", dbmsOutput(conn));
    assertEquals("", dbmsOutput(conn));

    // An error raised in stored code reads as the server's, with its stack line.
    sql(conn, "call dbms_output.enable(5)");
    SQLException overflow = assertThrows(SQLException.class, () -> call(conn, "dbms_output.put_line", "too long"));
    assertEquals(20000, overflow.getErrorCode());
    assertEquals("ORA-20000: ORU-10027: buffer overflow, limit of 5 bytes\nORA-06512: at line 1", overflow.getMessage());
    conn.close();
    other.close();
  }

  @Test
  void oracleOnlyFormsOfTheProgramRun() throws Exception
  {
    Connection conn = connect("awm", "secret", "forms");
    sql(conn, "CREATE TABLE lvl (name VARCHAR2(10), dim VARCHAR2(10))");
    sql(conn, "CREATE TABLE keycol (lvl VARCHAR2(10), col VARCHAR2(10), note CLOB)");
    sql(conn, "INSERT INTO lvl VALUES ('A', 'D')");
    sql(conn, "INSERT INTO lvl VALUES ('B', 'D')");
    sql(conn, "INSERT INTO keycol VALUES ('A', 'C1', 'first note')");
    sql(conn, "INSERT INTO keycol VALUES ('A', 'C1', 'first note')");
    // An outer join written with (+) and SELECT UNIQUE, as olapcatalog.LevelBO sends them.
    assertEquals("C1,null", sql(conn, "SELECT unique k.col col, l.name from lvl l, keycol k "
        + "where l.dim = ? and l.name = k.lvl(+) order by l.name", "D"));

    // A CLOB column read the way JDBCUtils.readClob reads the engine's output.
    OracleResultSet rs = (OracleResultSet) conn.createStatement().executeQuery("SELECT note FROM keycol");
    rs.next();
    CLOB note = rs.getCLOB(1);
    rs.getStatement().close();
    char[] chars = new char[note.getBufferSize()];
    assertEquals("first note", new String(chars, 0, note.getCharacterStream().read(chars)));

    // A temporary CLOB into an anonymous block and a value out of it, the way the worksheet's editor saves.
    CLOB text = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
    Writer out = text.getCharacterOutputStream();
    out.write("twelve chars");
    out.close();
    OracleCallableStatement call = (OracleCallableStatement) conn.prepareCall("begin ? := dbms_lob.getlength(?); end;");
    call.registerOutParameter(1, Types.INTEGER);
    call.setCLOB(2, text);
    call.execute();
    text.freeTemporary();
    assertEquals(12, call.getInt(1));
    call.close();
    conn.close();
  }
}
