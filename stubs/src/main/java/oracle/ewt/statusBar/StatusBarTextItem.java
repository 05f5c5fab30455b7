/* Stand-in for the maker's lightweight UI toolkit (not available): a text field of a status bar. */
package oracle.ewt.statusBar;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class StatusBarTextItem extends JLabel
{
  private final int m_minWidth;
  private final boolean m_stretch;
  private String m_minText;

  public StatusBarTextItem(String text)
  {
    this(text, 0, true);
  }

  /**
   * @param minWidth the least width in pixels
   * @param stretch whether the item takes the bar's spare width
   */
  public StatusBarTextItem(String text, int minWidth, boolean stretch)
  {
    super(text);
    m_minWidth = minWidth;
    m_stretch = stretch;
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                 BorderFactory.createEmptyBorder(1, 4, 1, 4)));
  }

  /**
   * @param minWidthText a text the item is always wide enough for
   */
  public StatusBarTextItem(String text, String minWidthText, boolean stretch)
  {
    this(text, 0, stretch);
    m_minText = minWidthText;
  }

  public boolean isStretchable()
  {
    return m_stretch;
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    int min = m_minWidth;
    if (m_minText != null)
      min = Math.max(min, getFontMetrics(getFont()).stringWidth(m_minText) + getInsets().left + getInsets().right);
    if (getText() == null || getText().length() == 0)
      d.height = Math.max(d.height, getFontMetrics(getFont()).getHeight() + getInsets().top + getInsets().bottom);
    d.width = Math.max(d.width, min);
    return d;
  }
}
