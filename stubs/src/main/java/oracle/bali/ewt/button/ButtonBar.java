/* Stand-in for the maker's UI toolkit (not available): a row or column of buttons. */
package oracle.bali.ewt.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Lays its visible children out in a row (SwingConstants.HORIZONTAL) or a column (VERTICAL), all
 * the size of the largest, a few pixels apart. The alignment (SwingConstants LEFT, CENTER,
 * RIGHT, LEADING, TRAILING; TOP and BOTTOM for a column) places the group in the bar.
 */
public class ButtonBar
  extends JPanel
{
  public ButtonBar()
  {
    this(SwingConstants.HORIZONTAL);
  }

  public ButtonBar(int orientation)
  {
    m_orientation = orientation;
    setLayout(new Layout());
  }

  public void setOrientation(int orientation)
  {
    m_orientation = orientation;
    revalidate();
  }

  public void setAlignment(int alignment)
  {
    m_alignment = alignment;
    revalidate();
  }

  /**
   * The children in the order they are laid out.
   */
  protected Component[] getOrderedComponents()
  {
    return getComponents();
  }

  private Component[] _getVisible()
  {
    Component[] all = getOrderedComponents();
    int count = 0;
    for (int i = 0; i < all.length; i++)
      if (all[i].isVisible())
        count++;
    Component[] visible = new Component[count];
    count = 0;
    for (int i = 0; i < all.length; i++)
      if (all[i].isVisible())
        visible[count++] = all[i];
    return visible;
  }

  private Dimension _getCellSize(Component[] visible)
  {
    Dimension cell = new Dimension();
    for (int i = 0; i < visible.length; i++)
    {
      Dimension size = visible[i].getPreferredSize();
      cell.width = Math.max(cell.width, size.width);
      cell.height = Math.max(cell.height, size.height);
    }
    return cell;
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
      Component[] visible = _getVisible();
      Dimension cell = _getCellSize(visible);
      Insets insets = getInsets();
      int gaps = Math.max(0, visible.length - 1) * GAP;
      if (m_orientation == SwingConstants.VERTICAL)
        return new Dimension(cell.width + insets.left + insets.right,
                             cell.height * visible.length + gaps + insets.top + insets.bottom);
      return new Dimension(cell.width * visible.length + gaps + insets.left + insets.right,
                           cell.height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
      return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
      Component[] visible = _getVisible();
      Dimension cell = _getCellSize(visible);
      Insets insets = getInsets();
      Dimension pref = preferredLayoutSize(parent);
      boolean vertical = (m_orientation == SwingConstants.VERTICAL);
      int room = vertical ? getHeight() - pref.height : getWidth() - pref.width;
      int offset = 0;
      boolean leftToRight = getComponentOrientation().isLeftToRight();
      switch (m_alignment)
      {
        case SwingConstants.CENTER:
          offset = room / 2;
          break;
        case SwingConstants.RIGHT:
        case SwingConstants.BOTTOM:
          offset = room;
          break;
        case SwingConstants.TRAILING:
          offset = (vertical || leftToRight) ? room : 0;
          break;
        case SwingConstants.LEADING:
          offset = (vertical || leftToRight) ? 0 : room;
          break;
        default:
          break;
      }
      offset = Math.max(0, offset);
      for (int i = 0; i < visible.length; i++)
      {
        if (vertical)
          visible[i].setBounds(insets.left, insets.top + offset + i * (cell.height + GAP),
                               cell.width, cell.height);
        else
          visible[i].setBounds(insets.left + offset + i * (cell.width + GAP), insets.top,
                               cell.width, cell.height);
      }
    }
  }

  private static final int GAP = 5;

  private int m_orientation;
  private int m_alignment = SwingConstants.LEADING;
}
