/* Stand-in for the maker's lightweight UI toolkit (not available): supplies the tooltip for a
   point of a component. */
package oracle.ewt.popup;

import java.awt.Component;

public interface ToolTipClient
{
  /**
   * The tooltip for the point (x, y) of the component, or null for none.
   */
  ToolTipSite getToolTipSite(Component over, int x, int y);
}
