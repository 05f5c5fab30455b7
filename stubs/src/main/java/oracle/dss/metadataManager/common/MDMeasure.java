/* Stand-in for the maker's BI library (not available): a measure of a cube. */
package oracle.dss.metadataManager.common;

/**
 * A measure of a cube, dimensioned by the cube's dimensions.
 */
public class MDMeasure extends MDObject
{
  public MDMeasure(String uniqueID, String name, String engineName, String cubeName,
                   String[] dimensions, boolean derived)
  {
    super(uniqueID, name, engineName);
    m_cube = cubeName;
    m_dimensions = dimensions;
    m_derived = derived;
  }

  public String getCubeName()
  {
    return m_cube;
  }

  /**
   * The unique IDs of the dimensions of the measure's cube.
   */
  public String[] getDimensions()
  {
    return m_dimensions;
  }

  public boolean isDerived()
  {
    return m_derived;
  }

  public String toString()
  {
    return m_cube + "." + getName();
  }

  private String m_cube;
  private String[] m_dimensions;
  private boolean m_derived;
}
