/* Stand-in for the maker's lightweight UI toolkit (not available): paints a fixed text. */
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Map;

public class FixedTextPainter implements Painter
{
  private final String m_text;

  public FixedTextPainter(String text)
  {
    m_text = text == null ? "" : text;
  }

  protected String getText(Map<Object, Object> values)
  {
    return m_text;
  }

  public Dimension getPreferredSize(Graphics g, Map<Object, Object> values)
  {
    FontMetrics fm = g.getFontMetrics();
    return new Dimension(fm.stringWidth(getText(values)), fm.getHeight());
  }

  public void paint(Graphics g, Map<Object, Object> values, int x, int y, int width, int height)
  {
    FontMetrics fm = g.getFontMetrics();
    g.drawString(getText(values), x, y + (height - fm.getHeight()) / 2 + fm.getAscent());
  }
}
