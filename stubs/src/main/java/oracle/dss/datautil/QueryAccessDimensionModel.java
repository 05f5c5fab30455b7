/* Stand-in for the maker's BI library (not available): the members of one dimension for a member list. */
package oracle.dss.datautil;

import java.sql.SQLException;
import java.util.List;

import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;

/**
 * One dimension (and hierarchy) whose members a member list shows.
 */
public class QueryAccessDimensionModel
{
  /**
   * @param access where members are read
   * @param selection unused: the members already chosen
   * @param context unused
   * @param dimension the dimension's unique ID
   * @param hierarchy the hierarchy's unique ID, or null
   * @param manager the metadata the IDs come from
   */
  public QueryAccessDimensionModel(QueryAccess access, Object selection, Object context,
                                   String dimension, String hierarchy,
                                   MetadataManager manager)
  {
    m_access = access;
    m_dimension = dimension;
    m_hierarchy = hierarchy;
    m_manager = manager;
  }

  public String getDimension()
  {
    return m_dimension;
  }

  public String getHierarchy()
  {
    return m_hierarchy;
  }

  /**
   * The dimension's name, or its ID when the metadata does not know it.
   */
  public String getDimensionName()
  {
    MDDimension dim = (m_manager == null) ? null : m_manager.getDimension(m_dimension);
    return (dim == null) ? m_dimension : dim.getName();
  }

  public List getMembers() throws SQLException
  {
    return m_access.getMembers(m_dimension);
  }

  private QueryAccess m_access;
  private String m_dimension;
  private String m_hierarchy;
  private MetadataManager m_manager;
}
