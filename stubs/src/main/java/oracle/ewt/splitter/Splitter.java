/* Stand-in for the maker's lightweight UI toolkit (not available): two components side by side or
   one above the other with a movable divider, on a Swing JSplitPane. */
package oracle.ewt.splitter;

import java.awt.Component;

import javax.swing.JSplitPane;

public class Splitter extends JSplitPane
{
  private double m_ratio = 0.5;

  /**
   * @param vertical true puts the first component above the second, false to its left
   */
  public Splitter(Component first, Component second, boolean vertical)
  {
    super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT, true, first, second);
    setResizeWeight(m_ratio);
  }

  /**
   * The share of the space the first component gets (kept as the splitter is resized).
   */
  public void setSizeRatio(double ratio)
  {
    m_ratio = ratio;
    setResizeWeight(ratio);
    if (getWidth() > 0 && getHeight() > 0)
      setDividerLocation(ratio);
  }

  public double getSizeRatio()
  {
    return m_ratio;
  }

  public void doLayout()
  {
    // the first layout at a real size puts the divider at the ratio
    if (getClientProperty("ratioApplied") == null && getWidth() > 0 && getHeight() > 0)
    {
      putClientProperty("ratioApplied", Boolean.TRUE);
      setDividerLocation(m_ratio);
    }
    super.doLayout();
  }
}
