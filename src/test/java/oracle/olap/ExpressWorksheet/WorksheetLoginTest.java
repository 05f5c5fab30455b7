/*
 * Starts the worksheet with no calling frame and no connection, and drives its login as a user
 * does. A wrong password raises an ORA-01017 error dialog, and dismissing it returns to the
 * still-open login dialog. The right password connects, puts the connection into the frame title,
 * runs a command and stores the user name in Preferences. Disconnecting after confirmation empties
 * the title and enables Connect again, and a cancelled login leaves the worksheet disconnected.
 * The database is made once, before the test, by opening and closing one connection.
 */
package oracle.olap.ExpressWorksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.jdbc.driver.OracleDriver;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The worksheet started on its own, without a login: the user connects through the login
 * dialog and disconnects.
 */
class WorksheetLoginTest
{
  /**
   * Shared by the class; the database lives here for the whole run.
   */
  @TempDir
  static File s_dir;

  @BeforeAll
  static void makeTheDatabase() throws Exception
  {
    // Must be set before the first connection, which creates the database in this folder.
    System.setProperty("standin.db.dir", s_dir.getPath());
    DriverManager.registerDriver(new OracleDriver());
    try (Connection c = DriverManager.getConnection("jdbc:oracle:oci8:@" + WorksheetDriver.SERVICE,
        WorksheetDriver.USER, WorksheetDriver.PASSWORD))
    {
      // the database and its owner exist from now on
    }
  }

  @AfterAll
  static void end()
  {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  @Test
  void connectsThroughTheLoginDialogAndDisconnects()
  {
    // The cast picks the constructor taking a Frame, given null for a worksheet with no caller.
    WorksheetDriver wks = WorksheetDriver.launch(new WKSMgr((Frame)null));
    assertFalse(wks.m_frontEnd.isConnected());

    // The menu choice runs without waiting because it opens a modal dialog, which the test must go
    // on to find.
    WorksheetDriver.chooseLater(wks.m_frame, "File", "Connect...");
    DatabaseAuthDialog login = (DatabaseAuthDialog)WorksheetDriver.waitForDialog("Login to Database");
    // The dialog's fields are filled on the event thread; the password is wrong on purpose.
    WorksheetDriver.onEdt(() -> {
      login.m_userID.setText(WorksheetDriver.USER);
      login.m_password.setText("wrong");
      login.m_service.setText(WorksheetDriver.SERVICE);
    });
    // Pressed later for the same reason as the menu choice: the press leads to another modal
    // dialog.
    WorksheetDriver.pressLater(login, "OK");
    Window error = WorksheetDriver.waitForDialog("ORA-01017");
    WorksheetDriver.press(error, "OK");
    // A failed login keeps the login dialog showing so the user can try again.
    WorksheetDriver.waitUntil(() -> login.isShowing() && !error.isShowing());

    WorksheetDriver.onEdt(() -> login.m_password.setText(WorksheetDriver.PASSWORD));
    WorksheetDriver.pressLater(login, "OK");
    // Both the connection and the new frame title are awaited, since the title is set after
    // connecting.
    WorksheetDriver.waitUntil(() -> wks.m_frontEnd.isConnected()
        && wks.m_frame.getTitle().equals("Oracle OLAP Worksheet - 10.2.0.1.0 - Connected to orcl"));
    // The output echoes the command on its own line, followed by its result, 42.
    assertTrue(wks.run("show 40+2").contains("show 40+2\n42"));
    // A successful login records the user name in the Preferences singleton.
    assertEquals(WorksheetDriver.USER, Preferences.getInstance().getUserName());

    WorksheetDriver.chooseLater(wks.m_frame, "File", "Disconnect");
    WorksheetDriver.press(WorksheetDriver.waitForDialog("Disconnect from server ?"), "Yes");
    WorksheetDriver.waitUntil(() -> !wks.m_frontEnd.isConnected());
    // After disconnecting, the title is emptied rather than kept with a "disconnected" text.
    assertEquals("", wks.m_frame.getTitle());
    assertTrue(WorksheetDriver.item(wks.m_frame, "File", "Connect...").isEnabled());

    // a login given up leaves the worksheet disconnected
    WorksheetDriver.chooseLater(wks.m_frame, "File", "Connect...");
    WorksheetDriver.press(WorksheetDriver.waitForDialog("Login to Database"), "Cancel");
    // The wait is on the dialog object found at the first login.
    WorksheetDriver.waitUntil(() -> !login.isShowing());
    assertFalse(wks.m_frontEnd.isConnected());
  }
}
