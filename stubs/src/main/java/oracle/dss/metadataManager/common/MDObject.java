/* Stand-in for the maker's BI library (not available): a metadata object with a unique ID. */
package oracle.dss.metadataManager.common;

/**
 * A metadata object of an analytic workspace: its unique ID ("MDM!..."), its name and
 * the name the OLAP engine knows it by.
 */
public abstract class MDObject
{
  protected MDObject(String uniqueID, String name, String engineName)
  {
    m_uniqueID = uniqueID;
    m_name = name;
    m_engineName = engineName;
  }

  public String getUniqueID()
  {
    return m_uniqueID;
  }

  public String getName()
  {
    return m_name;
  }

  public String getEngineName()
  {
    return m_engineName;
  }

  public String toString()
  {
    return m_name;
  }

  private String m_uniqueID;
  private String m_name;
  private String m_engineName;
}
