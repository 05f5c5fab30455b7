/* Stand-in for the maker's lightweight UI toolkit (not available): a menu: a label that pops up
   its items when pressed in a menu bar. */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

public class LWMenu extends LWMenuItem
{
  private LWPopupMenu m_subMenu;

  public LWMenu()
  {
    setFont(UIManager.getFont("Menu.font"));
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        activate();
      }
    });
  }

  /**
   * @param label the label, with '&' before its mnemonic letter
   */
  public LWMenu(String label, LWPopupMenu subMenu)
  {
    super(label);
    setFont(UIManager.getFont("Menu.font"));
    m_subMenu = subMenu;
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        activate();
      }
    });
  }

  public LWPopupMenu getSubMenu()
  {
    return m_subMenu;
  }

  public void setSubMenu(LWPopupMenu subMenu)
  {
    m_subMenu = subMenu;
  }

  /**
   * Pops the menu's items up below it.
   */
  public void activate()
  {
    if (isEnabled() && m_subMenu != null && isShowing())
      m_subMenu.show(this, 0, getHeight());
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(getLabel()) + 16, fm.getHeight() + 6);
  }

  public Dimension getMaximumSize()
  {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g)
  {
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(isEnabled() ? UIManager.getColor("Menu.foreground") : UIManager.getColor("Menu.disabledForeground"));
    int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
    String label = getLabel();
    g.drawString(label, 8, y);
    int m = getMnemonicIndex();
    if (m >= 0 && m < label.length())
    {
      int x = 8 + fm.stringWidth(label.substring(0, m));
      g.drawLine(x, y + 1, x + fm.charWidth(label.charAt(m)) - 1, y + 1);
    }
  }
}
