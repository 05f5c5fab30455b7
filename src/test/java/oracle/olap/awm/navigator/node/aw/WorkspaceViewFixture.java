package oracle.olap.awm.navigator.node.aw;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import oracle.bali.ewt.text.MultiLineLabel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main frame in the workspace view, connected to a stand-in database in a temporary folder,
 * and the user's gestures on it: expanding nodes, choosing popup items, filling and answering the
 * dialogs they open.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class WorkspaceViewFixture
{
  @TempDir
  static File s_dir;

  AwmFrame m_frame;
  Navigator m_nav;
  DatabaseDO m_db;

  @BeforeAll
  void startFrame() throws Exception
  {
    // The folders are set before the frame or any connection exists.
    System.setProperty("standin.db.dir", new File(s_dir, "db").getPath());
    System.setProperty("standin.files.dir", new File(s_dir, "files").getPath());
    m_frame = AwmFrame.getInstance();
    SwingUtilities.invokeAndWait(() -> m_frame.setVisible(true));
    // the database as the user registered it, connected as the expanding DatabaseNode does
    m_db = new DatabaseDO("orcl", "localhost:1521:orcl"); //$NON-NLS-1$ //$NON-NLS-2$
    ConnectionManager.getInstance().getDatabaseServiceList().add(m_db);
    ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl"));
    // The connection moves from the manager's temporary slot into m_db.
    m_db.setConnection(ConnectionManager.getInstance().getConnectionTemp());
    m_db.setUsername(ConnectionManager.getInstance().getUsernameTemp());
    // The manager's own connection is cleared, so m_db alone holds the session.
    ConnectionManager.getInstance().setConnection(null);
    view("menuViewWorkspaceNavigator");
  }

  /** View > the navigator of the frame's menu item (named by its field). */
  void view(String item) throws Exception
  {
    java.lang.reflect.Field f = AwmFrame.class.getDeclaredField(item);
    f.setAccessible(true);
    JRadioButtonMenuItem view = (JRadioButtonMenuItem)f.get(m_frame);
    // invokeAndWait, so getNavigator returns the navigator of the new view.
    SwingUtilities.invokeAndWait(view::doClick);
    m_nav = m_frame.getNavigator();
  }

  @AfterAll
  void closeFrame()
  {
    // Removed so a later frame does not find this database a second time.
    ConnectionManager.getInstance().getDatabaseServiceList().remove(m_db);
    AwmFrame.freeInstance();
  }

  Connection conn()
  {
    return m_db.getConnection();
  }

  String dml(String command) throws Exception
  {
    // Uses the same session as the tree, so attach states seen here match the nodes.
    return AwUtils.executeDMLGetOutput(conn(), command);
  }

  /** The output of the command in a second session of the same user. */
  static String otherSession(String command) throws Exception
  {
    ConnectionDetails details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");
    // A separate session closed on return; it sees only committed changes.
    try (Connection other = java.sql.DriverManager.getConnection(details.getUrl(), details.getUsername(), details.getPassword()))
    {
      return AwUtils.executeDMLGetOutput(other, command);
    }
  }

  /** The "Analytic Workspaces" folder of SCOTT, expanded. */
  BaseNode workspaces() throws Exception
  {
    BaseNode top = (BaseNode)m_nav.getRoot().getItem(0);
    BaseNode db = child(top, "orcl");
    // the database the user registered (another of the same name may be remembered from before)
    for (int i = 0; i < top.getItemCount(); i++)
      if (((BaseNode)top.getItem(i)).getDataObject() == m_db)
        db = (BaseNode)top.getItem(i);
    // "Analytic" is a prefix of the folder label.
    BaseNode folder = child(child(child(db, "Schemas"), "SCOTT"), "Analytic");
    expand(folder);
    return folder;
  }

  /** Folder popup "Create Analytic Workspace...", the name typed in the create dialog. */
  BaseNode createWorkspace(String name) throws Exception
  {
    choose(workspaces(), "Create Analytic Workspace");
    Dialog d = viewerDialog("Create Analytic Workspace");
    type(d, 0, name);
    press(d, "Create");
    gone(d);
    return child(workspaces(), name);
  }

  static void expand(BaseNode node) throws Exception
  {
    // Expands and waits only when needed, so repeated calls cost nothing.
    if (!node.isExpanded())
      node.setExpandedAndWait(true);
  }

  /** The child whose label starts with the text (the node is expanded first), or null. */
  static BaseNode find(BaseNode node, String label) throws Exception
  {
    expand(node);
    // First prefix match; callers add a trailing space to tell apart names that share a prefix.
    for (int i = 0; i < node.getItemCount(); i++)
      if (node.getItem(i).getLabel().startsWith(label))
        return (BaseNode)node.getItem(i);
    return null;
  }

  static BaseNode child(BaseNode node, String label) throws Exception
  {
    BaseNode found = find(node, label);
    if (found == null)
      throw new AssertionError("no " + label + " under " + node.getLabel() + ": " + labels(node));
    return found;
  }

  static List<String> labels(DTreeItem node)
  {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < node.getItemCount(); i++)
      out.add(node.getItem(i).getLabel());
    return out;
  }

  void select(BaseNode node) throws Exception
  {
    m_nav.setSelectedNode(node);
    // Polls up to 4 s. The empty invokeAndWait then lets the selection's pending events run.
    for (int i = 0; i < 200 && m_nav.getSelectedNode() != node; i++)
      Thread.sleep(20);
    SwingUtilities.invokeAndWait(() -> { });
    if (m_nav.getSelectedNode() != node)
      throw new AssertionError("not selected: " + node.getLabel() + ", selected: " + m_nav.getSelectedNode());
  }

  /** The item of the node's popup whose text starts with the text (the node is selected first). */
  JMenuItem item(BaseNode node, String text) throws Exception
  {
    select(node);
    JPopupMenu[] popup = new JPopupMenu[1];
    // The popup is built on the event thread.
    SwingUtilities.invokeAndWait(() -> popup[0] = node.getCombinedPopup(null));
    List<String> texts = new ArrayList<>();
    for (Component c : popup[0].getComponents())
    {
      if (c instanceof JMenuItem)
      {
        if (((JMenuItem)c).getText().startsWith(text))
          return (JMenuItem)c;
        // The texts seen are collected for the failure message.
        texts.add(((JMenuItem)c).getText());
      }
    }
    throw new AssertionError("no item " + text + " in " + texts);
  }

  /** Chooses the popup item as the user does (on the event thread, without waiting). */
  void choose(BaseNode node, String text) throws Exception
  {
    JMenuItem item = item(node, text);
    // invokeLater, since the item may open a modal dialog that would block a waiting call.
    SwingUtilities.invokeLater(item::doClick);
  }

  static Dialog dialog(String titleStart) throws Exception
  {
    // Waits up to 1000 × 20 ms = 20 s. String.valueOf keeps a null title from throwing.
    for (int i = 0; i < 1000; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof Dialog && String.valueOf(((Dialog)w).getTitle()).startsWith(titleStart))
          return (Dialog)w;
      Thread.sleep(20);
    }
    throw new AssertionError("no dialog " + titleStart);
  }

  /** The create (or edit) dialog of a property viewer, once its shown panel is filled. */
  static Dialog viewerDialog(String titleStart) throws Exception
  {
    Dialog d = dialog(titleStart);
    ready(d);
    return d;
  }

  /** Waits until the property panels shown under the root are filled. */
  static void ready(Container root) throws Exception
  {
    for (int i = 0; i < 500; i++)
    {
      boolean ready = true;
      // Flushes pending events before reading the panels. The frame's glass pane must also be
      // hidden.
      SwingUtilities.invokeAndWait(() -> { });
      for (PropertyPanel p : all(root, PropertyPanel.class))
        ready &= p.isInitialised() && !p.isInitialising();
      if (ready && AwmFrame.getInstance().getGlassPane().isVisible() == false)
        return;
      Thread.sleep(20);
    }
    throw new AssertionError("panels not filled");
  }

  static void gone(Window w) throws Exception
  {
    // Waits up to 1500 × 20 ms = 30 s.
    for (int i = 0; i < 1500 && w.isShowing(); i++)
      Thread.sleep(20);
    if (w.isShowing())
      throw new AssertionError("still showing " + ((Dialog)w).getTitle());
  }

  static <T extends Component> List<T> all(Container root, Class<T> cls)
  {
    List<T> out = new ArrayList<>();
    for (Component c : root.getComponents())
    {
      // Only showing components are returned, so hidden tabs are skipped, but every container is
      // searched.
      if (cls.isInstance(c) && c.isShowing())
        out.add(cls.cast(c));
      if (c instanceof Container)
        out.addAll(all((Container)c, cls));
    }
    return out;
  }

  static String text(Container root)
  {
    StringBuilder sb = new StringBuilder();
    // Labels come first, then text fields, each followed by a newline.
    for (JComponent c : all(root, JComponent.class))
    {
      if (c instanceof JLabel)
        sb.append(((JLabel)c).getText()).append('\n');
      else if (c instanceof MultiLineLabel)
        sb.append(((MultiLineLabel)c).getText()).append('\n');
    }
    for (JTextComponent t : all(root, JTextComponent.class))
      sb.append(t.getText()).append('\n');
    return sb.toString();
  }

  static void press(Container d, String button) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      // Search starts at the root pane; unlike click, the text must match exactly.
      Container root = (d instanceof RootPaneContainer) ? ((RootPaneContainer)d).getRootPane() : d;
      for (AbstractButton b : all(root, AbstractButton.class))
        if (button.equals(b.getText()))
        {
          b.doClick();
          return;
        }
      throw new AssertionError("no button " + button);
    });
  }

  /** Types into the n-th text field of the dialog's shown tab. */
  static void type(Container root, int n, String value) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      JTextComponent field = all(root, JTextComponent.class).get(n);
      field.setText(value);
      // the key listeners hear the last key typed
      char last = value.isEmpty() ? '\b' : value.charAt(value.length() - 1);
      field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
        java.awt.event.KeyEvent.VK_UNDEFINED, last));
      // The typed key may add its character to the field, so the value is set again.
      field.setText(value);
      // A released Shift lets key-released listeners run without typing anything.
      field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
        java.awt.event.KeyEvent.VK_SHIFT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
    });
  }

  /** Shows the tab of the viewer under the root whose title starts with the text. */
  static void tab(Container root, String title) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      JTabbedPane tabs = all(root, JTabbedPane.class).get(0);
      for (int i = 0; i < tabs.getTabCount(); i++)
        if (tabs.getTitleAt(i).startsWith(title))
        {
          tabs.setSelectedIndex(i);
          return;
        }
      throw new AssertionError("no tab " + title);
    });
    // The new tab's panels may fill only once shown.
    ready(root);
  }

  /** Clicks the check box or radio button shown under the root whose text starts with the text. */
  static void click(Container root, String text) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      // Buttons without text are skipped.
      for (AbstractButton b : all(root, AbstractButton.class))
        if (b.getText() != null && b.getText().startsWith(text))
        {
          b.doClick();
          return;
        }
      throw new AssertionError("no button " + text);
    });
  }

  /** Chooses the entry shown as the text in the n-th combo box under the root. */
  static void combo(Container root, int n, String text) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      JComboBox box = all(root, JComboBox.class).get(n);
      // Entries are matched by the text they show.
      for (int i = 0; i < box.getItemCount(); i++)
        if (String.valueOf(box.getItemAt(i)).equals(text))
        {
          box.setSelectedIndex(i);
          return;
        }
      throw new AssertionError("no entry " + text);
    });
  }

  /** The message of the error dialog that shows next; the dialog is closed. */
  static String error() throws Exception
  {
    // The dialog is closed so it does not block the next step.
    Dialog d = dialog("Error");
    String text = text(d);
    press(d, "OK");
    gone(d);
    return text;
  }
}
