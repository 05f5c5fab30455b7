/* Stand-in for the maker's UI toolkit (not available): borders in the look and feel's colours. */
package oracle.bali.ewt.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class UIBorderFactory
{
  private UIBorderFactory()
  {
  }

  public static Border getLoweredBevelBorder()
  {
    return BorderFactory.createLoweredBevelBorder();
  }

  public static Border getRaisedBevelBorder()
  {
    return BorderFactory.createRaisedBevelBorder();
  }
}
