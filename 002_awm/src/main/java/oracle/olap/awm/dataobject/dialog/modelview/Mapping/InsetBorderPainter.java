/*
 * Paints an etched border four pixels deep around a painted area, with an optional extra ring.
 * paintBorder first draws a one-colour ring on the full bounds when bit 0x20 of the paint state is
 * set. It then shrinks the box by two pixels on every side and draws a two-line etched frame
 * there, using the look and feel's controlShadowDark colour and the context's background colour.
 * _paintBorder does the pixel work in one of two corner shapes chosen at construction: corners cut
 * by one pixel or by three. The fixed four-pixel insets from getOwnInsets reserve exactly the
 * space these lines take.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;

/**
 * A Painter which wraps another Painter, inserting a two-level etched border a
 * few pixels from the bounds.
 */
public class
  InsetBorderPainter
  extends AbstractBorderPainter
{
  /**
   * Creates a new InsetBorderPainter.
   */
  public
    InsetBorderPainter(
      boolean useShortCorners
      )
  {
    // Delegates to the two-argument constructor, so no inner painter is set.
    this(useShortCorners, true);
  }

  /**
   * Creates a new InsetBorderPainter.
   */
  public
    InsetBorderPainter(
      boolean useShortCorners,
      boolean includePadding)
  {
    _useShortCorners = useShortCorners;
  }

  /**
   * Creates a new InsetBorderPainter.
   *
   * @param innerPainter If non null, this Painter is drawn inside this border
   * painter's bounds, in the unused center area.
   */
  public
    InsetBorderPainter(
      Painter innerPainter,
      boolean useShortCorners
      )
  {
    // Only this constructor passes a painter to the superclass; the others rely on its no-argument
    // constructor.
    super(innerPainter);
    _useShortCorners = useShortCorners;
  }

  protected ImmInsets getOwnInsets(PaintContext context) 
  {
    // Four pixels per side: two for the outer ring drawn at offsets 0 and 1 of the full bounds,
    // and two for the etched frame at offsets 2 and 3.
    return _sInsets;
  }

  protected void paintBorder(
    PaintContext context,
    Graphics     graphics,
    int          x,
    int          y,
    int          width,
    int          height
    ) 
  {
    UIDefaults d = context.getPaintUIDefaults();
    // The caller's colour is saved and restored at the end, because every draw below changes it.
    Color colorInit = graphics.getColor();

    // Only this bit decides whether the outer ring is drawn; the etched frame below is drawn
    // either way.
    boolean focused = (context.getPaintState() & 0x20) != 0;

    if (focused)
    {
      Color focusColor = d.getColor(LookAndFeel.TEXT_HIGHLIGHT);
      // Passing one colour for all five slots makes both lines of the frame solid, giving a plain
      // two-pixel ring on the full bounds.
      _paintBorder(context, graphics, x, y, width, height,
                   focusColor, focusColor, focusColor, focusColor, focusColor);
    }

    // Shrinks the box by two pixels on each side so the frame sits inside the outer ring; for
    // example, bounds (0,0,20,10) become (2,2,16,6).
    x += 2;
    y += 2;
    width  -= 4;
    height -= 4;

    Color borderColor   = d.getColor("controlShadowDark");
    Color innerColor  = context.getPaintBackground();

    // Outer lines (slots 1 and 3) use the dark shadow colour and inner lines (slots 2, 4 and 5)
    // the background, so the inner line blends into the background.
    _paintBorder(context, graphics, x, y, width, height,
       borderColor, innerColor, borderColor, innerColor, innerColor);
    graphics.setColor(colorInit);
  }

  /**
   * Draws a two-pixel-wide frame inside the box: color1 for the outer top and left, color2 for the
   * inner top and left, color3 for the outer bottom and right, color4 for the inner bottom and
   * right, and color5 for one inner pixel near the top-right corner in the short-corner shape.
   */
  private void _paintBorder(
    PaintContext context,
    Graphics     graphics,
    int          x,
    int          y,
    int          width,
    int          height,
    Color        color1,
    Color        color2,
    Color        color3,
    Color        color4,
    Color        color5)
  {
    // Despite the names, startRow and endColumn are the left and right x coordinates, and
    // startColumn and endRow the top and bottom y coordinates, each inclusive; for box (2,2,16,6)
    // they are 2, 17, 2 and 7.
    int startRow = x;                // inclusive
    int endRow = y + height - 1;     // inclusive
    int startColumn = y;             // inclusive
    int endColumn = x + width - 1;   // inclusive

    // Short corners cut each corner by one diagonal pixel: the outer top line runs from startRow +
    // 1 to endColumn - 2, and one-pixel diagonal steps join it to the side lines.
    if (_useShortCorners)
    {
      Color topLeftColor    = color1;
      Color topLeftInner    = color1;
      
      boolean isRTL = (context.getReadingDirection() == 1);
 
      boolean atRightWall = false;
      boolean atLeftWall = false;
      
      graphics.setColor(topLeftColor);
      graphics.drawLine(startRow + 1, startColumn, endColumn - 2, startColumn);         // UPPER
      graphics.drawLine(startRow, startColumn + 1, startRow, endRow - 2);               // LEFT
      graphics.drawLine(endColumn - 1, startColumn + 1, endColumn - 1, startColumn + 1); // POINT
      graphics.setColor(topLeftInner);
      graphics.drawLine(startRow + 1, endRow - 1, startRow + 1, endRow - 1);           // POINT
      if (!atRightWall)
      {
        graphics.setColor(color5);                                                       // POINT
        graphics.drawLine(endColumn - 2, startColumn + 2, endColumn - 2, startColumn + 2);
      }
      graphics.setColor(topLeftColor);
      graphics.drawLine(startRow, endRow - 1, startRow + 1, endRow);                   // CORNER
      graphics.drawLine(endColumn - 1, startColumn, endColumn, startColumn + 1);       // CORNER
      graphics.setColor(topLeftInner);
      graphics.drawLine(startRow + 1, startColumn + 1, startRow + 1, startColumn + 1); // CORNER
      
      graphics.setColor(color2);                                                       // UPPER
      graphics.drawLine(startRow + 2, startColumn + 1, endColumn - 2, startColumn + 1);
      if (!atLeftWall)
      {
        graphics.drawLine(startRow + 1, startColumn + 2, startRow + 1, endRow - 2);      // LEFT
      }
      graphics.setColor(color4);                                                       // BOTTOM
      graphics.drawLine((atLeftWall ? startRow + 3 : startRow + 2), endRow - 1,
        (atRightWall ? endColumn - 3 : endColumn - 2), endRow - 1);
      if (!atRightWall)
      {
        graphics.drawLine(endColumn - 1, startColumn + 2, endColumn - 1, endRow - 2);  // RIGHT
      }
      if (!atRightWall)
      {
        graphics.drawLine(endColumn - 2, endRow - 2, endColumn - 2, endRow - 2);       // POINT
      }

      if (!atLeftWall)
      {
        graphics.drawLine(startRow + 2, startColumn + 2, startRow + 2, startColumn + 2); // POINT
      }
      if (!atLeftWall)
      {
        graphics.drawLine(startRow + 2, endRow - 2, startRow + 2, endRow - 2);         // POINT
      }
      
      graphics.setColor(color3);                                                       // LOWER
      graphics.drawLine(startRow + 2, endRow, endColumn - 1, endRow);
      graphics.drawLine(endColumn, startColumn + 2, endColumn, endRow - 1);            // RIGHT
      graphics.drawLine(endColumn - 1, endRow - 1, endColumn - 1, endRow - 1);         // POINT
    }
    else
    {
      // Long corners leave a three-pixel cut: the outer top line runs only from startRow + 3 to
      // endColumn - 3 (5 to 14 for the box above), and short segments and single pixels step the
      // frame around each corner.
      Color shadowColor = color2;
      // Outer line
      graphics.setColor(color1);                                                 // OUTER
      graphics.drawLine(startRow + 3, startColumn, endColumn - 3, startColumn);        // UPPER
      graphics.drawLine(startRow, startColumn + 3, startRow, endRow - 3);              // LEFT
      graphics.drawLine(startRow + 1, startColumn + 1, startRow + 2, startColumn + 1); // LEFT
      graphics.drawLine(startRow + 1, startColumn + 2, startRow + 1, startColumn + 2); // POINT
      graphics.drawLine(startRow + 1, endRow - 1, startRow + 2, endRow - 1);           // LEFT
      graphics.drawLine(startRow + 1, endRow - 2, startRow + 1, endRow - 2);           // POINT
      graphics.drawLine(endColumn - 1, startColumn + 1, endColumn - 1, startColumn + 2); // RIGHT
      graphics.drawLine(endColumn - 2, startColumn + 1, endColumn - 2, startColumn + 1); // POINT
      graphics.setColor(shadowColor);
      graphics.drawLine(startRow + 3, endRow - 1, startRow + 4, endRow - 1);           // BOTTOM
      graphics.drawLine(endColumn - 1, startColumn + 3, endColumn - 1, startColumn + 4);   // RIGHT
      // Inner line
      graphics.setColor(color2);
      graphics.drawLine(startRow + 3, startColumn + 1, endColumn - 3, startColumn + 1); // UPPER
      graphics.drawLine(startRow + 1, startColumn + 3, startRow + 1, endRow - 3); // LEFT
      graphics.drawLine(startRow + 2, startColumn + 2, startRow + 2, startColumn + 2); // POINT
      graphics.drawLine(startRow + 2, endRow - 2, startRow + 2, endRow - 2);      // POINT
      graphics.drawLine(endColumn - 2, startColumn + 2, endColumn - 2, startColumn + 2); // POINT
      // Bottom-right corner
      graphics.setColor(color4);
      graphics.drawLine(startRow + 5, endRow - 1, endColumn - 3, endRow - 1);          // BOTTOM
      graphics.drawLine(endColumn - 1, startColumn + 5, endColumn - 1, endRow - 3);            // RIGHT
      graphics.drawLine(endColumn - 2, endRow - 2, endColumn - 2, endRow - 2);         // POINT
      graphics.setColor(color3);                                                       // OUTER
      graphics.drawLine(startRow + 3, endRow, endColumn - 3, endRow);      // BOTTOM
      graphics.drawLine(endColumn, startColumn + 3, endColumn, endRow - 3);      // RIGHT
      graphics.drawLine(endColumn - 2, endRow - 1, endColumn - 1, endRow - 1); // POINT
      graphics.drawLine(endColumn - 1, endRow - 2, endColumn - 1, endRow - 1); // POINT
    }
  }

  public int
    getRepaintFlags(
      PaintContext            context)
  {
    // Adds four further flag bits to the superclass's repaint flags, so this painter is repainted
    // on more kinds of state change than the superclass alone asks for.
    return
      super.getRepaintFlags( context ) |
        1 |
        0x2000 |
        0x80 |
        0x400;
  }

  protected boolean isBorderTransparent(PaintContext context) 
  {
    // Only lines are drawn, and the pixels between and around them are left unpainted, so the
    // border reports itself as transparent.
    return true;
  }

  private static final ImmInsets _sInsets =
    new ImmInsets(4, 4, 4, 4);
  /**
   * Fixed at construction; selects the corner shape drawn in _paintBorder.
   */
  private boolean _useShortCorners;
}
