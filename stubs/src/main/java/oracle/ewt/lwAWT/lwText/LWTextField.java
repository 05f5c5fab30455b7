/* Stand-in for the maker's lightweight UI toolkit (not available): a one-line text field, on
   Swing. */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextField;

public class LWTextField extends JTextField implements LWTextComponent
{
  public LWTextField()
  {
    this("");
  }

  public LWTextField(String text)
  {
    super(text, 20);
  }
}
