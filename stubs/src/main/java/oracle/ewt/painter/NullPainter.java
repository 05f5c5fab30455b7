/* Stand-in for the maker's lightweight UI toolkit (not available): a painter that paints nothing. */
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Map;

public class NullPainter implements Painter
{
  public NullPainter()
  {
  }

  public Dimension getPreferredSize(Graphics g, Map<Object, Object> values)
  {
    return new Dimension(0, 0);
  }

  public void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height)
  {
  }
}
