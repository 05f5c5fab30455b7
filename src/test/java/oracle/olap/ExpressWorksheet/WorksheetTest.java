/*
 * Drives one worksheet session through JUnit tests run in @Order sequence, so each test finds the
 * state earlier ones left: workspace wks with dimension d made at launch, table t1 from the
 * scripts, program p from the editor test. start() launches the shared WorksheetDriver once; tests
 * act through its run, type, key and choose helpers and read its output. Options menu entries such
 * as SQL Mode and Execute On Enter are toggles, so a test that chooses one chooses it again, often
 * in finally, to leave DML mode and Enter execution for later tests. exits closes the shared
 * frame, after which the last test launches a second session of its own.
 */
package oracle.olap.ExpressWorksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.Writer;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import oracle.bali.kodiak.CodeEditor;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.sql.CLOB;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The worksheet's jobs, run from its start with the user, password and service on the command
 * line (it connects at once), against the stand-in database in a temporary folder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorksheetTest
{
  /**
   * JUnit supplies one directory for the whole class; start() passes it on and the script tests
   * write their input files into it.
   */
  @TempDir
  static File s_dir;

  /**
   * Shared by every test; it is unusable after exits (Order 14) closes its frame.
   */
  static WorksheetDriver s_wks;

  @BeforeAll
  static void start() throws Exception
  {
    // Set before launch, because launch connects at once.
    System.setProperty("standin.db.dir", s_dir.getPath());
    // Preferences is one shared instance: Enter starts out executing the query and colour coding
    // starts out on, and the tests that toggle either option expect these starting values.
    Preferences.getInstance().setExecuteOnEnter(true);
    Preferences.getInstance().setUseColor(true);
    // The last argument holds commands split on semicolons and run right after connecting; they
    // create d with values a, b and c that later reports print.
    s_wks = WorksheetDriver.launch(new WKSMgr((Frame)null), WorksheetDriver.USER, WorksheetDriver.PASSWORD,
        WorksheetDriver.SERVICE, "aw create wks;define d dimension text;maintain d add 'a' 'b' 'c';");
  }

  @AfterAll
  static void end()
  {
    // Disposes every window still open, including those of the second session made in the last
    // test.
    for (Window w : Window.getWindows())
      w.dispose();
  }

  @Test
  @Order(1)
  void startsConnectedAndRunsTheGivenCommands()
  {
    assertTrue(s_wks.m_frontEnd.isConnected());
    assertEquals("Connected to jdbc:oracle:oci8:@orcl", s_wks.m_frame.getTitle());
    // The output holds each launch command echoed, and an Oracle error would show as ORA- text.
    String out = s_wks.output();
    assertTrue(out.contains("maintain d add 'a' 'b' 'c'"), out);
    assertFalse(out.contains("ORA-"), out);
  }

  @Test
  @Order(2)
  void runsTypedCommands()
  {
    // run echoes the command, then its result: "show 1+2" gives "show 1+2\n3".
    assertTrue(s_wks.run("show 1+2").contains("show 1+2\n3"));
    // The query box is emptied once the command has run.
    assertEquals("", WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.getText()));
    // A trailing "-" continues a command onto the next entry: "show -" then "  4+5" run as one
    // command, echoed as "show 4+5", giving 9.
    s_wks.run("show -");
    assertTrue(s_wks.run("  4+5").contains("show 4+5\n9"));
    // Semicolons split commands except inside quotes: report d lists b among d's values, while
    // 'x;y' stays one string.
    String out = s_wks.run("report d;show 'x;y'");
    assertTrue(out.contains("report d\n") && out.contains("\nb\n") && out.contains("show 'x;y'\nx;y"), out);
    // An unknown command prints an Oracle error but the status bar still reads Ready DML Mode.
    out = s_wks.run("bogus 1");
    assertTrue(out.contains("ORA-34480"), out);
    assertEquals("Ready DML Mode", status());
  }

  @Test
  @Order(3)
  void runsWorksheetCommands()
  {
    // Slash commands get their answer from the worksheet itself; the two memory figures come out
    // with no separator between them.
    assertTrue(s_wks.run("/MEMORY").matches("Memory available: \\d+KTotal memory: \\d+K"));
    assertEquals("Garbage collector called.", s_wks.run("/GC"));
    assertEquals("Dump Messages = TRUE", s_wks.run("/DUMPMESSAGES true"));
    assertTrue(Preferences.getInstance().getDumpMessages());
    // The lower case form is accepted too, and it turns message dumping back off.
    s_wks.run("/dumpmessages false");
    // /LOAD names a class on the class path; an unknown name gives the not-found message instead
    // of an exception.
    assertEquals("Class oracle.olap.ExpressWorksheet.GCCommandHandler loaded successfully.",
        s_wks.run("/LOAD oracle.olap.ExpressWorksheet.GCCommandHandler"));
    assertEquals("Class no.such.Handler not found.", s_wks.run("/load no.such.Handler"));
  }

  @Test
  @Order(4)
  void runsScripts() throws Exception
  {
    File spl = new File(s_dir, "script.inp");
    // The first line starts with a double quote and is a comment, so it never shows; "show 6 * -"
    // continues onto "7" and prints 42.
    Files.writeString(spl.toPath(), "\" a comment\nshow 6 * -\n7\nshow 'done'\n");
    String out = s_wks.run("@" + spl.getPath());
    assertTrue(out.contains("\n42\n") && out.contains("show 'done'\ndone") && !out.contains("comment"), out);
    assertTrue(s_wks.run("@/no/such/file").contains("File /no/such/file does not exist."));

    File sql = new File(s_dir, "script.sql");
    // A SQL script holds one statement per line with no semicolons; t0 is made and dropped, so
    // only t1 with two rows remains.
    Files.writeString(sql.toPath(), "create table t0 (a int)\ncreate table t1 (a int, b varchar(10))\n"
        + "insert into t1 values (1, 'one')\ninsert into t1 values (2, 'two')\ndrop table t0\ncommit\n");
    // Chosen once to enter SQL mode and again at the next choose, before any assert, so a failed
    // assert cannot leave later tests in SQL mode.
    s_wks.choose("Options", "SQL Mode");
    assertEquals("SQL Mode", status());
    out = s_wks.run("@" + sql.getPath());
    s_wks.choose("Options", "SQL Mode");
    assertTrue(out.contains("insert into t1 values (2, 'two')\ninsert executed successfully"), out);
    // Checks through the worksheet's own connection: t1 has 2 rows and T0 no longer exists in
    // all_tables.
    try (Statement st = s_wks.m_frontEnd.getConnection().createStatement();
         ResultSet rs = st.executeQuery("select (select count(*) from t1), (select count(*) from all_tables where table_name = 'T0') from dual"))
    {
      rs.next();
      assertEquals(2, rs.getInt(1));
      assertEquals(0, rs.getInt(2));
    }
  }

  /**
   * Shares Order 4 with runsScripts, whose order relative to this one is not set; it builds its
   * own table t2 and relies on neither's results.
   */
  @Test
  @Order(4)
  void runsSqlScriptStatementsOverSeveralLines() throws Exception
  {
    File sql = new File(s_dir, "lines.sql");
    // "insert into t2" and "values (...)" sit on separate lines and must run as one statement; the
    // row can only have c = 2 if the alter table added column c first.
    Files.writeString(sql.toPath(), "execute dbms_output.put_line('start')\ncreate table t2 (a int, b varchar(10))\n"
        + "alter table t2 add c int\ninsert into t2\nvalues (1, 'one', 2)\ncommit\n");
    s_wks.choose("Options", "SQL Mode");
    String out = s_wks.run("@" + sql.getPath());
    s_wks.choose("Options", "SQL Mode");
    assertFalse(out.contains("ORA-"), out);
    try (Statement st = s_wks.m_frontEnd.getConnection().createStatement();
         ResultSet rs = st.executeQuery("select count(*) from t2 where c = 2"))
    {
      rs.next();
      assertEquals(1, rs.getInt(1));
    }
  }

  @Test
  @Order(5)
  void runsSqlInSqlMode()
  {
    s_wks.choose("Options", "SQL Mode");
    try
    {
      s_wks.run("select a, b from t1 order by a");
      // A select opens its own frame titled with the query; rows are waited for since the grid
      // need not be full when the frame appears.
      JFrame table = (JFrame)WorksheetDriver.waitForFrame("select a, b from t1 order by a");
      JTable grid = WorksheetDriver.find(table.getContentPane(), JTable.class, null);
      WorksheetDriver.waitUntil(() -> grid.getRowCount() == 2);
      // Row 1 is the second row of "order by a", the one with a = 2 and b = 'two'.
      assertEquals("two", grid.getValueAt(1, 1));
      table.dispose();

      // desc prints the object's type and opens a frame listing its columns; column names come
      // back in upper case, B second.
      assertTrue(s_wks.run("desc t1").contains("Object t1 is a TABLE."));
      JFrame columns = (JFrame)WorksheetDriver.waitForFrame("desc t1");
      JTable cols = WorksheetDriver.find(columns.getContentPane(), JTable.class, null);
      WorksheetDriver.waitUntil(() -> cols.getRowCount() == 2);
      assertEquals("B", cols.getValueAt(1, 0));
      columns.dispose();
      assertTrue(s_wks.run("desc nothing").contains("Could not find Object in the Dictionary"));

      s_wks.run("insert into t1 values (3, 'three')");
      assertTrue(s_wks.run("commit").contains("Commit successfully"));

      // The worksheet handles "set serveroutput on" itself by setting the front end's
      // dbms_output_show flag; after that put_line text is printed before the PL/SQL success
      // message.
      s_wks.type("set serveroutput on");
      assertTrue(s_wks.m_frontEnd.dbms_output_show);
      String out = s_wks.run("execute dbms_output.put_line('hello')");
      assertTrue(out.contains("hello\nPLSQL executed successfully"), out);
      // A misspelt statement returns the database error rather than failing the test.
      assertTrue(s_wks.run("selec nothing").contains("ORA-"));
    }
    finally
    {
      s_wks.choose("Options", "SQL Mode");
    }
  }

  @Test
  @Order(6)
  void editsSavesAndSearchesAProgram()
  {
    s_wks.run("define p program");
    s_wks.run("edit program p");
    // edit program p opens an editor frame titled "Program p".
    Frame editor = (Frame)WorksheetDriver.waitForFrame("Program p");
    SPLEditor ce = WorksheetDriver.find(editor, SPLEditor.class, null);
    // Menu items and editor text are touched on the event thread through onEdt.
    WorksheetDriver.onEdt(() -> ce.setText("show 'first'\nshow 'second'"));
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Save").activate());
    // show obj returns the saved program's text, proving Save wrote it to the workspace.
    assertTrue(s_wks.run("show obj(program 'p')").contains("show 'first'\nshow 'second'"));
    // the saved program runs by CALL and by its name
    assertTrue(s_wks.run("call p").contains("call p\nfirst\nsecond"));
    assertTrue(s_wks.run("p").contains("p\nfirst\nsecond"));

    // The search dialog has to be found and driven after the menu choice, so the choice is made
    // through chooseLater.
    WorksheetDriver.chooseLater(editor, "Edit", "Search");
    Window search = WorksheetDriver.waitForDialog("Search for a string");
    // Searching for "SECOND" selects "second" on row 1, the second line, so the search ignores
    // case.
    WorksheetDriver.onEdt(() -> WorksheetDriver.find(search, LWTextField.class, null).setText("SECOND"));
    WorksheetDriver.press(search, "Execute");
    WorksheetDriver.waitUntil(() -> "second".equals(ce.getSelectedText()));
    assertEquals(1, WorksheetDriver.onEdt(() -> ce.getSelectionStartPosition().getRow()));

    WorksheetDriver.chooseLater(editor, "Edit", "Replace");
    Window replace = WorksheetDriver.waitForDialog("Search and Replace a string");
    WorksheetDriver.onEdt(() -> {
      // The replace dialog has two text fields: the first found gets the search text, and once
      // that one is filled the other is found as the field still empty.
      WorksheetDriver.find(replace, LWTextField.class, null).setText("show");
      WorksheetDriver.find(replace, LWTextField.class, f -> f.getText().length() == 0).setText("report");
    });
    WorksheetDriver.pressLater(replace, "Replace All");
    // Replace All ends with a notice that must be dismissed before the replace dialog can be
    // cancelled.
    Window done = WorksheetDriver.waitForDialog("Finished Searching through file.");
    WorksheetDriver.press(done, "OK");
    WorksheetDriver.press(replace, "Cancel");
    assertEquals("report 'first'\nreport 'second'", WorksheetDriver.onEdt(() -> ce.getText()));
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Save").activate());
    assertTrue(s_wks.run("show obj(program 'p')").contains("report 'first'"));
    // After a save the editor has no unsaved changes, so Quit closes it with no prompt.
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Quit").activate());
    assertFalse(editor.isDisplayable());
  }

  @Test
  @Order(7)
  void editsModelsFormulasAndAggmaps()
  {
    s_wks.run("define m model");
    s_wks.run("define f formula decimal");
    s_wks.run("define g aggmap <d>");
    // Each row is the edit target, the editor's title and the new definition text.
    String[][] objects = { { "model m", "Model m", "d = 1" }, { "formula f", "Formula f", "1+2" },
        { "aggmap g", "AggMap g", "relation x precompute (d)" } };
    for (String[] o : objects)
    {
      s_wks.run("edit " + o[0]);
      Frame editor = (Frame)WorksheetDriver.waitForFrame(o[1]);
      SPLEditor ce = WorksheetDriver.find(editor, SPLEditor.class, null);
      WorksheetDriver.onEdt(() -> ce.setText(o[2]));
      WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Save").activate());
      WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Quit").activate());
      // "model m" becomes "model 'm'", giving show obj(model 'm').
      assertTrue(s_wks.run("show obj(" + o[0].replace(" ", " '") + "')").contains(o[2]));
    }
    // edit with no object is rejected with a format error.
    assertTrue(s_wks.run("edit").contains("Error in the Format of the Edit Command."));
  }

  @Test
  @Order(7)
  void keepsAnEditThatFailedToSaveAsChanged()
  {
    s_wks.run("define bad formula decimal");
    s_wks.run("edit formula bad");
    Frame editor = (Frame)WorksheetDriver.waitForFrame("Formula bad");
    SPLEditor ce = WorksheetDriver.find(editor, SPLEditor.class, null);
    // typed, as the user does
    WorksheetDriver.onEdt(() -> ce.replaceSelection("1 +"));
    // quitting, the user chooses to save: the save fails and the editor stays open
    WorksheetDriver.chooseLater(editor, "File", "Quit");
    // "1 +" is an incomplete formula, so the save answered Yes to fails with an ERROR dialog.
    WorksheetDriver.press(WorksheetDriver.waitForDialog("Save changes to bad?"), "Yes");
    WorksheetDriver.press(WorksheetDriver.waitForDialog("ERROR"), "OK");
    // After the failed save the editor is still open and the text still counts as changed.
    assertTrue(WorksheetDriver.onEdt(() -> ce.getContentChanged() && editor.isDisplayable()));
    // Completing the text to "1 + 2" lets the next save succeed, which clears the changed flag.
    WorksheetDriver.onEdt(() -> ce.replaceSelection(" 2"));
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Save").activate());
    assertFalse(WorksheetDriver.onEdt(() -> ce.getContentChanged()));
    assertTrue(s_wks.run("show obj(formula 'bad')").contains("1 + 2"));
    WorksheetDriver.onEdt(() -> WorksheetDriver.item(editor, "File", "Quit").activate());
  }

  @Test
  @Order(8)
  void stepsThroughTheCommandHistory()
  {
    s_wks.run("show 'one'");
    s_wks.run("show 'two'");
    // Ctrl+P steps back through the history and Ctrl+N forward: after "one" then "two", Ctrl+P
    // shows "show 'one'" and Ctrl+N then "show 'two'".
    s_wks.key(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
    assertEquals("show 'one'", WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.getText()));
    s_wks.key(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
    assertEquals("show 'two'", WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.getText()));
    // The box is emptied so the log and later tests start from an empty query.
    WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.setText(""));

    // F2 opens the Command Log with the newest command selected.
    s_wks.key(KeyEvent.VK_F2, 0);
    Window log = WorksheetDriver.waitForDialog("Command Log");
    LWList list = WorksheetDriver.find(log, LWList.class, null);
    assertEquals("show 'two'", WorksheetDriver.onEdt(() -> list.getSelectedItem()));
    AbstractButton help = WorksheetDriver.find(log, AbstractButton.class, b -> "Help".equals(b.getText()));
    // The Help button's bounds are converted into the dialog's coordinates and must fit inside its
    // size.
    assertTrue(new Rectangle(log.getSize()).contains(SwingUtilities.convertRectangle(help.getParent(), help.getBounds(), log)),
        "the buttons lie inside the dialog");
    // Only output added after this length is searched, so the earlier run of "show 'two'" cannot
    // satisfy the check.
    int before = s_wks.output().length();
    WorksheetDriver.press(log, "Execute");
    WorksheetDriver.waitUntil(() -> s_wks.output().substring(before).contains("show 'two'\ntwo"));
  }

  @Test
  @Order(9)
  void executesOnEnterOrFromTheBuffer()
  {
    ToolBarButton run = WorksheetDriver.find(s_wks.m_frame, ToolBarButton.class, b -> b.getID() == 3);
    // The run button is off while Enter executes the query.
    assertFalse(run.isEnabled());
    s_wks.choose("Options", "Execute On Enter");
    try
    {
      assertTrue(run.isEnabled());
      String before = s_wks.output();
      // With Execute On Enter off, typing a command and Enter only buffers it and output is
      // unchanged; F5 runs the buffer.
      s_wks.type("show 'buffered'");
      assertEquals(before, s_wks.output());
      s_wks.key(KeyEvent.VK_F5, 0);
      assertTrue(s_wks.output().substring(before.length()).contains("show 'buffered'\nbuffered"));
    }
    finally
    {
      // Turns Enter execution back on; exits depends on it to run "exit" by typing.
      s_wks.choose("Options", "Execute On Enter");
    }
    assertFalse(run.isEnabled());
  }

  @Test
  @Order(10)
  void coloursKeywords()
  {
    CodeEditor q = s_wks.m_frontEnd.txtQuery;
    // Index 1 lies in the keyword "show", index 7 inside the string 'text', and index 15 in the
    // comment after the double quote.
    WorksheetDriver.onEdt(() -> q.setText("show 'text' \"comment"));
    // Colouring is waited for, since the style need not be applied when setText returns.
    WorksheetDriver.waitUntil(() -> StyleConstants.isBold(style(q, 1)));
    Color keyword = WorksheetDriver.onEdt(() -> StyleConstants.getForeground(style(q, 1)));
    assertNotEquals(keyword, WorksheetDriver.onEdt(() -> StyleConstants.getForeground(style(q, 7))));
    assertTrue(WorksheetDriver.onEdt(() -> StyleConstants.isItalic(style(q, 15))));
    s_wks.choose("Options", "Color Coding");
    try
    {
      // Turning colour coding off drops the bold keyword style and saves the choice as false.
      WorksheetDriver.waitUntil(() -> !StyleConstants.isBold(style(q, 1)));
      assertFalse(Preferences.getInstance().getUseColor());
    }
    finally
    {
      // Turned back on and the query cleared for later tests.
      s_wks.choose("Options", "Color Coding");
      WorksheetDriver.onEdt(() -> q.setText(""));
    }
  }

  @Test
  @Order(11)
  void clearsQueryAndResult()
  {
    WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.setText("show 1"));
    // Ctrl+Q empties only the query box; the result still holds earlier output.
    s_wks.key(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK);
    assertEquals("", WorksheetDriver.onEdt(() -> s_wks.m_frontEnd.txtQuery.getText()));
    assertFalse(s_wks.output().isEmpty());
    // Ctrl+R empties the result pane.
    s_wks.key(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
    assertEquals("", s_wks.output());
  }

  @Test
  @Order(12)
  void showsHelp()
  {
    s_wks.choose("Help", "Olap Worksheet Help");
    // helpPage reads the path of the page shown in a help frame.
    WorksheetDriver.waitUntil(() -> helpPage().endsWith("help/olapwks/index.html"));

    CodeEditor q = s_wks.m_frontEnd.txtQuery;
    WorksheetDriver.onEdt(() -> {
      q.setText("limit d to 'a'");
      // The caret at 2 lies inside "limit", so F1 opens that keyword's help page.
      q.setCaretPosition(2);
    });
    s_wks.key(KeyEvent.VK_F1, 0);
    WorksheetDriver.waitUntil(() -> helpPage().endsWith("help/olaplang/limit.html"));
    WorksheetDriver.onEdt(() -> q.setText(""));

    WorksheetDriver.chooseLater(s_wks.m_frame, "Help", "About");
    Window about = WorksheetDriver.waitForDialog("Version 10.2.0.1.0 Production");
    WorksheetDriver.press(about, "OK");
    WorksheetDriver.chooseLater(s_wks.m_frame, "Help", "System Info");
    // System Info reports the java.home of the running JVM.
    Window info = WorksheetDriver.waitForDialog("Java Home: " + System.getProperty("java.home"));
    WorksheetDriver.press(info, "OK");
  }

  @Test
  @Order(13)
  void showsALargeReportInItsOwnWindow() throws Exception
  {
    CLOB clob = CLOB.createTemporary(s_wks.m_frontEnd.getConnection(), true, CLOB.DURATION_SESSION);
    try (Writer w = clob.getCharacterOutputStream())
    {
      for (int i = 1; i <= 500; i++)
        w.write("line " + i + "\n");
    }
    // Counts report temp files first, so the check after cleanUp sees nothing added.
    int temps = tempFiles();
    LargeReport report = new LargeReport(clob, "show big", null);
    // LargeReport is run on its own thread and opens a frame titled with the command text.
    new Thread(report).start();
    Frame frame = (Frame)WorksheetDriver.waitForFrame("show big");
    TextArea page = WorksheetDriver.find(frame, TextArea.class, null);
    Scrollbar bar = WorksheetDriver.find(frame, Scrollbar.class, null);
    // The scroll bar's range is waited for until it covers all 500 lines.
    WorksheetDriver.waitUntil(() -> bar.getMaximum() >= 500);
    // one step down the scroll bar shows the report from its second line
    WorksheetDriver.onEdt(() -> bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
        AdjustmentEvent.UNIT_INCREMENT, 1)));
    WorksheetDriver.waitUntil(() -> page.getText().startsWith("line 2\nline 3\n"));
    // cleanUp leaves the temp file count where it was before the report.
    report.cleanUp();
    assertEquals(temps, tempFiles());
  }

  @Test
  @Order(14)
  void exits()
  {
    // Typing exit closes the shared frame; no later test uses s_wks.
    s_wks.type("exit");
    assertFalse(s_wks.m_frame.isDisplayable());
  }

  @Test
  @Order(15)
  void runsTheLastGivenCommandWithoutASemicolon()
  {
    // A new session whose commands end without a semicolon: the text after the last semicolon,
    // "show 'last'", must run too.
    WorksheetDriver wks = WorksheetDriver.launch(new WKSMgr((Frame)null), WorksheetDriver.USER, WorksheetDriver.PASSWORD,
        WorksheetDriver.SERVICE, "show 'first';show 'last'");
    String out = wks.output();
    assertTrue(out.contains("show 'first'\nfirst") && out.contains("show 'last'\nlast"), out);
  }

  /** The number of report temp files in the working directory. */
  private static int tempFiles()
  {
    // Report temp files are named wks...temp in the JVM's working directory.
    return new File(System.getProperty("user.dir")).list((d, n) -> n.startsWith("wks") && n.endsWith(".temp")).length;
  }

  /** The style the editor shows the character at the index in. */
  private static AttributeSet style(CodeEditor q, int index)
  {
    return q.getStyledDocument().getCharacterElement(index).getAttributes();
  }

  private static String status()
  {
    // The status bar's first child is the label holding the mode text.
    return WorksheetDriver.onEdt(() -> ((JLabel)WorksheetDriver.find(s_wks.m_frame, FrontEndStatusBar.class, null)
        .getComponent(0)).getText());
  }

  /** The page the help window shows, "" when there is none. */
  private static String helpPage()
  {
    // Returns the path of the first showing JFrame whose editor pane has a page loaded.
    for (Window w : Window.getWindows())
    {
      JEditorPane page = w instanceof JFrame && w.isShowing()
        ? WorksheetDriver.find(w, JEditorPane.class, null) : null;
      if (page != null && page.getPage() != null)
        return page.getPage().getPath();
    }
    return "";
  }
}
