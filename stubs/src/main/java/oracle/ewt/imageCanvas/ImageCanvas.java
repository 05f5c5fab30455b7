/* Stand-in for the maker's lightweight UI toolkit (not available): shows an image, as it is or
   scaled to the component. */
package oracle.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.lwAWT.LWComponent;

public class ImageCanvas extends LWComponent
{
  /** Scaling modes: the image as it is (centred), or stretched to the component. */
  public static final int SCALE_NONE = 0;
  public static final int SCALE_TO_FIT = 1;

  private final Image m_image;
  private int m_scalingMode = SCALE_NONE;

  public ImageCanvas(Image image)
  {
    m_image = image;
  }

  public void setScalingMode(int mode)
  {
    m_scalingMode = mode;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (m_image == null)
      return new Dimension(0, 0);
    return new Dimension(Math.max(0, m_image.getWidth(this)), Math.max(0, m_image.getHeight(this)));
  }

  protected void paintComponent(Graphics g)
  {
    if (m_image == null)
      return;
    if (m_scalingMode == SCALE_TO_FIT)
      g.drawImage(m_image, 0, 0, getWidth(), getHeight(), this);
    else
    {
      Dimension d = getPreferredSize();
      g.drawImage(m_image, (getWidth() - d.width) / 2, (getHeight() - d.height) / 2, this);
    }
  }
}
