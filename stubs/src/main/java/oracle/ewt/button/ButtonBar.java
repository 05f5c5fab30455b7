/* Stand-in for the maker's lightweight UI toolkit (not available): a row of buttons. */
package oracle.ewt.button;

import java.awt.FlowLayout;

import oracle.ewt.lwAWT.LWContainer;

public class ButtonBar extends LWContainer
{
  public ButtonBar()
  {
    setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
  }
}
