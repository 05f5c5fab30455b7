/* Stand-in for the maker's lightweight UI toolkit (not available): a menu item. The item is a
   lightweight component kept in its popup menu; when the menu pops up it is shown as a Swing menu
   item, and its accelerator is handled by the menu bar holding it. */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.event.KeyStroke;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.util.StringUtils;

public class LWMenuItem extends LWComponent
{
  private String m_label = "";
  private KeyStroke m_accelerator;

  public LWMenuItem()
  {
  }

  /**
   * @param label the label, with '&' before its mnemonic letter
   */
  public LWMenuItem(String label)
  {
    setMnemonicIndex(StringUtils.getMnemonicIndex(label));
    m_label = StringUtils.stripMnemonic(label);
  }

  /**
   * Sets the label shown, as given.
   */
  public void setLabel(String label)
  {
    m_label = label == null ? "" : label;
    repaint();
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setAccelerator(KeyStroke accelerator)
  {
    m_accelerator = accelerator;
  }

  public KeyStroke getAccelerator()
  {
    return m_accelerator;
  }

  public void addActionListener(ActionListener l)
  {
    listenerList.add(ActionListener.class, l);
  }

  /**
   * Chooses the item, as a click on it or its accelerator does: the action listeners run, with
   * the item as source and its label as command.
   */
  public void activate()
  {
    if (!isEnabled())
      return;
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_label);
    for (ActionListener l : listenerList.getListeners(ActionListener.class))
      l.actionPerformed(e);
  }
}
