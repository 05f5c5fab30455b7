/*
 * Transferable carrying one Wrapper under a single custom flavor whose representation class is
 * Wrapper; getTransferData hands back the same Wrapper it was built with and rejects every other
 * flavor.
 */
package oracle.olap.awm.ui.columndialog;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.olap.awm.ui.Wrapper;

public class MetadataTransfer 
  implements Transferable {

  // associated with the metadata object
  public static final DataFlavor FLAVOR = new DataFlavor (
    MetadataTransfer.wrapperClass == null ?
      wrapperClass = loadClass("oracle.olap.awm.ui.Wrapper") : MetadataTransfer.wrapperClass,
    "Metadata Model");

  private Wrapper m_wrapper = null;

  public MetadataTransfer (Wrapper wrapper) {
    m_wrapper = wrapper;
  }

  public boolean isDataFlavorSupported (DataFlavor flavor) {
    return flavor.equals(FLAVOR);
  }

  public DataFlavor[] getTransferDataFlavors () {
    return SUPPORTED_FLAVORS;
  }

  public Object getTransferData (DataFlavor flavor)
    throws UnsupportedFlavorException, IOException {
    Object result = null;
    if (flavor.equals(FLAVOR)) {
      result = m_wrapper;
    } else {
      throw new UnsupportedFlavorException(flavor);
    }
    return result;
  }

  // private constants
  private static final DataFlavor[] SUPPORTED_FLAVORS =
  { FLAVOR };

  static Class wrapperClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
