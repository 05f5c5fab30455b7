/* Stand-in for the maker's database UI library (not available): an edge from one port to another. */
package oracle.bali.dbUI.graph;

/**
 * An edge from one source port to one target port, carrying a value of the caller's.
 */
public class EdgeImpl implements Edge
{
  public EdgeImpl(Port sourcePort, Port targetPort, Object data)
  {
    m_source = sourcePort;
    m_target = targetPort;
    m_data = data;
  }

  public int getSourcePortCount()
  {
    return (m_source == null) ? 0 : 1;
  }

  public Port getSourcePort(int index)
  {
    return (index == 0) ? m_source : null;
  }

  public int getTargetPortCount()
  {
    return (m_target == null) ? 0 : 1;
  }

  public Port getTargetPort(int index)
  {
    return (index == 0) ? m_target : null;
  }

  public Object getData()
  {
    return m_data;
  }

  public String toString()
  {
    return m_source + " -> " + m_target;
  }

  private Port m_source;
  private Port m_target;
  private Object m_data;
}
