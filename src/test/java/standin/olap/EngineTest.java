/*
 * These tests open sessions through ConnectionManager and then drive the engine only by passing
 * command strings to AwUtils. They check printed output, or the error code of the SQLException a
 * command throws. Before any test connects, the database and file folders are pointed into a
 * temporary directory for the class. Each test names a service of its own, so each one starts on
 * separate data.
 */
package standin.olap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The engine's jobs through AwUtils, on connections ConnectionManager makes, that the workspace
 * view's, worksheet's and EIF job tests don't reach: a workspace found again after a restart, the
 * attach modes' conflicts the program's attach and detach rest on, and the error text the
 * wizards show for a failed command.
 */
class EngineTest
{
  @TempDir
  static File s_dir;

  @BeforeAll
  static void useTemporaryDatabaseFolder()
  {
    // This is set before any connect, so the database files, including the lock file the restart
    // test checks, are created under the temporary folder.
    System.setProperty("standin.db.dir", new File(s_dir, "db").getPath());
    System.setProperty("standin.files.dir", new File(s_dir, "files").getPath());
  }

  /** A session on the service's database, as the connect dialog makes it. */
  private static Connection connect(String service) throws SQLException
  {
    ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:" + service));
    return ConnectionManager.getInstance().getConnectionTemp();
  }

  @Test
  void workspaceFoundAgainAfterRestart() throws SQLException
  {
    Connection conn = connect("restart");
    AwUtils.executeDML(conn, "aw create sales");
    AwUtils.executeDML(conn, "define time dimension text\nmaintain time add 'Q1' 'Q2'");
    // The update and commit come before the detach; without them the TIME values would not outlast
    // the session.
    AwUtils.executeDML(conn, "update SALES");
    AwUtils.executeDML(conn, "commit");
    AwUtils.executeDML(conn, "aw detach SALES");
    conn.close();
    // With its only session closed, the database leaves no lock file, so the next connect opens it
    // afresh from disk.
    assertFalse(new File(s_dir, "db/restart.lock.db").exists());
    conn = connect("restart");
    AwUtils.executeDML(conn, "aw attach SCOTT.SALES ro");
    assertEquals("TIME\n----------\nQ1\nQ2\n", AwUtils.executeDMLGetOutput(conn, "report time"));
  }

  @Test
  void attachModesConflictAndDetachDropsChanges() throws SQLException
  {
    Connection first = connect("attach");
    Connection second = connect("attach");
    AwUtils.executeDML(first, "aw create sales; update; commit");
    // The first session still holds SALES read-write after creating it, so a second read-write
    // attach fails with 33290.
    assertEquals(33290, assertThrows(SQLException.class, () -> AwUtils.executeDML(second, "aw attach SCOTT.SALES rw")).getErrorCode());
    AwUtils.executeDML(second, "aw attach SCOTT.SALES ro");
    AwUtils.executeDML(first, "aw detach SALES");
    // The second session's read-only attach still blocks an exclusive (rwx) attach.
    assertEquals(33290, assertThrows(SQLException.class, () -> AwUtils.executeDML(first, "aw attach SCOTT.SALES rwx")).getErrorCode());
    AwUtils.executeDML(first, "aw attach SCOTT.SALES multi");
    AwUtils.executeDML(second, "aw detach SALES");
    AwUtils.executeDML(first, "aw detach SALES");
    // The workspace is detached without an update, so the definition of d is dropped, and d is
    // then unknown (34492).
    AwUtils.executeDML(first, "aw attach SCOTT.SALES rwx; define d dimension text; aw detach SCOTT.SALES; aw attach SCOTT.SALES rw");
    assertEquals(34492, assertThrows(SQLException.class, () -> AwUtils.executeDML(first, "describe d")).getErrorCode());
    // detaching what is no longer attached gives the error AwAttachmentManager.detach passes over
    assertEquals(AwUtils.ORA_ERR_WORKSPACE_COULD_NOT_BE_DETACHED,
        assertThrows(SQLException.class, () -> AwUtils.executeDML(second, "aw detach SALES")).getErrorCode());
  }

  @Test
  void badCommandGivesTheErrorTextShown() throws SQLException
  {
    Connection conn = connect("errors");
    AwUtils.executeDMLToInitialise(conn);
    // The valid first command runs, and the second one throws for the whole string.
    SQLException e = assertThrows(SQLException.class, () -> AwUtils.executeDML(conn, "show 1; frobnicate x"));
    assertEquals(34480, e.getErrorCode());
    assertTrue(e.getMessage().startsWith("ORA-34480: FROBNICATE is not a valid command."), e.getMessage());
    // Afterwards the session still reports the last error's text.
    assertEquals("ORA-34480: FROBNICATE is not a valid command.", AwUtils.executeDMLToGetPLSQLErr(conn));
  }
}
