package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDragSource;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.olap.awm.util.MiscUtils;

/**
 * Tree item of a column of a table or view in the schema tree of the mapping editor; it can be
 * dragged onto a mapping ("SCHEMA.TABLE.COLUMN").
 */
public class TableColumnItem extends DTreeSimpleParent implements DTreeDragSource
{
  public TableColumnItem(Table table, Column column)
  {
    super(column.getName(), MiscUtils.getIcon("column.gif")); //$NON-NLS-1$
    _table = table;
    _column = column;
  }

  /**
   * The flavor of a dragged column (its qualified name).
   */
  public static DataFlavor getTableColumnItemFlavor()
  {
    return TransferUtils.getDataFlavor(TableColumnItem.class);
  }

  public boolean isExpandable()
  {
    // A column is always a leaf, even though the class extends a parent item.
    return false;
  }

  public Table getTable()
  {
    return _table;
  }

  public Column getColumn()
  {
    return _column;
  }

  public DTreeDragSource getDragSource()
  {
    return this;
  }

  public int getSourceActions(DTreeItem item)
  {
    // Only a move is offered, never a copy.
    return DnDConstants.ACTION_MOVE;
  }

  public Transferable getTransferable(DTreeItem item)
  {
    // Every drag gets a new transferable that holds this item's table and column.
    return new TableColumnItemTransfer(_table, _column);
  }

  /**
   * Nothing is done after the drop; the tree item stays in place whatever the action was.
   */
  public void dragDropEnd(DTreeItem item, int action)
  {
  }

  private Table _table;
  private Column _column;
}
