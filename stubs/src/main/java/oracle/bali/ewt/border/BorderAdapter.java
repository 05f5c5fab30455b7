/* Stand-in for the maker's UI toolkit (not available): a Swing border drawn by a border painter. */
package oracle.bali.ewt.border;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.border.Border;

import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.PaintContext;

/**
 * Paints the component's border with the painter, which sees the component's colours, font,
 * focus and enabled state. The painter's size with nothing inside it gives the insets, split
 * evenly between the sides; only the band outside the insets is painted.
 */
public class BorderAdapter
  implements Border
{
  public BorderAdapter(AbstractBorderPainter painter)
  {
    m_painter = painter;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    Insets insets = getBorderInsets(c);
    Area band = new Area(new Rectangle(x, y, width, height));
    band.subtract(new Area(new Rectangle(x + insets.left, y + insets.top,
                                         width - insets.left - insets.right,
                                         height - insets.top - insets.bottom)));
    Graphics2D g2 = (Graphics2D)g.create();
    try
    {
      g2.clip(band);
      m_painter.paint(_getContext(c), g2, x, y, width, height);
    }
    finally
    {
      g2.dispose();
    }
  }

  public Insets getBorderInsets(Component c)
  {
    Dimension size = m_painter.getPreferredSize(_getContext(c));
    int left = size.width / 2;
    int top = size.height / 2;
    return new Insets(top, left, size.height - top, size.width - left);
  }

  public boolean isBorderOpaque()
  {
    return false;
  }

  private PaintContext _getContext(Component c)
  {
    int state = c.isEnabled() ? 0 : PaintContext.STATE_DISABLED;
    if (c.isFocusOwner())
      state |= PaintContext.STATE_FOCUSED;
    return new PaintContext(c, null, state);
  }

  private final AbstractBorderPainter m_painter;
}
