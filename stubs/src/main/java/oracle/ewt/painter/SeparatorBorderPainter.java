/* Stand-in for the maker's lightweight UI toolkit (not available): paints another painter (may be
   null) set off by a separator line on one side. */
package oracle.ewt.painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Map;

public class SeparatorBorderPainter implements Painter
{
  /** Sides for the separator line. */
  public static final int TOP = 0;
  public static final int BOTTOM = 1;

  private final Painter m_painter;
  private final int m_gap;
  private final boolean m_drawLine;
  private final int m_side;

  /**
   * @param painter what to paint, or null for the line alone
   * @param gap pixels between the painting and the line
   * @param drawLine whether the line is drawn
   * @param side BOTTOM (1) draws the line below the painting, TOP (0) above it
   */
  public SeparatorBorderPainter(Painter painter, int gap, boolean drawLine, int side)
  {
    m_painter = painter;
    m_gap = gap;
    m_drawLine = drawLine;
    m_side = side;
  }

  public Dimension getPreferredSize(Graphics g, Map<Object, Object> values)
  {
    Dimension d = m_painter == null ? new Dimension(0, 0) : m_painter.getPreferredSize(g, values);
    return new Dimension(d.width, d.height + m_gap + 1);
  }

  public void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height)
  {
    int inner = Math.max(0, height - m_gap - 1);
    int lineY = m_side == BOTTOM ? y + height - 1 : y;
    int paintY = m_side == BOTTOM ? y : y + m_gap + 1;
    if (m_painter != null)
      m_painter.paint(g, values, x, paintY, width, inner);
    if (m_drawLine)
    {
      Color old = g.getColor();
      g.setColor(Color.gray);
      g.drawLine(x, lineY, x + width - 1, lineY);
      g.setColor(old);
    }
  }
}
