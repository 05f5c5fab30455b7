/*
 * Drives the worksheet in tests through its Swing and lightweight AWT components. Each UI action
 * runs on the event dispatch thread through onEdt, which waits for it to finish; chooseLater and
 * pressLater post with invokeLater instead, so an action that opens a modal dialog does not block
 * the test thread. Components are located by a depth-first search of the container tree in find.
 * waitForWindow and waitUntil poll every 50 ms for up to 15 seconds and fail with AssertionError.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwText.LWTextArea;

/**
 * Drives a worksheet as a user does: keys in the query area, menu items, dialog buttons.
 */
final class WorksheetDriver
{
  static final String USER = "scott";
  static final String PASSWORD = "tiger";
  static final String SERVICE = "orcl";

  final WKSMgr m_app;
  final Frame m_frame;
  final FrontEnd m_frontEnd;

  private WorksheetDriver(WKSMgr app)
  {
    m_app = app;
    m_frame = app.getFrame();
    // The first FrontEnd in the frame supplies the query area used by key and type; if none is
    // found the field stays null.
    m_frontEnd = find(m_frame, FrontEnd.class, null);
  }

  /** Launches the worksheet as its container starts it, with the given command-line arguments. */
  static WorksheetDriver launch(final WKSMgr app, final String... args)
  {
    // Launching runs and completes on the event thread, so the frame exists when the constructor
    // searches it.
    onEdt(() -> {
      app.setCommandLineArgs(args);
      app.launch();
    });
    return new WorksheetDriver(app);
  }

  static void onEdt(Runnable r)
  {
    // Adapts the Runnable to a Callable that returns null, so both overloads share one path.
    onEdt(() -> {
      r.run();
      return null;
    });
  }

  static <T> T onEdt(Callable<T> c)
  {
    // A one-element array carries the result out of the lambda, which cannot assign a local
    // variable.
    Object[] result = new Object[1];
    try
    {
      // Calling directly on the event thread is required, since invokeAndWait throws an Error when
      // called from that thread.
      if (SwingUtilities.isEventDispatchThread())
        return c.call();
      SwingUtilities.invokeAndWait(() -> {
        try
        {
          result[0] = c.call();
        }
        catch (Exception e)
        {
          // Checked exceptions are wrapped here; invokeAndWait wraps them again, and the outer
          // catch wraps that once more, so the caller always sees a RuntimeException.
          throw new RuntimeException(e);
        }
      });
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    @SuppressWarnings("unchecked")
    T t = (T)result[0];
    return t;
  }

  /** Presses a key (with modifiers) in the query area. */
  void key(int keyCode, int modifiers)
  {
    // Only a KEY_PRESSED event is dispatched, with no matching KEY_TYPED or KEY_RELEASED.
    onEdt(() -> m_frontEnd.txtQuery.dispatchEvent(new KeyEvent(m_frontEnd.txtQuery, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
  }

  /** Types the text into the query area and presses Enter. */
  void type(String text)
  {
    onEdt(() -> m_frontEnd.txtQuery.setText(text));
    key(KeyEvent.VK_ENTER, 0);
  }

  String output()
  {
    return onEdt(() -> find(m_frame, LWTextArea.class, null).getText());
  }

  /** Runs the text, returns the output it adds. */
  String run(String text)
  {
    // The new output is the tail past the old length: with 120 characters before and 150 after,
    // the last 30 are returned. If the output shrinks below the old length, substring throws.
    int before = output().length();
    type(text);
    return output().substring(before);
  }

  static LWMenuItem item(Container window, String menu, String item)
  {
    LWMenuBar bar = find(window, LWMenuBar.class, null);
    // Labels are compared exactly; the first matching menu and then its first matching item win.
    for (LWMenu m : bar.getLWMenus())
      if (m.getLabel().equals(menu))
        for (Component c : m.getSubMenu().getComponents())
          if (c instanceof LWMenuItem && ((LWMenuItem)c).getLabel().equals(item))
            return (LWMenuItem)c;
    throw new AssertionError("no menu item " + menu + " > " + item);
  }

  /** Chooses a menu item and waits until it is done. */
  void choose(String menu, String item)
  {
    LWMenuItem i = item(m_frame, menu, item);
    onEdt(() -> i.activate());
  }

  /** Chooses a menu item that opens a modal dialog (so it returns at once). */
  static void chooseLater(Container window, String menu, String item)
  {
    LWMenuItem i = item(window, menu, item);
    // Returns without waiting, because activating an item that shows a modal dialog would hold
    // invokeAndWait until the dialog closed.
    SwingUtilities.invokeLater(() -> i.activate());
  }

  static Window waitForWindow(Predicate<Window> p)
  {
    // With a 15000 ms deadline and a 50 ms pause, the windows are checked about 300 times.
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && p.test(w))
          return w;
      pause(50);
    }
    throw new AssertionError("no such window");
  }

  static Window waitForDialog(String titleOrText)
  {
    // A dialog matches by exact title or by the text of its text areas containing the string.
    return waitForWindow(w -> w instanceof Dialog
        && (titleOrText.equals(((Dialog)w).getTitle()) || text(w).contains(titleOrText)));
  }

  static Window waitForFrame(String title)
  {
    return waitForWindow(w -> w instanceof Frame && title.equals(((Frame)w).getTitle()));
  }

  /** The text of the text areas in a window (an alert's message). */
  static String text(Container c)
  {
    StringBuilder sb = new StringBuilder();
    for (Component x : c.getComponents())
    {
      if (x instanceof JTextArea)
        sb.append(((JTextArea)x).getText());
      else if (x instanceof Container)
        sb.append(text((Container)x));
    }
    return sb.toString();
  }

  static void press(Container window, String button)
  {
    AbstractButton b = find(window, AbstractButton.class, x -> button.equals(x.getText()));
    onEdt(() -> b.doClick());
  }

  /** Presses a button that opens a modal dialog (so it returns at once). */
  static void pressLater(Container window, String button)
  {
    AbstractButton b = find(window, AbstractButton.class, x -> button.equals(x.getText()));
    SwingUtilities.invokeLater(() -> b.doClick());
  }

  static void waitUntil(Callable<Boolean> condition)
  {
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end)
    {
      // The condition is evaluated on the event thread each time, so it can read component state.
      if (onEdt(condition))
        return;
      pause(50);
    }
    throw new AssertionError("condition not met");
  }

  static void pause(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
      // The interrupt flag is restored so callers can still see it.
      Thread.currentThread().interrupt();
    }
  }

  static <T> T find(Container c, Class<T> type, Predicate<T> p)
  {
    for (Component x : c.getComponents())
    {
      // Search is depth-first in component order and returns the first match; a null predicate
      // accepts any instance of the type, and null is returned when nothing matches.
      if (type.isInstance(x) && (p == null || p.test(type.cast(x))))
        return type.cast(x);
      if (x instanceof Container)
      {
        T t = find((Container)x, type, p);
        if (t != null)
          return t;
      }
    }
    return null;
  }
}
