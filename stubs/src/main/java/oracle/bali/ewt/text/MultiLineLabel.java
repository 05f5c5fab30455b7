/* Stand-in for the maker's UI toolkit (not available): a label of several lines. */
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Paints its text on several lines: the text's own line ends, and with a text wrapper also as
 * many more as the width needs. The alignment is a SwingConstants value: LEFT, CENTER, RIGHT,
 * LEADING or TRAILING place the lines across, TOP or BOTTOM place the block of lines.
 */
public class MultiLineLabel
  extends JComponent
{
  public MultiLineLabel()
  {
    this(null, null);
  }

  public MultiLineLabel(String text)
  {
    this(null, text);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    m_wrapper = wrapper;
    m_text = text;
    setOpaque(false);
    updateUI();
  }

  public void updateUI()
  {
    LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", //$NON-NLS-1$ //$NON-NLS-2$
                                     "Label.font"); //$NON-NLS-1$
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
    revalidate();
    repaint();
  }

  public void setTextWrapper(WordWrapper wrapper)
  {
    m_wrapper = wrapper;
    revalidate();
    repaint();
  }

  public void setAlignment(int alignment)
  {
    if (alignment == SwingConstants.TOP || alignment == SwingConstants.BOTTOM)
      m_verticalAlignment = alignment;
    else
      m_horizontalAlignment = alignment;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    Insets insets = getInsets();
    FontMetrics metrics = getFontMetrics(getFont());
    int width = 0;
    String[] lines = WordWrapper.splitLines(m_text);
    for (int i = 0; i < lines.length; i++)
      width = Math.max(width, metrics.stringWidth(lines[i]));
    if (m_wrapper != null)
    {
      // a wrapped label asks for no more than the preferred width, and as many lines as its
      // present width (or that width) needs
      width = Math.min(width, PREFERRED_WRAP_WIDTH);
      int textWidth = getWidth() - insets.left - insets.right;
      lines = _getLines(metrics, textWidth > 0 ? textWidth : width);
    }
    return new Dimension(width + insets.left + insets.right,
                         lines.length * metrics.getHeight() + insets.top + insets.bottom);
  }

  public Dimension getMinimumSize()
  {
    // as a label: never lower than its lines (a layout short of room falls back on minimum sizes)
    if (isMinimumSizeSet())
      return super.getMinimumSize();
    return new Dimension(Math.min(MINIMUM_WRAP_WIDTH, getPreferredSize().width),
                         getPreferredSize().height);
  }

  public void setBounds(int x, int y, int width, int height)
  {
    int oldWidth = getWidth();
    super.setBounds(x, y, width, height);
    // the number of wrapped lines follows the width, so a new width may call for a new height
    if (m_wrapper != null && width != oldWidth && getPreferredSize().height != height)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          revalidate();
        }
      });
    }
  }

  protected void paintComponent(Graphics g)
  {
    if (isOpaque())
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    Insets insets = getInsets();
    int width = getWidth() - insets.left - insets.right;
    g.setFont(getFont());
    FontMetrics metrics = g.getFontMetrics();
    String[] lines = _getLines(metrics, width);
    int textHeight = lines.length * metrics.getHeight();
    int y = insets.top;
    if (m_verticalAlignment == SwingConstants.BOTTOM)
      y = getHeight() - insets.bottom - textHeight;
    g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Label.disabledForeground")); //$NON-NLS-1$
    boolean leftToRight = getComponentOrientation().isLeftToRight();
    for (int i = 0; i < lines.length; i++)
    {
      int lineWidth = metrics.stringWidth(lines[i]);
      int x = insets.left;
      switch (m_horizontalAlignment)
      {
        case SwingConstants.CENTER:
          x += (width - lineWidth) / 2;
          break;
        case SwingConstants.RIGHT:
          x += width - lineWidth;
          break;
        case SwingConstants.TRAILING:
          if (leftToRight)
            x += width - lineWidth;
          break;
        case SwingConstants.LEADING:
          if (!leftToRight)
            x += width - lineWidth;
          break;
        default:
          break;
      }
      g.drawString(lines[i], x, y + metrics.getAscent());
      y += metrics.getHeight();
    }
  }

  private String[] _getLines(FontMetrics metrics, int width)
  {
    if (m_wrapper == null)
      return WordWrapper.splitLines(m_text);
    return m_wrapper.wrapText(m_text, metrics, width);
  }

  private static final int PREFERRED_WRAP_WIDTH = 400;
  private static final int MINIMUM_WRAP_WIDTH = 50;

  private String m_text;
  private WordWrapper m_wrapper;
  private int m_horizontalAlignment = SwingConstants.LEADING;
  private int m_verticalAlignment = SwingConstants.TOP;
}
