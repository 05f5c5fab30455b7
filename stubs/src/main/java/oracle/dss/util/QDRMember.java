/* Stand-in for the maker's BI library (not available): the member a QDR names for a dimension. */
package oracle.dss.util;

/**
 * The member of one dimension in a qualified data reference.
 */
public class QDRMember
{
  public QDRMember(Object data)
  {
    m_data = data;
  }

  public Object getData()
  {
    return m_data;
  }

  public String toString()
  {
    return String.valueOf(m_data);
  }

  private Object m_data;
}
