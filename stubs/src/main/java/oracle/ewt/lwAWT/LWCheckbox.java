/* Stand-in for the maker's lightweight UI toolkit (not available): a check box, on Swing. */
package oracle.ewt.lwAWT;

import javax.swing.JCheckBox;

public class LWCheckbox extends JCheckBox
{
  public LWCheckbox(String label, boolean state)
  {
    super(label, state);
  }
}
