/*
 * Tooltip manager in which SimpleTreeNode items supply both their tooltip data value and their
 * text from getToolTipText, while other items use the inherited lookup.
 */
package oracle.olap.awm.navigator;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeToolTipManager;

public class SimpleTreeToolTipManager
  extends DTreeToolTipManager
{
  public SimpleTreeToolTipManager()
  {
  }

  protected Object getToolTipDataValue(DTree tree, DTreeItem item)
  {
    if (item instanceof SimpleTreeNode)
    {
      return ((SimpleTreeNode)item).getToolTipText();
    }

    return super.getToolTipDataValue(tree, item);
  }

  public String getToolTipValue(DTree tree, DTreeItem item)
  {
    if (item instanceof SimpleTreeNode)
    {
      return ((SimpleTreeNode)item).getToolTipText();
    }

    return super.getToolTipValue(tree, item);
  }

  /**
   * Returning true asks for a tooltip on every item, whatever the inherited check would decide.
   */
  protected boolean shouldDisplay(DTree tree, DTreeItem item)
  {
    return true;
  }
}
