/* Stand-in for the maker's UI toolkit (not available): a push button. */
package oracle.bali.ewt.button;

import javax.swing.JButton;

/**
 * A button; leftmost and rightmost mark the ends of a row of buttons.
 */
public class PushButton
  extends JButton
{
  public PushButton()
  {
  }

  public PushButton(String text)
  {
    super(text);
  }

  public void setLeftmost(boolean leftmost)
  {
    m_leftmost = leftmost;
  }

  public void setRightmost(boolean rightmost)
  {
    m_rightmost = rightmost;
  }

  private boolean m_leftmost;
  private boolean m_rightmost;
}
