/* Stand-in for the maker's UI toolkit (not available): the panel a wizard is shown in. */
package oracle.bali.ewt.wizard;

import javax.swing.JPanel;

public abstract class BaseWizard
  extends JPanel
{
  protected BaseWizard()
  {
  }
}
