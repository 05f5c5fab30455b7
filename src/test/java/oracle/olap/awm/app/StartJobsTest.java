/*
 * Starts the whole program through AwmApp.main once for the class and drives it as a user would,
 * against a database and settings folder under a temporary directory. PER_CLASS lets the
 * before-all setup be an instance method that keeps the frame in m_frame for every test. Because
 * the tests share the frame and the registered database list, connected registers and connects a
 * database only when it is not already known. The helpers at the end post clicks later on the
 * event thread, so dialog-opening actions do not block the test thread. They find nodes by
 * expanding them and waiting until the navigator is no longer frozen, and they poll through
 * waitFor, which gives up after about 20 seconds and reports the windows then showing.
 */
package oracle.olap.awm.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.DatabasePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.ModelerListPanel;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main program from its start (AwmApp.main) against a stand-in database in a temporary
 * folder: the frame and its navigator, databases registered, connected and browsed, the views,
 * the properties of a node, preferences, help and exit, each through the menus, popups and
 * dialogs a user works.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StartJobsTest
{
  /**
   * One folder for the class, split into "db" and "files" subfolders by the two properties set at
   * start.
   */
  @TempDir
  static File s_dir;

  AwmFrame m_frame;

  @BeforeAll
  void start() throws Exception
  {
    // Both folders are named before AwmApp.main runs, so the program picks them up from its start.
    System.setProperty("standin.db.dir", new File(s_dir, "db").getPath());
    System.setProperty("standin.files.dir", new File(s_dir, "files").getPath());
    // Any frame instance left by an earlier test class is freed, so main builds a new one.
    AwmFrame.freeInstance();
    // Needed for the OLAP Catalog view that switchViews selects; reset to empty at the end.
    PreferencesManager.getInstance().setPreference("SHOW.OLAP.CATALOG", "Y");
    // The registered database list starts empty and is saved that way, so awmdb.properties holds
    // no earlier entries.
    ConnectionManager.getInstance().getDatabaseServiceList().clear();
    ConnectionManager.getInstance().saveDatabaseList();
    AwmApp.main(new String[0]);
    // main can return before the frame is up, so the test waits until it exists and is showing.
    waitFor(() -> AwmFrame.instanceExists() && AwmFrame.getInstance().isShowing());
    m_frame = AwmFrame.getInstance();
    // An empty task run and waited for on the event thread lets every event queued before it
    // finish first.
    SwingUtilities.invokeAndWait(() -> { });
  }

  @AfterAll
  void stop()
  {
    PreferencesManager.getInstance().setPreference("SHOW.OLAP.CATALOG", "");
    AwmFrame.freeInstance();
  }

  @Test
  void startShowsFrameWithNavigator() throws Exception
  {
    for (Window w : Window.getWindows())
      assertFalse(w instanceof SplashWindow && w.isShowing());
    Navigator nav = m_frame.getNavigator();
    assertTrue(nav.isShowing());
    // The split pane is laid out after the frame shows, so the navigator's width is awaited rather
    // than read at once.
    waitFor(() -> m_frame.getSplitPane().getLeftComponent().getWidth() > 100);
    assertEquals("Databases", nav.getRoot().getItem(0).getLabel());
  }

  @Test
  void registerEditRemoveDatabase() throws Exception
  {
    // Collapsing the top node after clearing the list makes the next expansion read the now-empty
    // list again.
    ConnectionManager.getInstance().getDatabaseServiceList().clear();
    ConnectionManager.getInstance().saveDatabaseList();
    BaseNode top = top();
    SwingUtilities.invokeAndWait(() -> top.setExpanded(false));
    // expanding the empty list prompts for a database
    SwingUtilities.invokeLater(() -> top.setExpanded(true));
    Dialog d = dialog("Add Database to Tree");
    // Editable field 0 is the database name and field 1 its service string.
    type(d, 0, "first");
    type(d, 1, "localhost:1521:one");
    press(d, "Create");
    gone(d);
    BaseNode first = node("first");
    // The settings file is read from the working directory and holds each database as
    // name=service.
    assertTrue(settings("awmdb.properties").contains("first=localhost:1521:one"));
    // the Databases popup adds another
    choose(top, "Add Database to Tree");
    d = dialog("Add Database to Tree");
    type(d, 0, "second");
    type(d, 1, "localhost:1521:two");
    press(d, "Create");
    gone(d);
    waitFor(() -> ConnectionManager.getInstance().getDatabaseServiceList().size() == 2);
    // edit: the selected database's properties, applied
    select(first);
    // The right pane holds the viewer for whichever node is selected.
    DatabasePropertyViewer viewer = (DatabasePropertyViewer)m_frame.getSplitPane().getRightComponent();
    type(viewer, 1, "localhost:1521:three");
    press(viewer, "Apply");
    waitFor(() -> settings("awmdb.properties").contains("first=localhost:1521:three"));
    // remove
    choose(first, "Remove Database from Tree");
    press(dialog("Confirm Delete"), "Yes");
    // Expects two leading lines and then only the second database's entry, so the first is gone
    // and the edit was not saved elsewhere.
    waitFor(() -> settings("awmdb.properties").matches("(?s)[^\\n]*\\n[^\\n]*\\nsecond=localhost:1521:two\\s*"));
  }

  @Test
  void connectRefusesBadPasswordsAndDisconnects() throws Exception
  {
    BaseNode db = connected("conn", "localhost:1521:conn");
    // A connected database's label carries the user in parentheses, and the label drops it again
    // on disconnect.
    assertEquals("conn (scott)", db.getLabel());
    assertNotNull(find(db, "Schemas"));
    // File > Disconnect
    select(db);
    menuItem("File", "Disconnect conn").doClick();
    waitFor(() -> node("conn").getLabel().equals("conn"));
    BaseNode off = node("conn");
    select(off);
    assertTrue(menuItem("File", "Connect conn").isEnabled());
    choose(off, "Connect conn");
    Dialog d = dialog("Connect");
    type(d, 0, "scott");
    // OK stays disabled until a password has been typed.
    assertFalse(button(d, "OK").isEnabled());
    type(d, 1, "wrong");
    press(d, "OK");
    assertTrue(error().contains("Invalid user name or password"));
    press(d, "Cancel");
    gone(d);
    // Connecting directly with an empty password is expected to fail with ORA-01005, apart from
    // the dialog's message.
    SQLException e = assertThrows(SQLException.class, () -> ConnectionManager.getInstance().connect(
      new ConnectionDetails("scott", "", "localhost:1521:conn")));
    assertTrue(e.getMessage().startsWith("ORA-01005"), e.getMessage());
  }

  @Test
  void switchViews() throws Exception
  {
    connected("views", "localhost:1521:views");
    menuItem("View", "Object View").doClick();
    // Each view switch replaces the navigator's top node with the node type of that view.
    waitFor(() -> top() instanceof oracle.olap.awm.navigator.node.aw.TopLevelNode);
    menuItem("View", "OLAP Catalog View").doClick();
    waitFor(() -> top() instanceof oracle.olap.awm.navigator.node.olapcatalog.TopLevelNode);
    assertEquals("[Measure Folders, Cubes, Dimensions]",
                 labels(expand(find(node("views"), "OLAP Catalog"))).toString());
    menuItem("View", "Model View").doClick();
    waitFor(() -> top() instanceof oracle.olap.awm.navigator.node.modeler.ModelerTopLevelNode);
    assertEquals("views (scott)", node("views").getLabel());
  }

  @Test
  void expandSchemasAndWorkspaces() throws Exception
  {
    // Reached as Schemas, then SCOTT, then the folder whose label starts with "Analytic".
    BaseNode folder = workspaces(connected("browse", "localhost:1521:browse"));
    // the folder's create item makes the workspace (as its Create dialog does)
    WorkspaceDO aw = (WorkspaceDO)folder.getNewDataObject("SALES");
    aw.setName("SALES");
    aw.create(folder.getConnection());
    // The folder is collapsed, so find expands it again and reads its children afresh, now
    // including SALES.
    SwingUtilities.invokeAndWait(() -> folder.setExpanded(false));
    BaseNode sales = find(folder, "SALES");
    assertNotNull(sales, labels(folder).toString());
    assertEquals("[Dimensions, Cubes, Measure Folders, Calculation Plans, Languages]",
                 labels(expand(sales)).toString());
  }

  @Test
  void selectNodeShowsProperties() throws Exception
  {
    BaseNode db = connected("props", "localhost:1521:props");
    select(db);
    // The database's property viewer shows its service string among its labels and fields.
    assertTrue(text(m_frame.getSplitPane().getRightComponent()).contains("localhost:1521:props"));
    select(find(find(db, "Schemas"), "SCOTT"));
    assertTrue(m_frame.getSplitPane().getRightComponent() instanceof ModelerListPanel);
  }

  @Test
  void preferencesSavedToFile() throws Exception
  {
    menuItem("Tools", "Preferences").doClick();
    Dialog d = dialog("Preferences");
    assertTrue(text(d).contains("Templates are saved to and opened from this directory."));
    // Every multi-line label must have been laid out with a visible height.
    for (MultiLineLabel l : all(d, MultiLineLabel.class))
      assertTrue(l.getHeight() > 5, l.getText());
    // A folder that does not exist makes OK show an error and leaves the dialog open for a valid
    // path.
    type(d, 0, new File(s_dir, "none").getPath());
    press(d, "OK");
    assertTrue(error().contains("does not exist"));
    type(d, 0, s_dir.getPath());
    press(d, "OK");
    gone(d);
    assertTrue(settings("awm.properties").contains("AWM.TEMPLATE_DIRNAME=" + s_dir.getPath()));
  }

  @Test
  void helpContentsF1AndAbout() throws Exception
  {
    menuItem("Help", "Contents").doClick();
    Frame help = helpWindow();
    assertTrue(text(help).contains("Analytic Workspace Manager Help"));
    // the topics are listed by their pages' titles
    assertEquals("  Create Analytic Workspace", all(help, javax.swing.JList.class).get(0).getModel().getElementAt(1).toString());
    // Hiding each help window lets the next helpWindow call find the one opened by the next
    // action.
    help.setVisible(false);
    menuItem("Tools", "Preferences").doClick();
    Dialog d = dialog("Preferences");
    press(d, "Help");
    help = helpWindow();
    help.setVisible(false);
    f1(all(d, JTextComponent.class).get(0));
    help = helpWindow();
    help.setVisible(false);
    press(d, "Cancel");
    gone(d);
    menuItem("Help", "About").doClick();
    d = dialog("About");
    assertTrue(text(d).contains("Version"), text(d));
    press(d, "OK");
    gone(d);
  }

  @Test
  void exitAsksAboutPendingChanges() throws Exception
  {
    BaseNode db = connected("exit", "localhost:1521:exit");
    select(db);
    Container viewer = (Container)m_frame.getSplitPane().getRightComponent();
    type(viewer, 1, "localhost:1521:other");
    // no workspace changes pending (their question comes first)
    oracle.olap.awm.connection.AwAttachmentManager.getInstance().initialiseForNewConnection();
    // Catches System.exit: every permission is allowed, and an exit records its code and throws,
    // so the JVM keeps running; -1 means no exit was tried yet.
    SecurityManager old = System.getSecurityManager();
    int[] status = { -1 };
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(java.security.Permission p)
      {
      }

      public void checkExit(int code)
      {
        status[0] = code;
        throw new SecurityException("exit");
      }
    });
    try
    {
      menuItem("File", "Exit").doClick();
      // Cancel in the pending-changes question keeps the program running.
      press(dialog("Apply Changes"), "Cancel");
      assertEquals(-1, status[0]);
      assertTrue(m_frame.isShowing());
      // closing the window asks too, and exits
      SwingUtilities.invokeLater(() -> m_frame.dispatchEvent(new WindowEvent(m_frame, WindowEvent.WINDOW_CLOSING)));
      // Answering No discards the edit and lets the program exit with status 0.
      press(dialog("Apply Changes"), "No");
      waitFor(() -> status[0] == 0);
    }
    finally
    {
      // The earlier security manager is restored even when an assertion fails.
      System.setSecurityManager(old);
    }
  }

  // ------------------------------------------------------------------ the user's gestures

  /** The database registered (if not yet) and connected as scott through its node's popup. */
  BaseNode connected(String name, String service) throws Exception
  {
    boolean known = false;
    // Any registered database with the same name counts as known.
    for (Object o : ConnectionManager.getInstance().getDatabaseServiceList())
      known |= ((DatabaseDO)o).getName().equals(name);
    if (!known)
    {
      // create registers the database; collapsing the top node makes node() expand it again and
      // see the new entry.
      new DatabaseDO(name, service).create(null);
      SwingUtilities.invokeAndWait(() -> top().setExpanded(false));
    }
    BaseNode db = node(name);
    // A node with no DatabaseDO is not connected yet.
    if (db.getDatabaseDO() == null)
    {
      choose(db, "Connect " + name);
      Dialog d = dialog("Connect");
      type(d, 0, "scott");
      type(d, 1, "tiger");
      press(d, "OK");
      gone(d);
      waitFor(() -> node(name).getLabel().endsWith("(scott)"));
      // the other views are refreshed for the connection in the background
      SwingUtilities.invokeAndWait(() -> { });
      // The frame keeps one Navigator field per view; each is found by reflection and awaited
      // until it is no longer frozen.
      for (java.lang.reflect.Field f : AwmFrame.class.getDeclaredFields())
        if (f.getType() == Navigator.class)
        {
          f.setAccessible(true);
          Navigator nav = (Navigator)f.get(m_frame);
          waitFor(() -> !nav.isTreeFrozen());
        }
    }
    return node(name);
  }

  BaseNode workspaces(BaseNode db) throws Exception
  {
    return expand(find(find(find(db, "Schemas"), "SCOTT"), "Analytic"));
  }

  BaseNode top()
  {
    // The first child of the root is the top node of the current view.
    return (BaseNode)m_frame.getNavigator().getRoot().getItem(0);
  }

  BaseNode node(String database) throws Exception
  {
    BaseNode db = find(top(), database);
    assertNotNull(db, labels(top()).toString());
    return db;
  }

  /** The node expanded as a click on its handle does; waits until its children are read. */
  static BaseNode expand(BaseNode node) throws Exception
  {
    if (!node.isExpanded())
      SwingUtilities.invokeAndWait(() -> node.setExpanded(true));
    // The wait covers both the expansion and the children being read while the tree is frozen.
    waitFor(() -> node.isExpanded() && !((Navigator)node.getTree()).isTreeFrozen());
    return node;
  }

  static BaseNode find(BaseNode node, String label) throws Exception
  {
    expand(node);
    // Children are matched by the start of their label; null is returned when none matches, and
    // callers assert on it.
    for (int i = 0; i < node.getItemCount(); i++)
      if (node.getItem(i).getLabel().startsWith(label))
        return (BaseNode)node.getItem(i);
    return null;
  }

  static List<String> labels(BaseNode node)
  {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < node.getItemCount(); i++)
      out.add(node.getItem(i).getLabel());
    return out;
  }

  void select(BaseNode node) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> m_frame.getNavigator().setSelectedNode(node));
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Chooses the item of the node's popup menu (the node selected first). */
  void choose(BaseNode node, String text) throws Exception
  {
    select(node);
    JPopupMenu[] popup = new JPopupMenu[1];
    // The popup is built on the event thread; the one-element array carries it out of the lambda.
    SwingUtilities.invokeAndWait(() -> popup[0] = node.getCombinedPopup(null));
    for (Component c : popup[0].getComponents())
      if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith(text))
      {
        // Clicked later, since the item may open a modal dialog that would block this thread.
        SwingUtilities.invokeLater(((JMenuItem)c)::doClick);
        return;
      }
    throw new AssertionError("no item " + text);
  }

  /** The item of the frame's menu (a click on it runs later, as the user's does). */
  JMenuItem menuItem(String menu, String text)
  {
    // The first showing menu bar in the content pane is the frame's menu bar.
    JMenuBar bar = all(m_frame.getContentPane(), JMenuBar.class).get(0);
    for (int i = 0; i < bar.getMenuCount(); i++)
    {
      JMenu m = bar.getMenu(i);
      // Items only count under the menu with that exact title; null entries, such as separators,
      // are skipped.
      for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
        if (m.getItem(j) != null && m.getItem(j).getText().startsWith(text))
        {
          JMenuItem item = m.getItem(j);
          // The returned wrapper reports the real item's enabled state and posts its click later,
          // so callers can click items that open dialogs.
          return new JMenuItem(item.getText())
          {
            public boolean isEnabled()
            {
              return item.isEnabled();
            }

            public void doClick()
            {
              SwingUtilities.invokeLater(item::doClick);
            }
          };
        }
    }
    throw new AssertionError("no item " + text + " in " + menu);
  }

  /** F1 pressed in the component: the binding of the nearest enclosing component that has one. */
  static void f1(Component c) throws Exception
  {
    javax.swing.KeyStroke f1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    // Climbs the parents until a Swing component has an action bound to a plain F1.
    while (!(c instanceof javax.swing.JComponent) || ((javax.swing.JComponent)c).getActionForKeyStroke(f1) == null)
      c = c.getParent();
    javax.swing.JComponent bound = (javax.swing.JComponent)c;
    SwingUtilities.invokeLater(() -> bound.getActionForKeyStroke(f1).actionPerformed(
      new java.awt.event.ActionEvent(bound, java.awt.event.ActionEvent.ACTION_PERFORMED, null)));
  }

  static Dialog dialog(String title) throws Exception
  {
    Dialog[] found = new Dialog[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing() && String.valueOf(((Dialog)w).getTitle()).startsWith(title))
          found[0] = (Dialog)w;
      return found[0] != null;
    });
    return found[0];
  }

  static Frame helpWindow() throws Exception
  {
    Frame[] found = new Frame[1];
    waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f.isShowing() && f.getTitle().endsWith("Help"))
          found[0] = f;
      return found[0] != null;
    });
    return found[0];
  }

  static void gone(Window w) throws Exception
  {
    waitFor(() -> !w.isShowing());
  }

  /** The message of the error dialog shown next; the dialog is closed. */
  static String error() throws Exception
  {
    Dialog d = dialog("Error");
    String text = text(d);
    press(d, "OK");
    gone(d);
    return text;
  }

  static AbstractButton button(Container c, String text)
  {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText()))
        return b;
    throw new AssertionError("no button " + text);
  }

  static void press(Container c, String text) throws Exception
  {
    AbstractButton b = button(c, text);
    SwingUtilities.invokeLater(b::doClick);
    // Waits for the click to run; a modal dialog it opens dispatches events itself, so this empty
    // task still runs and the call returns.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Types into the n-th editable text field shown (with the key the fields listen for). */
  static void type(Container c, int n, String value) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      List<JTextComponent> fields = new ArrayList<>();
      for (JTextComponent t : all(c, JTextComponent.class))
        if (t.isEditable())
          fields.add(t);
      JTextComponent field = fields.get(n);
      field.setText(value);
      // The typed event goes straight to the field's key listeners, so listeners that react to
      // keys see the change made by setText; the character itself is not inserted.
      KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
      for (KeyListener l : field.getKeyListeners())
      {
        l.keyTyped(key);
        l.keyReleased(key);
      }
    });
  }

  static String text(Component root)
  {
    StringBuilder sb = new StringBuilder();
    for (Component c : all((Container)root, Component.class))
    {
      // Only labels, multi-line labels and text components are collected, each followed by a
      // newline.
      if (c instanceof JLabel)
        sb.append(((JLabel)c).getText()).append('\n');
      else if (c instanceof MultiLineLabel)
        sb.append(((MultiLineLabel)c).getText()).append('\n');
      else if (c instanceof JTextComponent)
        sb.append(((JTextComponent)c).getText()).append('\n');
    }
    return sb.toString();
  }

  static <T extends Component> List<T> all(Container root, Class<T> cls)
  {
    List<T> out = new ArrayList<>();
    for (Component c : root.getComponents())
    {
      // Only showing components are collected, in depth-first order, so hidden panels do not shift
      // the field indices used by type.
      if (cls.isInstance(c) && c.isShowing())
        out.add(cls.cast(c));
      if (c instanceof Container)
        out.addAll(all((Container)c, cls));
    }
    return out;
  }

  static String settings(String file)
  {
    try
    {
      // The path is relative to the working directory; an unreadable file gives "", so waits keep
      // polling until it appears.
      return new String(Files.readAllBytes(new File(file).toPath()));
    }
    catch (java.io.IOException e)
    {
      return "";
    }
  }

  static void waitFor(Callable<Boolean> condition) throws Exception
  {
    // Up to 1000 polls 20 ms apart, about 20 seconds, before the final check.
    for (int i = 0; i < 1000 && !condition.call(); i++)
      Thread.sleep(20);
    List<String> shown = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isShowing())
        shown.add(w instanceof Dialog ? ((Dialog)w).getTitle() : w.getClass().getSimpleName());
    // The condition is checked once more, and a failure lists the titles or classes of the windows
    // showing.
    assertTrue(condition.call(), "timed out; showing " + shown);
  }
}
