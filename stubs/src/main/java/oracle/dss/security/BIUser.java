/* Stand-in for the maker's BI library (not available): the user a BI session runs for. */
package oracle.dss.security;

/**
 * The database user a BI session works for.
 */
public class BIUser
{
  public BIUser(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }

  private String m_name;
}
