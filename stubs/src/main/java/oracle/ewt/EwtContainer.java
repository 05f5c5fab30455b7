/* Stand-in for the maker's lightweight UI toolkit (not available): a plain container. */
package oracle.ewt;

import oracle.ewt.lwAWT.LWContainer;

public class EwtContainer extends LWContainer
{
  public EwtContainer()
  {
  }
}
