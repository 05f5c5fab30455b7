/* Stand-in for the maker's BI library (not available): a dimension of an analytic workspace. */
package oracle.dss.metadataManager.common;

/**
 * A dimension with its hierarchies and levels.
 */
public class MDDimension extends MDObject
{
  public MDDimension(String uniqueID, String name, String engineName, boolean isTime,
                     MDHierarchy[] hierarchies, String[] levels)
  {
    super(uniqueID, name, engineName);
    m_time = isTime;
    m_hierarchies = hierarchies;
    m_levels = levels;
  }

  public boolean isTime()
  {
    return m_time;
  }

  public MDHierarchy[] getHierarchies()
  {
    return m_hierarchies;
  }

  /**
   * The default hierarchy, else the first, else null.
   */
  public MDHierarchy getDefaultHierarchy()
  {
    for (int i = 0; i < m_hierarchies.length; i++)
      if (m_hierarchies[i].isDefault())
        return m_hierarchies[i];
    return (m_hierarchies.length > 0) ? m_hierarchies[0] : null;
  }

  public String[] getLevels()
  {
    return m_levels;
  }

  private boolean m_time;
  private MDHierarchy[] m_hierarchies;
  private String[] m_levels;
}
