/* Stand-in for the maker's UI toolkit (not available): window placement helpers. */
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class WindowUtils
{
  private WindowUtils()
  {
  }

  /**
   * Centres the window on the screen.
   */
  public static void centerWindow(Window window)
  {
    centerWindow(window, null);
  }

  /**
   * Centres the window over the given component (over the screen when it is null or not
   * showing), keeping the window on the screen.
   */
  public static void centerWindow(Window window, Component over)
  {
    if (window == null)
      return;
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    Rectangle area = screen;
    if (over != null && over.isShowing())
      area = new Rectangle(over.getLocationOnScreen(), over.getSize());
    Dimension size = window.getSize();
    int x = area.x + (area.width - size.width) / 2;
    int y = area.y + (area.height - size.height) / 2;
    x = Math.max(screen.x, Math.min(x, screen.x + screen.width - size.width));
    y = Math.max(screen.y, Math.min(y, screen.y + screen.height - size.height));
    window.setLocation(x, y);
  }

  /**
   * The window holding the component, or the component itself if it is a window.
   */
  public static Window getWindow(Component component)
  {
    if (component == null || component instanceof Window)
      return (Window)component;
    return SwingUtilities.getWindowAncestor(component);
  }
}
