/*
 * Transferable that carries one table column during drag and drop. It supports only the
 * TableColumnItem flavor and delivers the column as a dotted schema.table.column string.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Table;

/**
 * A simple Transferable that can hold a table column object.
 */
public
class TableColumnItemTransfer
implements Transferable
{
  /**
  * Constructs a TableColumnItemTransfer
  */
  public
  TableColumnItemTransfer(Table table, Column column)
  {
    // save the table and column.
    _table = table;
    _column = column;
  }

  public DataFlavor[]
  getTransferDataFlavors()
  {
    // A fresh one-element array is built on each call.
    return new DataFlavor[] {TableColumnItem.getTableColumnItemFlavor()}; 
  }

  public boolean 
  isDataFlavorSupported(DataFlavor flavor)
  {
    return flavor.equals(TableColumnItem.getTableColumnItemFlavor());
  }

  public Object 
  getTransferData(DataFlavor flavor) 
  throws UnsupportedFlavorException, IOException
  { 
    // For schema SALES, table ORDERS and column ID the data is "SALES.ORDERS.ID". Any other flavor
    // throws UnsupportedFlavorException.
    if (flavor.equals(TableColumnItem.getTableColumnItemFlavor()))
     return _table.getSchema().getName() + "." + _table.getName() + "." + _column.getName();
    else
     throw new UnsupportedFlavorException(flavor);
  }
  
  private Table  _table;
  private Column _column;
}
