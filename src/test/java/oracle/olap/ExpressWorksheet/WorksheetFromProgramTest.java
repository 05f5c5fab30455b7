/*
 * Opens the worksheet the way a calling program does: the program's own JDBC connection, a service
 * string and an OLAP DML command are handed to a new WKSMgr before launch, and the command opens
 * the program editor. The test first creates a workspace and a program through dbms_aw on that
 * connection. It then quits the editor, closes the worksheet, and expects the caller's worksheet
 * field to be cleared while the connection stays open. A second launch on the same caller and
 * connection checks that reopening works, and closes through the File menu instead of a window
 * event.
 */
package oracle.olap.ExpressWorksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.jdbc.driver.OracleDriver;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The worksheet as the main program opens it: with the program's connection and a command to
 * run, closing back into the program.
 */
class WorksheetFromProgramTest
{
  /**
   * One folder for the class; the test points the database folder property at it, so each run
   * starts with a fresh database.
   */
  @TempDir
  static File s_dir;

  /** The calling program's frame, told when the worksheet goes. */
  public static class CallingFrame extends Frame
  {
    /**
     * Set by launch before the worksheet opens; the test expects it to be null again after each
     * close.
     */
    WKSMgr m_worksheet;

    public void setWorksheet(WKSMgr worksheet)
    {
      m_worksheet = worksheet;
    }
  }

  /** Opens the worksheet as the main program does. */
  private static WKSMgr launch(CallingFrame caller, Connection conn)
  {
    WKSMgr wks = new WKSMgr(caller);
    caller.m_worksheet = wks;
    // Connection, service and command are all set before launch, which runs on the event thread
    // and uses them.
    wks.setConnection(conn);
    wks.setService(WorksheetDriver.USER + "@" + WorksheetDriver.SERVICE);
    wks.setCommandToExecute("edit program greet");
    WorksheetDriver.onEdt(() -> wks.launch());
    return wks;
  }

  @AfterAll
  static void end()
  {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  @Test
  void runsTheGivenCommandOnTheGivenConnectionAndClosesIntoTheCaller() throws Exception
  {
    // The database folder is named before the first connection is opened.
    System.setProperty("standin.db.dir", s_dir.getPath());
    DriverManager.registerDriver(new OracleDriver());
    Connection conn = DriverManager.getConnection("jdbc:oracle:oci8:@" + WorksheetDriver.SERVICE,
        WorksheetDriver.USER, WorksheetDriver.PASSWORD);
    try (CallableStatement cs = conn.prepareCall("{call dbms_aw.execute(?)}"))
    {
      // Lines are joined by newlines: create workspace prog, define program greet, then its body
      // between program and end, which the editor is later expected to show as exactly "show
      // 'hi'".
      cs.setString(1, "aw create prog\ndefine greet program\nconsider greet\nprogram\nshow 'hi'\nend");
      cs.execute();
    }

    CallingFrame caller = new CallingFrame();
    WKSMgr wks = launch(caller, conn);
    // The window opened by the command "edit program greet" is found by its title.
    Frame editor = (Frame)WorksheetDriver.waitForFrame("Program greet");
    assertEquals("show 'hi'", WorksheetDriver.onEdt(() -> WorksheetDriver.find(editor, SPLEditor.class, null).getText()));
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Quit").activate());
    // closing the window tells the caller, so it can open the worksheet again
    WorksheetDriver.onEdt(() -> wks.getFrame().dispatchEvent(new WindowEvent(wks.getFrame(), WindowEvent.WINDOW_CLOSING)));
    // The frame is expected to be disposed, and the connection left open because it belongs to the
    // caller.
    assertFalse(wks.getFrame().isDisplayable());
    assertNull(caller.m_worksheet);
    assertFalse(conn.isClosed());

    // A second launch with the same caller and still-open connection must work after the first
    // close.
    WKSMgr again = launch(caller, conn);
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(WorksheetDriver.waitForFrame("Program greet"), "File", "Quit").activate());
    // The container holding the Close item is expected to hold that item alone, so its only
    // component is the Close item, activated next.
    Component[] file = WorksheetDriver.item(again.getFrame(), "File", "Close").getParent().getComponents();
    assertEquals(1, file.length);
    WorksheetDriver.onEdt(() -> ((LWMenuItem)file[0]).activate());
    assertFalse(again.getFrame().isDisplayable());
    assertNull(caller.m_worksheet);
    assertFalse(conn.isClosed());
    // The worksheet leaves the connection open, so the test closes it itself.
    conn.close();
  }
}
