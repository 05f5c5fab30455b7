/* Stand-in for the maker's multidimensional metadata API (not available): a measure. */
package oracle.olapi.metadata.mdm;

/**
 * A measure and the map that places it in its cube.
 */
public class MdmMeasure
{
  public MdmMeasure(String name, MdmMeasureMap map)
  {
    m_name = name;
    m_map = map;
  }

  public String getName()
  {
    return m_name;
  }

  public MdmMeasureMap getMeasureMap()
  {
    return m_map;
  }

  private String m_name;
  private MdmMeasureMap m_map;
}
