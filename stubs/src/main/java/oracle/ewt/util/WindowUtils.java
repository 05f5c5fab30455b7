/* Stand-in for the maker's lightweight UI toolkit (not available): window placement and lookup. */
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

public class WindowUtils
{
  /**
   * Centres the window on the screen.
   */
  public static void centerWindow(Window window)
  {
    centerWindow(window, null);
  }

  /**
   * Centres the window over the given component, or on the screen when the component is null
   * or not showing; the window is kept inside the screen.
   */
  public static void centerWindow(Window window, Component over)
  {
    if (window == null)
      return;
    Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
      : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    Rectangle area = screen;
    if (over != null && over.isShowing())
    {
      Point p = over.getLocationOnScreen();
      area = new Rectangle(p, over.getSize());
    }
    Dimension size = window.getSize();
    int x = area.x + (area.width - size.width) / 2;
    int y = area.y + (area.height - size.height) / 2;
    x = Math.max(screen.x, Math.min(x, screen.x + screen.width - size.width));
    y = Math.max(screen.y, Math.min(y, screen.y + screen.height - size.height));
    window.setLocation(x, y);
  }

  /**
   * The nearest Frame holding the component (the component itself when it is one), or null.
   */
  public static Frame parentFrame(Component c)
  {
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    return (Frame)c;
  }

  /**
   * The nearest Window holding the component (the component itself when it is one), or null.
   */
  public static Window getWindow(Component c)
  {
    while (c != null && !(c instanceof Window))
      c = c.getParent();
    return (Window)c;
  }
}
