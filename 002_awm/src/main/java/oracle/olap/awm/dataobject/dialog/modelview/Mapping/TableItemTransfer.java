/*
 * Carries a dragged table under one flavor, the one TransferUtils derives from TableItem, so a
 * drop target that asks for that flavor gets the Table object back.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bali.dbUI.db.Table;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A Transferable that holds a table dragged from the schema tree to the mapping canvas.
 */
public class TableItemTransfer implements Transferable
{
  public TableItemTransfer(Table table)
  {
    _table = table;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { TransferUtils.getDataFlavor(TableItem.class) };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return flavor.equals(TransferUtils.getDataFlavor(TableItem.class));
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    // The flavor is checked before returning, so a request for any other flavor ends in
    // UnsupportedFlavorException rather than a wrong object.
    if (isDataFlavorSupported(flavor))
      return _table;
    throw new UnsupportedFlavorException(flavor);
  }

  private Table _table;
}
