/* Stand-in for the maker's lightweight UI toolkit (not available): a push button that can be the
   default button of its window (pressed by Enter). */
package oracle.ewt.button;

import javax.swing.JRootPane;

import oracle.ewt.lwAWT.AbstractButton;

public class PushButton extends AbstractButton
{
  private boolean m_default;

  public void setDefault(boolean isDefault)
  {
    m_default = isDefault;
    updateDefault();
  }

  public void addNotify()
  {
    super.addNotify();
    updateDefault();
  }

  private void updateDefault()
  {
    JRootPane root = getRootPane();
    if (root == null)
      return;
    if (m_default)
      root.setDefaultButton(this);
    else if (root.getDefaultButton() == this)
      root.setDefaultButton(null);
  }
}
