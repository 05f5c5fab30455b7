/* Stand-in for the maker's layout engine geometry (not available): a point in engine units. */
package oracle.bali.jle.geom;

/**
 * A location in engine units.
 */
public class Point2D extends java.awt.geom.Point2D.Double
{
  public Point2D()
  {
  }

  public Point2D(double x, double y)
  {
    super(x, y);
  }
}
