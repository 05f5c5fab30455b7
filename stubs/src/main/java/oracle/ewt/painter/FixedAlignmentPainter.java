/* Stand-in for the maker's lightweight UI toolkit (not available): paints another painter centred
   in its rectangle. */
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Map;

public class FixedAlignmentPainter implements Painter
{
  private final Painter m_painter;

  public FixedAlignmentPainter(Painter painter)
  {
    m_painter = painter;
  }

  public Dimension getPreferredSize(Graphics g, Map<Object, Object> values)
  {
    return m_painter.getPreferredSize(g, values);
  }

  public void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height)
  {
    Dimension d = m_painter.getPreferredSize(g, values);
    int w = Math.min(d.width, width);
    m_painter.paint(g, values, x + (width - w) / 2, y, w, height);
  }
}
