/* Stand-in for the maker's database UI library (not available): draws the edges of a graph canvas. */
package oracle.bali.dbUI.graph.jle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Draws an edge as a line from the source port's side of its node to the target port's
 * side of its node. A subclass gives the line another shape.
 */
public class LinkPainter
{
  public LinkPainter()
  {
  }

  /**
   * The line of an edge between two points.
   * @param fromRight whether the line leaves its start to the right
   * @param toRight whether the line reaches its end from the right
   */
  public Shape getLinkShape(Point2D from, Point2D to, boolean fromRight, boolean toRight)
  {
    return new Line2D.Double(from, to);
  }

  public void paintLink(Graphics2D g, Point2D from, Point2D to, boolean fromRight,
                        boolean toRight, boolean selected)
  {
    Graphics2D g2 = (Graphics2D)g.create();
    try
    {
      g2.setColor(selected ? SELECTED_COLOR : COLOR);
      g2.setStroke(new BasicStroke(selected ? 2.5f : 1.2f));
      g2.draw(getLinkShape(from, to, fromRight, toRight));
      g2.fillOval((int)to.getX() - 3, (int)to.getY() - 3, 6, 6);
    }
    finally
    {
      g2.dispose();
    }
  }

  /**
   * Whether a point lies on the edge's line, within a few pixels.
   */
  public boolean hits(Point2D point, Point2D from, Point2D to, boolean fromRight, boolean toRight)
  {
    Shape stroke = new BasicStroke(7f).createStrokedShape(getLinkShape(from, to, fromRight, toRight));
    return stroke.contains(point);
  }

  private static final Color COLOR = new Color(40, 40, 120);
  private static final Color SELECTED_COLOR = new Color(0, 120, 215);
}
