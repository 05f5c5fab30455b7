/* Stand-in for the maker's lightweight UI toolkit (not available): an empty border of fixed
   widths. */
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Map;

public class FixedBorderPainter implements Painter
{
  private final Insets m_insets;

  public FixedBorderPainter(int top, int left, int bottom, int right)
  {
    m_insets = new Insets(top, left, bottom, right);
  }

  public Insets getInsets()
  {
    return (Insets)m_insets.clone();
  }

  public Dimension getPreferredSize(Graphics g, Map<Object, Object> values)
  {
    return new Dimension(m_insets.left + m_insets.right, m_insets.top + m_insets.bottom);
  }

  public void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height)
  {
  }
}
