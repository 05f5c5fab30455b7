/* Stand-in for the maker's lightweight UI toolkit (not available): a gap between groups of tool
   bar items. */
package oracle.ewt.toolBar;

import java.awt.Dimension;
import java.awt.Graphics;

public class ToolBarSeparator extends ToolBarBaseItem
{
  private final boolean m_drawLine;

  /**
   * @param drawLine whether a line is drawn in the gap
   */
  public ToolBarSeparator(boolean drawLine)
  {
    super(-1);
    m_drawLine = drawLine;
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(8, 8);
  }

  public Dimension getMaximumSize()
  {
    return getParent() instanceof ToolBar && !((ToolBar)getParent()).isHorizontal()
      ? new Dimension(Short.MAX_VALUE, 8) : new Dimension(8, Short.MAX_VALUE);
  }

  protected void paintComponent(Graphics g)
  {
    if (!m_drawLine)
      return;
    g.setColor(getForeground().brighter());
    if (getWidth() > getHeight())
      g.drawLine(2, getHeight() / 2, getWidth() - 3, getHeight() / 2);
    else
      g.drawLine(getWidth() / 2, 2, getWidth() / 2, getHeight() - 3);
  }
}
