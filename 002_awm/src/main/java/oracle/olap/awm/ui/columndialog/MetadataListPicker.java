/*
 * List side of the shuttle that drops incoming items whose wrapped data object is already in the
 * list before handing the rest to ListPicker.
 */
package oracle.olap.awm.ui.columndialog;

import java.awt.datatransfer.Transferable;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

public class MetadataListPicker extends ListPicker {

  public MetadataListPicker (JList target) {
    super(target);
  }

  /**
   * Compares each incoming item only against the existing list, not against other incoming items;
   * for example, existing A and B with incoming B and C adds only C. Any exception, such as a
   * wrong flavor or wrapped type, is logged and returns false with nothing added.
   */
  public boolean addSelectedItems (Transferable[] items) {
    Transferable[] copy = new Transferable[items.length];
    Transferable[] existing = getAllSelectableItems();
    int ct = 0;
    boolean result = false;
    try {
      for (int i = 0; i < items.length; i++) {
        Wrapper wrapper = (Wrapper)items[i].getTransferData(MetadataTransfer.FLAVOR);
        DataObject data1 = (DataObject)wrapper.getObject();
        boolean found = false;
        for (int j = 0; j < existing.length; j++) {
          Wrapper wrapper2 = 
            (Wrapper)existing[j].getTransferData(MetadataTransfer.FLAVOR);
          DataObject data2 = (DataObject)wrapper2.getObject();
          if (data1.equals(data2)) {
            found = true;
            break;
          }
        }
        if (!found) {
          copy[ct++] = items[i];
        }
      }
      Transferable[] subset = new Transferable[ct];
      for (int i = 0; i < ct; i++) {
        subset[i] = copy[i];
      }
      result = super.addSelectedItems(subset);
    } catch (Exception ex) {
      Logger.logError("MetadataListPicker.addSelectedItems", ex);
    }
    return result;
  }

}
