/* Stand-in for the maker's lightweight UI toolkit (not available): a container of menu items
   (items are added and removed by index as in any AWT container). */
package oracle.ewt.lwAWT.lwMenu;

import oracle.ewt.lwAWT.LWComponent;

public class BaseMIContainer extends LWComponent
{
  public BaseMIContainer()
  {
  }
}
