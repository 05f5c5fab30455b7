package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Helpers for placing popup menus.
 */
public class MenuUtils
{
  /**
   * Returns where a popup menu of the given size should be shown so that it stays on the screen.
   * A menu that would run past the right or bottom edge is moved left or up; it never moves past
   * the left or top edge.
   *
   * @param location the wanted location, in the component's coordinates
   * @param menuSize the menu's size
   * @param component the component the location is relative to
   * @return the location to use, in the component's coordinates
   */
  public static Point getSuitableLocation(Point location, Dimension menuSize, Component component)
  {
    // With no showing component there is no screen position to check, so a copy of the location is
    // returned unchanged.
    if (component == null || !component.isShowing())
      return new Point(location);

    // Copied because the conversion changes the point in place, and the caller's point must stay
    // as it is.
    Point onScreen = new Point(location);
    SwingUtilities.convertPointToScreen(onScreen, component);

    Rectangle screen = getScreenBounds(component);
    // Right and bottom are fixed before left and top, so a menu larger than the screen is pinned
    // to the left or top edge. On a screen 1024 wide, a menu 300 wide at x 900 moves to 724.
    if (onScreen.x + menuSize.width > screen.x + screen.width)
      onScreen.x = screen.x + screen.width - menuSize.width;
    if (onScreen.y + menuSize.height > screen.y + screen.height)
      onScreen.y = screen.y + screen.height - menuSize.height;
    if (onScreen.x < screen.x)
      onScreen.x = screen.x;
    if (onScreen.y < screen.y)
      onScreen.y = screen.y;

    SwingUtilities.convertPointFromScreen(onScreen, component);
    return onScreen;
  }

  // The usable screen area of the component's display, less task bars.
  private static Rectangle getScreenBounds(Component component)
  {
    GraphicsConfiguration gc = component.getGraphicsConfiguration();
    if (gc == null)
      return new Rectangle(new Point(0, 0), Toolkit.getDefaultToolkit().getScreenSize());
    Rectangle bounds = new Rectangle(gc.getBounds());
    Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
    // Example: a 1024 x 768 screen with a 40 pixel bottom inset leaves 1024 x 728.
    bounds.x += insets.left;
    bounds.y += insets.top;
    bounds.width -= insets.left + insets.right;
    bounds.height -= insets.top + insets.bottom;
    return bounds;
  }
}
