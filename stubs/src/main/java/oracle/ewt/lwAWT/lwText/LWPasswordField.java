/* Stand-in for the maker's lightweight UI toolkit (not available): a password field, on Swing. */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JPasswordField;

public class LWPasswordField extends JPasswordField implements LWTextComponent
{
  public LWPasswordField(String text)
  {
    super(text, 20);
  }

  public String getText()
  {
    return new String(getPassword());
  }
}
