/* Stand-in for the maker's lightweight UI toolkit (not available): the base of its buttons, on a
   Swing JButton. */
package oracle.ewt.lwAWT;

import javax.swing.JButton;

public class AbstractButton extends JButton
{
  public AbstractButton()
  {
  }

  /**
   * Presses the button as a click would: its action listeners run.
   */
  public void simulatePush()
  {
    doClick();
  }
}
