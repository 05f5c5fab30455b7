/* Stand-in for the maker's UI toolkit (not available): decides the tooltips of a DTree's items. */
package oracle.bali.ewt.dTree;

import java.awt.Rectangle;

/**
 * A tooltip shows an item's value when shouldDisplay allows it and the item has a data value;
 * by default the value is the label, shown for items whose row is cut off by the tree's edge.
 */
public class DTreeToolTipManager
{
  public DTreeToolTipManager()
  {
  }

  public String getToolTipValue(DTree tree, DTreeItem item)
  {
    Object data = getToolTipDataValue(tree, item);
    return (data == null) ? null : data.toString();
  }

  protected Object getToolTipDataValue(DTree tree, DTreeItem item)
  {
    return item.getLabel();
  }

  protected boolean shouldDisplay(DTree tree, DTreeItem item)
  {
    Rectangle bounds = tree.getItemBounds(item);
    return bounds != null && !tree.getVisibleRect().contains(bounds);
  }
}
