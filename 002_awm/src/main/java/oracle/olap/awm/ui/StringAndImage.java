package oracle.olap.awm.ui;

import java.awt.Image;

/**
 * A grid cell value shown as an image followed by a text (StringAndImagePaintJoiner paints it).
 */
public class StringAndImage
{
  public StringAndImage(Image image, String string)
  {
    // A null image paints text only, and a null text paints as "".
    m_image = image;
    m_string = string;
  }

  public Image getImage()
  {
    return m_image;
  }

  public String getString()
  {
    return m_string;
  }

  /**
   * The text, so that a plain text painter, a sort or a search sees the name.
   */
  public String toString()
  {
    return m_string;
  }

  private Image  m_image;
  private String m_string;
}
