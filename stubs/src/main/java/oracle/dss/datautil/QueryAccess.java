/* Stand-in for the maker's BI library (not available): access to the members of a query's dimensions. */
package oracle.dss.datautil;

import java.sql.SQLException;
import java.util.List;

import oracle.dss.dataSource.common.Query;

/**
 * Reads the members of dimensions for the dialogs that select them.
 */
public class QueryAccess
{
  public QueryAccess(Query query)
  {
    m_query = query;
  }

  public Query getQuery()
  {
    return m_query;
  }

  /**
   * Every member of a dimension.
   */
  public List getMembers(String dimension) throws SQLException
  {
    return m_query.getAllMembers(dimension);
  }

  private Query m_query;
}
