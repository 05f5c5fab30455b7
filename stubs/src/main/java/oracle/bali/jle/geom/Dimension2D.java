/* Stand-in for the maker's layout engine geometry (not available): a size in engine units. */
package oracle.bali.jle.geom;

/**
 * A width and height in engine units.
 */
public class Dimension2D extends java.awt.geom.Dimension2D
{
  public Dimension2D()
  {
  }

  public Dimension2D(double width, double height)
  {
    m_width = width;
    m_height = height;
  }

  public double getWidth()
  {
    return m_width;
  }

  public double getHeight()
  {
    return m_height;
  }

  public void setSize(double width, double height)
  {
    m_width = width;
    m_height = height;
  }

  public String toString()
  {
    return "[" + m_width + "x" + m_height + "]";
  }

  private double m_width;
  private double m_height;
}
