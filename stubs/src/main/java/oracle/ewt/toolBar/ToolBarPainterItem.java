/* Stand-in for the maker's lightweight UI toolkit (not available): a tool bar item that shows an
   image and help text and can be pressed. The press is a Swing button inside the item. */
package oracle.ewt.toolBar;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class ToolBarPainterItem extends ToolBarBaseItem
{
  private final JButton m_button = new JButton();

  protected ToolBarPainterItem(int id, Image image)
  {
    super(id);
    setLayout(new BorderLayout());
    if (image != null)
      m_button.setIcon(new ImageIcon(image));
    m_button.setFocusable(false);
    add(m_button, BorderLayout.CENTER);
    m_button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireItemActionPerformed();
      }
    });
  }

  public java.awt.Dimension getMaximumSize()
  {
    return getPreferredSize();
  }

  /**
   * The text shown as the item's tooltip.
   */
  public void setHelpText(String text)
  {
    m_button.setToolTipText(text);
  }

  public void addToolBarActionListener(ToolBarActionListener l)
  {
    listenerList.add(ToolBarActionListener.class, l);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_button.setEnabled(enabled);
  }

  private void fireItemActionPerformed()
  {
    if (!isEnabled())
      return;
    ToolBarEvent e = new ToolBarEvent(this);
    for (ToolBarActionListener l : listenerList.getListeners(ToolBarActionListener.class))
      l.toolBarItemActionPerformed(e);
  }
}
