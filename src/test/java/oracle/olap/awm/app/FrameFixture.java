package oracle.olap.awm.app;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.error.ErrorDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * The main frame connected to a stand-in database in a folder of the test's, driven as a user
 * drives it: nodes expanded and selected in the navigator, buttons pressed, dialogs answered.
 * Error dialogs the program shows are recorded and closed.
 */
public final class FrameFixture
{
  /**
   * Synchronized because the listener adds on the event thread while the test thread reads.
   */
  public static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<String>());
  /** Records and closes the error dialogs the program shows (while the fixture is started). */
  private static final AWTEventListener ERROR_DIALOGS = e -> {
    if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ErrorDialog)
    {
      ErrorDialog dialog = (ErrorDialog)e.getSource();
      // The dialog's text lies in a private panel, read by reflection.
      oracle.olap.awm.ui.error.ErrorDialogPanel panel =
        (oracle.olap.awm.ui.error.ErrorDialogPanel)field(dialog, "m_panel");
      ERRORS.add(panel.getLabel().getText() + "\n" + panel.getEditTextArea().getText());
      closeLater(() -> dialog.dismissDialog(true));
    }
  };
  private static DatabaseDO s_database;

  private FrameFixture()
  {
  }

  /** Shows the frame and connects it as SCOTT to a new database in the folder. */
  public static synchronized AwmFrame start(File dir) throws Exception
  {
    ERRORS.clear();
    System.setProperty("standin.db.dir", new File(dir, "db").getPath());
    System.setProperty("standin.files.dir", new File(dir, "files").getPath());
    // Installed before the frame shows, so errors raised while it starts are caught too.
    Toolkit.getDefaultToolkit().addAWTEventListener(ERROR_DIALOGS, AWTEvent.WINDOW_EVENT_MASK);
    AwmFrame frame = AwmFrame.getInstance();
    onEdt(() -> {
      frame.setVisible(true);
      frame.refreshFrame();
    });
    // the database as the user registered it (not kept in the settings), connected
    ConnectionDetails details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");
    s_database = new DatabaseDO("orcl", details.getService());
    // Listed with the manager so that refreshTree shows a node for it; database() finds that node
    // by identity.
    ConnectionManager.getInstance().getDatabaseServiceList().add(s_database);
    ConnectionManager.getInstance().connect(details);
    s_database.setConnection(ConnectionManager.getInstance().getConnection());
    s_database.setUsername("SCOTT");
    navigator().refreshTree();
    settle();
    return frame;
  }

  /** Closes the frame and the database's connection. */
  public static synchronized void stop() throws SQLException
  {
    // Removed first, so error dialogs are no longer closed once the fixture stops.
    Toolkit.getDefaultToolkit().removeAWTEventListener(ERROR_DIALOGS);
    ConnectionManager.getInstance().getDatabaseServiceList().remove(s_database);
    AwmFrame.freeInstance();
    s_database.getConnection().close();
  }

  public static DatabaseDO databaseDO()
  {
    return s_database;
  }

  public static Connection connection()
  {
    return s_database.getConnection();
  }

  /** Runs the statements on the frame's connection and commits them. */
  public static void sql(String... statements) throws SQLException
  {
    try (Statement st = connection().createStatement())
    {
      for (String s : statements)
        st.execute(s);
    }
    // A single commit after all the statements; a statement that fails throws before anything is
    // committed.
    connection().commit();
  }

  public static Navigator navigator()
  {
    return AwmFrame.getInstance().getNavigator();
  }

  public static BaseNode database()
  {
    // Waits up to 200 × 50 ms = 10 s for the navigator's root and its first item.
    for (int i = 0; i < 200 && (navigator().getRoot() == null || navigator().getRoot().getItem(0) == null); i++)
      pause(50);
    BaseNode top = (BaseNode)navigator().getRoot().getItem(0);
    expand(top);
    for (int i = 0; i < top.getItemCount(); i++)
      if (((BaseNode)top.getItem(i)).getDataObject() == s_database)
        return (BaseNode)top.getItem(i);
    throw new AssertionError("no database node");
  }

  /** The node down the path of labels (each the start of a child's label) from the database node. */
  public static BaseNode node(String... path)
  {
    BaseNode node = database();
    for (String label : path)
    {
      expand(node);
      BaseNode next = null;
      for (int i = 0; i < node.getItemCount() && next == null; i++)
        if (((BaseNode)node.getItem(i)).getLabel().startsWith(label))
          next = (BaseNode)node.getItem(i);
      if (next == null)
        throw new AssertionError("no " + label + " under " + node.getLabel());
      node = next;
    }
    return node;
  }

  public static void expand(BaseNode node)
  {
    if (!node.isExpanded())
    {
      onEdt(() -> node.setExpanded(true));
      // the expansion reads the children on a thread of its own
      for (int i = 0; i < 1200 && field(node, "m_currentExpansionThread") != null; i++)
        pause(25);
      // Settles after the thread ends, so the tree updates queued by the expansion are handled.
      settle();
    }
  }

  /** Selects the node, which shows its property viewer in the right pane. */
  public static PropertyViewer select(BaseNode node)
  {
    onEdt(() -> navigator().setSelectedNode(node));
    settle();
    return (PropertyViewer)field(AwmFrame.getInstance(), "propertyViewer");
  }

  /**
   * Closes a dialog that has just opened a moment later, as a user does: a modal dialog shown from
   * another thread and hidden before its show() waits leaves that thread waiting for good.
   */
  public static void closeLater(Runnable close)
  {
    // A single 250 ms shot on the event thread.
    javax.swing.Timer timer = new javax.swing.Timer(250, e -> close.run());
    timer.setRepeats(false);
    timer.start();
  }

  /** Runs the action later on the event thread and returns the dialog it opens. */
  public static JDialog open(Runnable action)
  {
    return open(JDialog.class, action);
  }

  /** Runs the action later on the event thread and returns the dialog of the type it opens. */
  public static <T extends JDialog> T open(Class<T> type, Runnable action)
  {
    // Windows open before the action are excluded, so an existing dialog is never returned. Error
    // dialogs are skipped because the listener closes them.
    List<Window> before = List.of(Window.getWindows());
    // Not invokeAndWait, since the action may block inside a modal dialog's show().
    SwingUtilities.invokeLater(action);
    // Up to 1200 × 50 ms = 60 s.
    for (int i = 0; i < 1200; i++)
    {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing() && !before.contains(w) && !(w instanceof ErrorDialog))
        {
          settle();
          return type.cast(w);
        }
      pause(50);
    }
    throw new AssertionError("no dialog opened; errors " + ERRORS);
  }

  /** Waits (up to a minute) until the dialog has closed. */
  public static void waitClosed(Window dialog)
  {
    for (int i = 0; i < 1200 && dialog.isShowing(); i++)
      pause(50);
    settle();
  }

  /** Presses the button whose text or action command starts with the text, in the container. */
  public static void press(Container container, String text)
  {
    onEdt(clicking(container, text));
    settle();
  }

  /** What pressing the button does (for open). */
  public static Runnable clicking(Container container, String text)
  {
    AbstractButton button = button(container, text);
    if (button == null)
      throw new AssertionError("no button " + text);
    // The button is found now, while it shows, and clicked when the runnable runs.
    return () -> button.doClick();
  }

  public static AbstractButton button(Container container, String text)
  {
    for (Component c : container.getComponents())
    {
      // Depth first, and the first showing match wins; String.valueOf turns a null text or command
      // into "null" instead of throwing.
      if (c instanceof AbstractButton && c.isShowing()
          && (String.valueOf(((AbstractButton)c).getText()).startsWith(text)
              || String.valueOf(((AbstractButton)c).getActionCommand()).startsWith(text)))
        return (AbstractButton)c;
      if (c instanceof Container)
      {
        AbstractButton found = button((Container)c, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /**
   * Unlike button, this also returns components that are not showing.
   */
  public static <T> T find(Container container, Class<T> type)
  {
    for (Component c : container.getComponents())
    {
      if (type.isInstance(c))
        return type.cast(c);
      if (c instanceof Container)
      {
        T found = find((Container)c, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public static Object field(Object object, String name)
  {
    // getDeclaredField sees only the class's own fields, so superclasses are searched too; the
    // nearest declaration wins.
    for (Class c = object.getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(object);
      }
      catch (NoSuchFieldException e)
      {
        continue;
      }
      catch (IllegalAccessException e)
      {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("no field " + name);
  }

  /** Waits until the event queue is empty and the navigator is not busy. */
  public static void settle()
  {
    // On the event thread it returns at once, since waiting there for the queue to empty would
    // never end.
    if (SwingUtilities.isEventDispatchThread())
      return;
    // Needs three quiet rounds in a row, about 30 ms apart, and gives up after 600 rounds.
    for (int quiet = 0, i = 0; quiet < 3 && i < 600; i++)
    {
      // An empty task run through invokeAndWait waits out the events queued before it.
      onEdt(() -> { });
      boolean busy = navigator().isTreeFrozen() || Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null
        || java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof ErrorDialog);
      quiet = busy ? 0 : quiet + 1;
      pause(30);
    }
  }

  public static void onEdt(Runnable r)
  {
    try
    {
      // Run directly on the event thread, because invokeAndWait throws when called from it.
      if (SwingUtilities.isEventDispatchThread())
        r.run();
      else
        SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e)
    {
      // Any failure, including one thrown by the task itself, fails the test.
      throw new AssertionError(e);
    }
  }

  public static void pause(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag that sleep cleared.
      Thread.currentThread().interrupt();
    }
  }
}
