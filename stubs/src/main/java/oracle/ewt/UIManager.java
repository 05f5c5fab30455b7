/* Stand-in for the maker's lightweight UI toolkit (not available): colours of the current look
   and feel. */
package oracle.ewt;

import java.awt.Color;

public class UIManager
{
  /**
   * The colour under the key (a LookAndFeel key), or black when the look and feel has none.
   */
  public static Color getColor(Object key)
  {
    Color c = javax.swing.UIManager.getColor(key);
    return c == null ? Color.black : c;
  }
}
