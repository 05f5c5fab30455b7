/* Stand-in for the maker's lightweight UI toolkit (not available): something that paints into a
   rectangle, given values such as a page number. */
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Map;

public interface Painter
{
  /**
   * Size the painting needs.
   * @param values values the painting may show (e.g. under PrinterUtils.PAGE_KEY)
   */
  Dimension getPreferredSize(Graphics g, Map<Object, Object> values);

  void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height);
}
