/* Stand-in for the maker's database UI library (not available): the colours a port's row is shown in. */
package oracle.bali.dbUI.graph;

import oracle.bali.ewt.graphics.Appearance;

/**
 * Gives the appearance of a port's row in a node; by default the appearance it is handed.
 */
public class PortAppearanceProvider
{
  public PortAppearanceProvider()
  {
  }

  public Appearance getPortAppearance(Port port, Appearance appearance)
  {
    return appearance;
  }
}
