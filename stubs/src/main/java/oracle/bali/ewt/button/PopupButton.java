/* Stand-in for the maker's UI toolkit (not available): a button that drops down a menu. */
package oracle.bali.ewt.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Pressing the button shows its menu below it. The delay (how long a press is held before the
 * menu shows) is kept only: the menu shows at once.
 */
public class PopupButton
  extends JButton
{
  public PopupButton(String text, Icon icon)
  {
    super(text, icon);
    setHorizontalTextPosition(SwingConstants.LEADING);
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (isEnabled() && m_menu != null)
          m_menu.show(PopupButton.this, 0, getHeight());
      }
    });
  }

  public void setDelay(int delay)
  {
    m_delay = delay;
  }

  public void setPopupMenu(JPopupMenu menu)
  {
    m_menu = menu;
  }

  private int m_delay;
  private JPopupMenu m_menu;
}
