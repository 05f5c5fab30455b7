/* Stand-in for the maker's BI library (not available): a hierarchy of a dimension. */
package oracle.dss.metadataManager.common;

/**
 * A hierarchy of a dimension with the names of its levels, top level first.
 */
public class MDHierarchy extends MDObject
{
  public MDHierarchy(String uniqueID, String name, String engineName, boolean isDefault,
                     String[] levels)
  {
    super(uniqueID, name, engineName);
    m_default = isDefault;
    m_levels = levels;
  }

  public boolean isDefault()
  {
    return m_default;
  }

  public String[] getLevels()
  {
    return m_levels;
  }

  private boolean m_default;
  private String[] m_levels;
}
