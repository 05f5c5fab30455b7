/*
 * Tests the query window over a frame started by FrameFixture, with a PRODUCT_DIM table added
 * first. One test opens the window from the frame's Tools item and runs SQL queries, a describe,
 * and engine commands that make a workspace and a dimension; the other runs QueryDialog.main on
 * its own thread against a new database folder and checks that closing the window ends the program
 * with status 0. Both go through run, which enters a command and reads the result grid and the
 * message label.
 */
package oracle.olap.awm.querydialog;

import static oracle.olap.awm.app.FrameFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.FrameFixture;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The query window: SQL and engine commands typed into it from the frame's hidden Tools item,
 * and the window on its own (QueryDialog.main).
 */
@Timeout(300)
class QueryDialogTest
{
  @TempDir
  static File s_dir;
  /**
   * The preference's value before the tests, put back by close.
   */
  private static String s_worksheet2;

  @BeforeAll
  static void frame() throws Exception
  {
    s_worksheet2 = PreferencesManager.getInstance().getPreference("_aw.worksheet2");
    // Set before FrameFixture.start, so the frame is built with it on.
    PreferencesManager.getInstance().setPreference("_aw.worksheet2", "Y");
    FrameFixture.start(s_dir);
    sql("CREATE TABLE PRODUCT_DIM (PRODUCT_ID VARCHAR2(10), PRODUCT_NAME VARCHAR2(30), PRICE NUMBER)",
        "INSERT INTO PRODUCT_DIM VALUES ('P1', 'Pens', 100), ('P2', 'Paper', 2.5)");
  }

  @AfterAll
  static void close() throws Exception
  {
    FrameFixture.stop();
    PreferencesManager.getInstance().setPreference("_aw.worksheet2", s_worksheet2);
  }

  /** Types the command and presses Return; gives the table's rows and the message above them. */
  private static List<String> run(QueryDialog dialog, String command)
  {
    JTextField field = find(dialog, JTextField.class);
    onEdt(() -> {
      field.setText(command);
      // Both steps run on the event thread; the field receives a KEY_TYPED event carrying '\n'
      // directly through dispatchEvent.
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
    });
    settle();
    TwoDModel model = find(dialog, SpreadTable.class).getGrid().getModel();
    List<String> rows = new ArrayList<String>();
    // Cells are read column first, rows joined by '|', and the label text is added last;
    // product_dim gives "P1|Pens|100", "P2|Paper|2.5", then "2 rows fetched. in 0 seconds".
    for (int r = 0; r < model.getRowCount(); r++)
    {
      StringBuilder row = new StringBuilder();
      for (int c = 0; c < model.getColumnCount(); c++)
        row.append(c == 0 ? "" : "|").append(model.getData(c, r));
      rows.add(row.toString());
    }
    rows.add(find(dialog, JLabel.class).getText());
    return rows;
  }

  @Test
  void sqlAndEngineCommandsFromTheToolsMenu()
  {
    JMenuItem item = (JMenuItem)field(AwmFrame.getInstance(), "menuToolsWorksheet2");
    // A non-null parent shows the item is attached to a menu.
    assertNotNull(item.getParent(), "the item is in the Tools menu");
    BaseNode database = database();
    // The database node is selected on the event thread before the item is clicked.
    onEdt(() -> navigator().setSelectedNode(database));
    QueryDialog dialog = open(QueryDialog.class, () -> item.doClick());
    assertEquals("Worksheet2", dialog.getTitle());

    assertEquals(List.of("P1|Pens|100", "P2|Paper|2.5", "2 rows fetched. in 0 seconds"), run(dialog, "select * from product_dim order by 1"));
    List<String> columns = run(dialog, "describe product_dim");
    assertTrue(columns.get(1).startsWith("SCOTT|PRODUCT_DIM|PRODUCT_NAME|VARCHAR2|30|"), columns.toString());
    run(dialog, "aw create scott.work");
    run(dialog, "define color dimension text");
    run(dialog, "maintain color add 'red' 'blue'");
    // The report's heading and dash line are counted with the two values, giving four rows.
    assertEquals(List.of("COLOR", "----------", "red", "blue", "4 rows fetched. in 0 seconds"), run(dialog, "report color"));
    onEdt(() -> dialog.dismissDialog(false));
    waitClosed(dialog);
    // ERRORS, a FrameFixture list, must stay empty.
    assertEquals(List.of(), ERRORS);
  }

  @Test
  void windowOnItsOwn() throws Exception
  {
    // main connects to the database its code names (a new one, in a folder of the test's) and
    // ends the program when the window is closed
    System.setProperty("standin.db.dir", new File(s_dir, "own").getPath());
    // The look and feel and the security manager are saved so the finally block can restore them.
    LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
    SecurityManager none = System.getSecurityManager();
    Throwable[] ended = new Throwable[1];
    // Allows every permission but turns System.exit into a SecurityException whose message is
    // "exit " plus the status; the thread stores it in ended.
    System.setSecurityManager(new SecurityManager()
      {
        public void checkPermission(Permission permission)
        {
        }

        public void checkExit(int status)
        {
          throw new SecurityException("exit " + status);
        }
      });
    Thread main = new Thread(() -> {
      try
      {
        QueryDialog.main(new String[0]);
      }
      catch (Throwable t)
      {
        ended[0] = t;
      }
    });
    try
    {
      QueryDialog dialog = open(QueryDialog.class, main::start);
      assertEquals("Mule Query tool (SQL and OLAP DML) by dev@tools.example", dialog.getTitle());
      assertEquals(List.of("XADEMO", "1 rows fetched. in 0 seconds"), run(dialog, "select user from dual"));
      assertEquals(List.of("3", "1 rows fetched. in 0 seconds"), run(dialog, "show 1 + 2"));
      // The dialog's private connection is read before dismissing it and closed once the program
      // has ended.
      java.sql.Connection own = (java.sql.Connection)field(dialog, "m_connection");
      onEdt(() -> dialog.dismissDialog(false));
      // Waits up to 60 s for main's thread; if main returned without calling exit, ended[0] stays
      // null and getMessage throws NullPointerException.
      main.join(60000);
      assertEquals("exit 0", ended[0].getMessage());
      own.close();
    }
    finally
    {
      System.setSecurityManager(none);
      UIManager.setLookAndFeel(lookAndFeel);
      // Points the database property back at the temporary folder's "db" folder.
      System.setProperty("standin.db.dir", new File(s_dir, "db").getPath());
    }
  }
}
