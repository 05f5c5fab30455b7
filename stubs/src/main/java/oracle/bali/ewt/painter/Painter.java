/* Stand-in for the maker's UI toolkit (not available): something that paints a value in a box. */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints what its PaintContext holds (a grid cell's value, a tree item) into the given bounds.
 */
public interface Painter
{
  public Dimension getPreferredSize(PaintContext context);

  public void paint(PaintContext context, Graphics graphics, int x, int y, int width, int height);
}
