/* Stand-in for the maker's UI toolkit (not available): a tree item holding the children added to it. */
package oracle.bali.ewt.dTree;

import java.util.Vector;

import javax.swing.Icon;

public class DTreeSimpleParent
  extends DTreeBaseItem
{
  public DTreeSimpleParent(String label, Icon icon)
  {
    m_label = label;
    m_icon = icon;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  public void addItem(DTreeItem item)
  {
    if (item instanceof DTreeBaseItem)
      ((DTreeBaseItem)item).setParent(this);
    m_items.addElement(item);
    itemsChanged();
  }

  public int getItemCount()
  {
    return m_items.size();
  }

  public DTreeItem getItem(int index)
  {
    return (DTreeItem)m_items.elementAt(index);
  }

  private final String m_label;
  private final Icon m_icon;
  private final Vector m_items = new Vector();
}
