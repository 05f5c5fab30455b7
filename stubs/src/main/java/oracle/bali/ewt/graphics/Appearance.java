/* Stand-in for the maker's UI toolkit (not available): the colours and font something is painted with. */
package oracle.bali.ewt.graphics;

import java.awt.Color;
import java.awt.Font;

/**
 * A null colour or font means "the default of whatever is painted".
 */
public class Appearance
{
  public Appearance()
  {
  }

  public Appearance(Color foreground, Color background, Font font)
  {
    m_foreground = foreground;
    m_background = background;
    m_font = font;
  }

  public Appearance copy()
  {
    return new Appearance(m_foreground, m_background, m_font);
  }

  public Color getForeground()
  {
    return m_foreground;
  }

  public void setForeground(Color foreground)
  {
    m_foreground = foreground;
  }

  public Color getBackground()
  {
    return m_background;
  }

  public void setBackground(Color background)
  {
    m_background = background;
  }

  public Font getFont()
  {
    return m_font;
  }

  public void setFont(Font font)
  {
    m_font = font;
  }

  private Color m_foreground;
  private Color m_background;
  private Font m_font;
}
