/* Stand-in for the maker's multidimensional metadata API (not available): finds metadata objects
   by their unique IDs. */
package oracle.olapi.metadata.mdm;

import java.util.HashMap;

/**
 * Finds the metadata objects of analytic workspaces by unique ID. A measure's ID is
 * "M_OWNER.CUBE.MEASURE" (an "MDM!" in front is allowed); its cube is "OWNER.CUBE".
 */
public class MdmMetadataProvider
{
  public MdmMetadataProvider()
  {
  }

  /**
   * The measure an ID names, or null when the ID names no measure.
   */
  public Object getMetadataObject(String id)
  {
    if (id == null)
      return null;
    String key = id.startsWith("MDM!") ? id.substring(4) : id;
    Object found = m_objects.get(key);
    if (found != null || !key.startsWith("M_"))
      return found;
    int last = key.lastIndexOf('.');
    int first = key.indexOf('.');
    if (first < 0 || last <= first || last == key.length() - 1)
      return null;
    // Built from the ID alone; the real provider reads database metadata.
    MdmMeasure measure = new MdmMeasure(key.substring(last + 1),
                                        new MdmMeasureMap(new MdmCube(key.substring(2, last))));
    m_objects.put(key, measure);
    return measure;
  }

  private HashMap m_objects = new HashMap();
}
