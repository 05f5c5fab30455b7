/* Stand-in for the maker's database UI library (not available): makes the edges a user draws. */
package oracle.bali.dbUI.graph;

/**
 * Decides whether two ports may be linked and makes the edge between them.
 */
public interface EdgeFactory
{
  public boolean isEdgeValid(Port sourcePort, Port targetPort);

  public Edge createEdge(Port sourcePort, Port targetPort);
}
