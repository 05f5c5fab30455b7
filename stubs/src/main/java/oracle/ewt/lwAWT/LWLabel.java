/* Stand-in for the maker's lightweight UI toolkit (not available): a text label, on Swing. */
package oracle.ewt.lwAWT;

import javax.swing.JLabel;

public class LWLabel extends JLabel
{
  public LWLabel(String text)
  {
    super(text);
  }
}
