/* Stand-in for the maker's lightweight UI toolkit (not available): a tooltip text and the area of
   the component it belongs to. */
package oracle.ewt.popup;

import java.awt.Rectangle;

public class ToolTipSite
{
  private final String m_text;
  private final Object m_toolTip;

  /**
   * @param text the tooltip text
   * @param area the area it belongs to
   * @param alignments placements around the area, in order of preference (Swing places the
   *                   tooltip by the mouse, so neither is used)
   * @param toolTip the tooltip window kind (MLLabelToolTip.getToolTip())
   */
  public ToolTipSite(String text, Rectangle area, int[] alignments, Object toolTip)
  {
    m_text = text;
    m_toolTip = toolTip;
  }

  public String getText()
  {
    return m_text;
  }

  public Object getToolTip()
  {
    return m_toolTip;
  }
}
