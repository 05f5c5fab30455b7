/*
 * Drives the OLAP Worksheet window, opened either from a workspace node's popup or from the Tools
 * menu, then types commands into it and reads back the output. find walks the component tree,
 * worksheet polls the open windows for the frame that holds the code editor, and run types a
 * command, presses Enter and waits for its new output. close sends a window-closing event and
 * checks that the main frame no longer holds a worksheet. Each test also checks that a second
 * open, while one worksheet shows, reports an error, and closes its worksheet in finally so the
 * next test starts without one.
 */
package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.olap.ExpressWorksheet.SPLCodeEditor;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.Test;

/** The worksheet opened from Tools and from a workspace's popup, on the program's connection. */
class WorksheetJobsTest extends WorkspaceViewFixture
{
  /**
   * Depth-first search that tests each child before descending into it, so a match at an outer
   * level wins over nested ones; returns null when nothing matches.
   */
  static <T> T find(Container c, Class<T> type)
  {
    for (Component x : c.getComponents())
    {
      if (type.isInstance(x))
        return type.cast(x);
      T t = x instanceof Container ? find((Container)x, type) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  /** The worksheet window that opened. */
  static Frame worksheet() throws Exception
  {
    // Polls 500 times at 20 ms, about 10 seconds, because the worksheet opens after a click queued
    // with invokeLater.
    for (int i = 0; i < 500; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof Frame && find((Frame)w, SPLCodeEditor.class) != null)
          return (Frame)w;
      Thread.sleep(20);
    }
    throw new AssertionError("no worksheet");
  }

  /** Types the command into the worksheet, presses Enter and returns the output it adds. */
  static String run(Frame wks, String command) throws Exception
  {
    SPLCodeEditor query = find(wks, SPLCodeEditor.class);
    LWTextArea output = find(wks, LWTextArea.class);
    // The output length is recorded so that only text added by this command is returned; with 120
    // characters already shown, substring(120) is the new part.
    int before = output.getText().length();
    // Setting the text and pressing Enter in one event-thread task keeps their order, so the key
    // handler runs the new command.
    SwingUtilities.invokeAndWait(() -> {
      query.setText(command);
      query.dispatchEvent(new KeyEvent(query, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER,
        KeyEvent.CHAR_UNDEFINED));
    });
    // Waits up to about 10 seconds for "->" in the new output; if it never appears, the partial
    // output is returned and the caller's assertion fails.
    for (int i = 0; i < 500 && !output.getText().substring(before).contains("->"); i++)
      Thread.sleep(20);
    return output.getText().substring(before);
  }

  /** The user closes the worksheet window. */
  void close(Frame wks) throws Exception
  {
    // WINDOW_CLOSING goes through the frame's listeners as a user's close does, and invokeAndWait
    // makes the assertion run after them.
    SwingUtilities.invokeAndWait(() -> wks.dispatchEvent(new WindowEvent(wks, WindowEvent.WINDOW_CLOSING)));
    assertEquals(null, m_frame.getWorksheet());
  }

  /** Tools > OLAP Worksheet. */
  void tools() throws Exception
  {
    // The menu item is a private field of the frame, so it is read by reflection.
    java.lang.reflect.Field f = AwmFrame.class.getDeclaredField("menuToolsWorksheet");
    f.setAccessible(true);
    JMenuItem item = (JMenuItem)f.get(m_frame);
    assertTrue(item.isEnabled());
    // invokeLater rather than invokeAndWait, because the click can open a modal dialog that would
    // block this thread.
    SwingUtilities.invokeLater(item::doClick);
  }

  @Test
  void worksheetOnAWorkspace() throws Exception
  {
    BaseNode ws = createWorkspace("COLORS");
    // Two dimension values are committed so the report below has rows, and the workspace is then
    // detached so the worksheet's own attach can be seen.
    dml("aw attach scott.colors rw\ndefine color dimension text\nmaintain color add 'red' 'blue'\nupdate\ncommit");
    choose(ws, "Detach COLORS");
    WorkspaceJobsTest.label(ws, "(not attached)");
    choose(ws, "OLAP Worksheet");
    Frame wks = worksheet();
    try
    {
      // Opening the worksheet on a detached workspace attaches it read write.
      WorkspaceJobsTest.label(ws, "(read write)");
      assertTrue(run(wks, "report color").contains("COLOR\n----------\nred\nblue\n"));
      // one worksheet at a time
      choose(ws, "OLAP Worksheet");
      String e = error();
      assertTrue(e.contains("could not be started"), e);
    }
    finally
    {
      close(wks);
    }
  }

  @Test
  void worksheetFromTools() throws Exception
  {
    // the menu item is enabled once a connection is opened
    java.lang.reflect.Method enable = AwmFrame.class.getDeclaredMethod("showMenuItemsEnabled", boolean.class);
    enable.setAccessible(true);
    // The reflective call runs on the event thread; its checked exception is wrapped because the
    // lambda cannot throw it.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        enable.invoke(m_frame, true);
      }
      catch (ReflectiveOperationException e)
      {
        throw new RuntimeException(e);
      }
    });
    BaseNode ws = createWorkspace("TOOLS");
    // With the top node selected there is no connected database, so Tools shows a message instead
    // of a worksheet.
    select((BaseNode)m_nav.getRoot().getItem(0));
    tools();
    java.awt.Dialog d = dialog("OLAP Worksheet");
    assertTrue(text(d).contains("connected database"), text(d));
    press(d, "OK");
    gone(d);
    // A node under the workspace gives Tools a connection, so this time the worksheet opens.
    select(child(ws, "Dimensions"));
    tools();
    Frame wks = worksheet();
    try
    {
      assertTrue(run(wks, "aw list").contains("R/W UNCHANGED SCOTT.TOOLS"));
      tools();
      String e = error();
      assertTrue(e.contains("could not be started"), e);
    }
    finally
    {
      close(wks);
    }
  }
}
