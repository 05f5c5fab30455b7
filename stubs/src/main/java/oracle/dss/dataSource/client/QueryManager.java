/* Stand-in for the maker's BI library (not available): creates and closes the queries of a session. */
package oracle.dss.dataSource.client;

import java.util.ArrayList;

import oracle.dss.appmodule.client.BISession;
import oracle.dss.dataSource.common.Query;
import oracle.dss.metadataManager.client.MetadataManager;

/**
 * Creates queries over the metadata of a metadata manager and closes them together.
 */
public class QueryManager
{
  public QueryManager()
  {
  }

  public void setSession(BISession session)
  {
    m_session = session;
  }

  public void setMetadataManager(MetadataManager manager)
  {
    m_metadataManager = manager;
  }

  public MetadataManager getMetadataManager()
  {
    return m_metadataManager;
  }

  /**
   * @throws IllegalStateException when no metadata manager is set
   */
  public Query createQuery()
  {
    if (m_metadataManager == null)
      throw new IllegalStateException("QueryManager.createQuery: no metadata manager");
    Query query = new Query(m_metadataManager);
    m_queries.add(query);
    return query;
  }

  public void close()
  {
    for (int i = 0; i < m_queries.size(); i++)
      ((Query)m_queries.get(i)).close();
    m_queries.clear();
  }

  private BISession m_session;
  private MetadataManager m_metadataManager;
  private ArrayList m_queries = new ArrayList();
}
