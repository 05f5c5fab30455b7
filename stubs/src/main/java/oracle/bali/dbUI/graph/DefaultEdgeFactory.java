/* Stand-in for the maker's database UI library (not available): the plain edge factory. */
package oracle.bali.dbUI.graph;

/**
 * Links a sourceable port to a targetable port of another node.
 */
public class DefaultEdgeFactory implements EdgeFactory
{
  public DefaultEdgeFactory()
  {
  }

  public boolean isEdgeValid(Port sourcePort, Port targetPort)
  {
    if (sourcePort == null || targetPort == null || sourcePort == targetPort)
      return false;
    if (!sourcePort.isSourceable() || !targetPort.isTargetable())
      return false;
    return Graph.getRootNode(sourcePort) != Graph.getRootNode(targetPort);
  }

  public Edge createEdge(Port sourcePort, Port targetPort)
  {
    return new EdgeImpl(sourcePort, targetPort, null);
  }
}
