package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeToolTipManager;
import oracle.olap.awm.util.ResourceUtils;

class
SchemaViewerTreeToolTipManager
extends DTreeToolTipManager
{
  protected Object
  getToolTipDataValue(DTree tree, DTreeItem item)
  {
      // Tables and views get an empty non-null data value so the tooltip is shown for them; other
      // items use the default.
      if ( !(item instanceof TableItem) && 
            !(item instanceof ViewItem))
    return super.getToolTipDataValue(tree, item);
      else
      {
      // we override this to force the ToolTip to come up for the table object
        item.getLabel();
        return "";
      }
  }

  public
  String
  getToolTipValue( DTree tree, DTreeItem item)
  {
    // other items: columns get their own text, the rest is left to DTree
    if (!(item instanceof TableItem) 
      && !(item instanceof ViewItem))
      if (item instanceof TableColumnItem)
      return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.COLUMN.NODE.TOOLTIP", item.getLabel());
    else
    {
      return super.getToolTipValue(tree, item);
    }
    else
    {
      // Tables and views share one tooltip text; columns get their own, everything else falls back
      // to DTree.
      return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.TABLE.NODE.TOOLTIP", item.getLabel());
    }
  }

  protected boolean 
  shouldDisplay(DTree tree, DTreeItem item) 
  {
    return true;
  }
}
