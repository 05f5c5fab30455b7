/* Stand-in for the maker's multidimensional metadata API (not available): a cube. */
package oracle.olapi.metadata.mdm;

/**
 * A cube, named with its owner: "OWNER.CUBE".
 */
public class MdmCube
{
  public MdmCube(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  private String m_name;
}
