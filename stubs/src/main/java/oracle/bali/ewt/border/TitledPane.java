/* Stand-in for the maker's UI toolkit (not available): a group box with a title component. */
package oracle.bali.ewt.border;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * An etched box with a title component (a label, a check box, a panel) set into its top edge.
 * The components added are stacked inside the box from the top, each as wide as the box and
 * as high as it likes; the content set with setContent takes the height left over.
 */
public class TitledPane
  extends JPanel
{
  public TitledPane()
  {
    super.setLayout(new Layout());
  }

  public void setLayout(LayoutManager layout)
  {
    // the pane keeps its own layout
  }

  public void setTitle(Component title)
  {
    if (m_title != null)
      remove(m_title);
    m_title = title;
    if (title != null)
      add(title, 0);
    revalidate();
    repaint();
  }

  public void setContent(Component content)
  {
    if (m_content != null)
      remove(m_content);
    m_content = content;
    if (content != null)
      add(content);
    revalidate();
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Insets insets = getInsets();
    int top = insets.top + _getTitleHeight() / 2;
    int width = getWidth() - insets.left - insets.right - 1;
    int height = getHeight() - top - insets.bottom - 1;
    g.setColor(UIManager.getColor("controlShadow")); //$NON-NLS-1$
    g.drawRect(insets.left, top, width - 1, height - 1);
    g.setColor(UIManager.getColor("controlLtHighlight")); //$NON-NLS-1$
    g.drawRect(insets.left + 1, top + 1, width - 1, height - 1);
    if (m_title != null && m_title.isVisible())
    {
      // the title breaks the top edge
      Rectangle bounds = m_title.getBounds();
      g.setColor(getBackground());
      g.fillRect(bounds.x - 2, bounds.y, bounds.width + 4, bounds.height);
    }
  }

  private int _getTitleHeight()
  {
    return (m_title == null || !m_title.isVisible()) ? PAD : m_title.getPreferredSize().height;
  }

  private class Layout
    implements LayoutManager
  {
    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
      return _size(false);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
      return _size(true);
    }

    private Dimension _size(boolean minimum)
    {
      Insets insets = getInsets();
      int width = 0;
      int height = 0;
      Component[] children = getComponents();
      for (int i = 0; i < children.length; i++)
      {
        if (children[i] == m_title || !children[i].isVisible())
          continue;
        Dimension size = minimum ? children[i].getMinimumSize() : children[i].getPreferredSize();
        width = Math.max(width, size.width);
        height += size.height;
      }
      if (m_title != null && m_title.isVisible())
        width = Math.max(width, m_title.getPreferredSize().width + 2 * TITLE_INDENT - 2 * PAD);
      return new Dimension(width + 2 * PAD + insets.left + insets.right,
                           height + _getTitleHeight() + PAD + insets.top + insets.bottom);
    }

    public void layoutContainer(Container parent)
    {
      Insets insets = getInsets();
      int titleHeight = _getTitleHeight();
      if (m_title != null)
      {
        Dimension size = m_title.getPreferredSize();
        m_title.setBounds(insets.left + TITLE_INDENT, insets.top,
                          Math.min(size.width, getWidth() - insets.left - insets.right - 2 * TITLE_INDENT),
                          size.height);
      }
      int x = insets.left + PAD;
      int width = getWidth() - insets.left - insets.right - 2 * PAD;
      int y = insets.top + titleHeight;
      int bottom = getHeight() - insets.bottom - PAD;
      Component[] children = getComponents();
      for (int i = 0; i < children.length; i++)
      {
        if (children[i] == m_title || !children[i].isVisible())
          continue;
        int height = children[i].getPreferredSize().height;
        if (children[i] == m_content)
          height = Math.max(height, bottom - y);
        children[i].setBounds(x, y, width, height);
        y += height;
      }
    }
  }

  private static final int PAD = 6;
  private static final int TITLE_INDENT = 8;

  private Component m_title;
  private Component m_content;
}
