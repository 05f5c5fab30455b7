package oracle.olap.awm.util.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.connection.ConnectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database jobs through the program's own calls (ConnectionManager.connect as the connect
 * dialog makes it, SQLWrapper.execute) against the stand-in database in a temporary folder. The
 * refused password, DBMS_OUTPUT and the driver's rewriting of the given SQL are run by the
 * program's jobs in StartJobsTest, CatalogTest (validation) and the catalog views.
 */
class DatabaseTest
{
  @TempDir
  static File s_dir;

  @BeforeAll
  static void useTemporaryDatabaseFolder()
  {
    // Set before any test connects, so every database file of this class is created in the
    // temporary folder.
    System.setProperty("standin.db.dir", s_dir.getPath());
  }

  /** Connects as the connect dialog does, with the service as a user types it. */
  private static Connection connect(String service) throws SQLException
  {
    // Each call makes a new session through the manager, as the connect dialog would;
    // getConnectionTemp returns the session just opened.
    ConnectionManager.getInstance().connect(new ConnectionDetails("awm", "secret", service));
    return ConnectionManager.getInstance().getConnectionTemp();
  }

  /** The first column of the query's rows, comma-separated. */
  private static String query(Connection conn, String sql, SQLParam... params) throws SQLException
  {
    SQLParam result = SQLWrapper.execute(conn, sql, params);
    OracleResultSet rs = result.getResultSet();
    StringBuilder values = new StringBuilder();
    while (rs.next())
    {
      // A comma goes only between values; a query with no rows gives "".
      values.append(values.length() == 0 ? "" : ",").append(rs.getString(1));
    }
    result.closeResultSet();
    return values.toString();
  }

  @Test
  void rowsKeptAcrossSessionsAndRestartAndListedInTheDictionary() throws SQLException
  {
    Connection first = connect("localhost:1521:orcl");
    SQLWrapper.execute(first, "CREATE TABLE sales (id NUMBER(10), region VARCHAR2(20))");
    SQLParam[] north = { new SQLParam(1), new SQLParam("North") };
    // For an INSERT, getValue is the update count, 1 for one row.
    assertEquals(Integer.valueOf(1), SQLWrapper.execute(first, "INSERT INTO sales VALUES (?, ?)", north).getValue());
    SQLWrapper.execute(first, "INSERT INTO sales VALUES (?, ?)", new SQLParam[] { new SQLParam(2), new SQLParam("South") });
    SQLWrapper.execute(first, "COMMIT");

    // A bare, upper-case service reaches the same database as localhost:1521:orcl, and it sees the
    // rows that first committed.
    Connection second = connect("ORCL");
    assertEquals("North,South", query(second, "SELECT region FROM sales ORDER BY id"));
    // The owner is the connecting user in upper case; the table name is matched as SALES because
    // it was created unquoted.
    assertEquals("AWM", query(second, "SELECT owner FROM all_tables WHERE table_name = ?", new SQLParam("SALES")));
    first.close();
    second.close();
    // With its last session gone the database is shut (its lock file removed), and opened again.
    assertFalse(new File(s_dir, "orcl.lock.db").exists());
    // Another host with the same SID opens the same folder's database again, so committed rows
    // survive the restart.
    assertEquals("North,South", query(connect("otherhost:1521:orcl"), "SELECT region FROM sales ORDER BY id"));
  }

  @Test
  void missingTableGivesTheServersError() throws SQLException
  {
    Connection conn = connect("localhost:1521:errors");
    SQLException e = assertThrows(SQLException.class, () -> SQLWrapper.execute(conn, "SELECT * FROM no_such_table"));
    // 942 is the number in the message's ORA-00942.
    assertEquals(942, e.getErrorCode());
    assertEquals("ORA-00942: table or view does not exist", e.getMessage());
  }
}
