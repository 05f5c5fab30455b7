/* Stand-in for the maker's multidimensional metadata API (not available): places a measure in a cube. */
package oracle.olapi.metadata.mdm;

/**
 * Where a measure's data lies: its cube.
 */
public class MdmMeasureMap
{
  public MdmMeasureMap(MdmCube cube)
  {
    m_cube = cube;
  }

  public MdmCube getCube()
  {
    return m_cube;
  }

  private MdmCube m_cube;
}
