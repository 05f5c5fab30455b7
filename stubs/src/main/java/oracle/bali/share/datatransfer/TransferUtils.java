/* Stand-in for the maker's shared utilities (not available): data flavors for Java objects. */
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.Hashtable;

public class TransferUtils
{
  private TransferUtils()
  {
  }

  /**
   * The flavor of objects of the given class; equal to any flavor made with
   * new DataFlavor(representationClass, name).
   */
  public static DataFlavor getDataFlavor(Class representationClass)
  {
    synchronized (_sFlavors)
    {
      DataFlavor flavor = (DataFlavor)_sFlavors.get(representationClass);
      if (flavor == null)
      {
        flavor = new DataFlavor(representationClass, representationClass.getName());
        _sFlavors.put(representationClass, flavor);
      }
      return flavor;
    }
  }

  private static final Hashtable _sFlavors = new Hashtable();
}
