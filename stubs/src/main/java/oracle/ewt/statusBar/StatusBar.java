/* Stand-in for the maker's lightweight UI toolkit (not available): a status bar: a row of text
   items, the stretchable ones sharing the spare width. */
package oracle.ewt.statusBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import oracle.ewt.lwAWT.LWComponent;

public class StatusBar extends LWComponent
{
  private int m_count;

  public StatusBar()
  {
    setLayout(new GridBagLayout());
  }

  public void addItem(StatusBarTextItem item)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = m_count++;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = item.isStretchable() ? 1.0 : 0.0;
    add(item, c);
    revalidate();
  }
}
