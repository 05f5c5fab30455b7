/*
 * Carries a dragged view under one flavor, the one TransferUtils derives from ViewItem. The
 * payload is still a Table, so only the flavor tells a drop target that it came from a view and
 * not a table.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bali.dbUI.db.Table;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A Transferable that holds a view dragged from the schema tree to the mapping canvas.
 */
public class ViewItemTransfer implements Transferable
{
  public ViewItemTransfer(Table view)
  {
    _view = view;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { TransferUtils.getDataFlavor(ViewItem.class) };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return flavor.equals(TransferUtils.getDataFlavor(ViewItem.class));
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    // A request for any other flavor, including the TableItem flavor, gets
    // UnsupportedFlavorException and not the view.
    if (isDataFlavorSupported(flavor))
      return _view;
    throw new UnsupportedFlavorException(flavor);
  }

  private Table _view;
}
