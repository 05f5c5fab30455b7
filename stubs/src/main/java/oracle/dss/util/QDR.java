/* Stand-in for the maker's BI library (not available): a qualified data reference. */
package oracle.dss.util;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A qualified data reference: one member for each of a list of dimensions, in the
 * order they were added.
 */
public class QDR
{
  public QDR()
  {
  }

  public void addDimMemberPair(String dimension, String member)
  {
    m_members.put(dimension, new QDRMember(member));
  }

  public Enumeration getDimensions()
  {
    return new Vector(m_members.keySet()).elements();
  }

  public QDRMember getDimMember(String dimension)
  {
    return (QDRMember)m_members.get(dimension);
  }

  public int size()
  {
    return m_members.size();
  }

  public String toString()
  {
    return m_members.toString();
  }

  private LinkedHashMap m_members = new LinkedHashMap();
}
