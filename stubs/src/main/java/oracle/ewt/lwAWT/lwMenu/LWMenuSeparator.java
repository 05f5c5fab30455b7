/* Stand-in for the maker's lightweight UI toolkit (not available): a line between menu items. */
package oracle.ewt.lwAWT.lwMenu;

import oracle.ewt.lwAWT.LWComponent;

public class LWMenuSeparator extends LWComponent
{
  public LWMenuSeparator()
  {
  }
}
