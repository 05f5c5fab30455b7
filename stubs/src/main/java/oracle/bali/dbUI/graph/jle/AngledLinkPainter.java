/* Stand-in for the maker's database UI library (not available): draws edges as angled lines. */
package oracle.bali.dbUI.graph.jle;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Draws an edge as straight runs: out of the start's side, across, and into the end's
 * side.
 */
public class AngledLinkPainter extends LinkPainter
{
  public static AngledLinkPainter getLinkPainter()
  {
    return _sPainter;
  }

  public Shape getLinkShape(Point2D from, Point2D to, boolean fromRight, boolean toRight)
  {
    double out = fromRight ? from.getX() + STUB : from.getX() - STUB;
    double in = toRight ? to.getX() + STUB : to.getX() - STUB;
    double mid = (fromRight != toRight) ? (out + in) / 2 : (fromRight ? Math.max(out, in) : Math.min(out, in));
    GeneralPath path = new GeneralPath();
    path.moveTo((float)from.getX(), (float)from.getY());
    path.lineTo((float)out, (float)from.getY());
    path.lineTo((float)mid, (float)from.getY());
    path.lineTo((float)mid, (float)to.getY());
    path.lineTo((float)in, (float)to.getY());
    path.lineTo((float)to.getX(), (float)to.getY());
    return path;
  }

  private static final double STUB = 12;
  private static final AngledLinkPainter _sPainter = new AngledLinkPainter();
}
