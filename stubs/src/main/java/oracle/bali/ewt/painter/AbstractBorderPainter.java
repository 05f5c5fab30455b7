/* Stand-in for the maker's UI toolkit (not available): a painter that draws a border round an inner painter. */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.bali.ewt.util.ImmInsets;

/**
 * Paints the background (unless the border is transparent), the border a subclass draws in
 * paintBorder, and the inner painter inside the border's insets.
 */
public abstract class AbstractBorderPainter
  implements Painter
{
  public AbstractBorderPainter()
  {
    this(null);
  }

  public AbstractBorderPainter(Painter innerPainter)
  {
    m_innerPainter = innerPainter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    ImmInsets insets = getOwnInsets(context);
    Dimension size = (m_innerPainter == null) ?
                       new Dimension() : m_innerPainter.getPreferredSize(context);
    return new Dimension(size.width + insets.left + insets.right,
                         size.height + insets.top + insets.bottom);
  }

  public void paint(PaintContext context, Graphics graphics, int x, int y, int width, int height)
  {
    if (!isBorderTransparent(context))
    {
      Color background = context.getPaintBackground();
      if (background != null)
      {
        Color old = graphics.getColor();
        graphics.setColor(background);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(old);
      }
    }
    paintBorder(context, graphics, x, y, width, height);
    if (m_innerPainter != null)
    {
      ImmInsets insets = getOwnInsets(context);
      m_innerPainter.paint(context, graphics, x + insets.left, y + insets.top,
                           width - insets.left - insets.right,
                           height - insets.top - insets.bottom);
    }
  }

  /**
   * Which state changes call for a repaint; a subclass adds its own flags to these.
   */
  public int getRepaintFlags(PaintContext context)
  {
    return 0;
  }

  protected abstract ImmInsets getOwnInsets(PaintContext context);

  protected abstract void paintBorder(PaintContext context, Graphics graphics,
                                      int x, int y, int width, int height);

  protected boolean isBorderTransparent(PaintContext context)
  {
    return false;
  }

  private final Painter m_innerPainter;
}
