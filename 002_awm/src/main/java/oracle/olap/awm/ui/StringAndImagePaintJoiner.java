/*
 * Paints a grid cell's image at its left edge and its text beside it, with GAP pixels of padding.
 * The size and paint methods share getImage and getText, so the space measured matches what is
 * drawn. A value that is not a StringAndImage gets no image and is drawn as its toString text, and
 * null is drawn as empty text.
 */
package oracle.olap.awm.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * The painter of a grid column whose cells hold StringAndImage values: the image, then the text
 * beside it. Other values are painted as their text.
 */
public class StringAndImagePaintJoiner extends HCellHandler
{
  public StringAndImagePaintJoiner()
  {
    super(new StringAndImagePainter());
  }

  /**
   * Paints an image and a text side by side.
   */
  private static class StringAndImagePainter implements Painter
  {
    public Dimension getPreferredSize(PaintContext context)
    {
      Object value = context.getPaintData(PaintContext.VALUE_KEY);
      FontMetrics metrics = context.getPaintComponent().getFontMetrics(context.getPaintFont());
      // The text is padded by GAP on both sides, and an image adds its width plus one more GAP.
      // For example, 40px text gives 44, and adding a 16px image gives 62.
      int width = metrics.stringWidth(getText(value)) + GAP * 2;
      int height = metrics.getHeight();
      Image image = getImage(value);
      if (image != null)
      {
        width += image.getWidth(null) + GAP;
        height = Math.max(height, image.getHeight(null));
      }
      return new Dimension(width, height);
    }

    public void paint(PaintContext context, Graphics graphics, int x, int y, int width, int height)
    {
      Object value = context.getPaintData(PaintContext.VALUE_KEY);
      // The copy is moved to the cell's origin, so drawing uses cell coordinates and leaves the
      // caller's Graphics unchanged; it is disposed at the end.
      Graphics g = graphics.create(x, y, width, height);
      int textX = GAP;
      Image image = getImage(value);
      if (image != null)
      {
        int imageHeight = image.getHeight(null);
        // The image is centred vertically, and Math.max keeps a taller image from starting above
        // the cell. For example, a 20px cell with a 16px image draws it at y=2.
        g.drawImage(image, GAP, Math.max(0, (height - imageHeight) / 2), null);
        textX += image.getWidth(null) + GAP;
      }
      g.setColor(context.getPaintForeground());
      g.setFont(context.getPaintFont());
      FontMetrics metrics = g.getFontMetrics();
      // This centres the font's line height, then adds the ascent to reach the baseline. For
      // example, a 20px cell with font height 14 and ascent 11 gives y=3+11=14.
      g.drawString(getText(value), textX, (height - metrics.getHeight()) / 2 + metrics.getAscent());
      g.dispose();
    }

    private static Image getImage(Object value)
    {
      return (value instanceof StringAndImage) ? ((StringAndImage)value).getImage() : null;
    }

    private static String getText(Object value)
    {
      if (value instanceof StringAndImage)
        value = ((StringAndImage)value).getString();
      return (value == null) ? "" : value.toString(); //$NON-NLS-1$
    }

    private static final int GAP = 2;
  }
}
