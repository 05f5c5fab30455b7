/* Stand-in for the maker's database UI library (not available): the nodes and edges of a diagram. */
package oracle.bali.dbUI.graph;

import java.util.ArrayList;

/**
 * The nodes and edges shown on a graph canvas, in the order they were added.
 */
public class Graph
{
  public Graph()
  {
  }

  public int getNodeCount()
  {
    return m_nodes.size();
  }

  public Node getNode(int index)
  {
    return (Node)m_nodes.get(index);
  }

  public Node[] getNodes()
  {
    return (Node[])m_nodes.toArray(new Node[m_nodes.size()]);
  }

  public boolean containsNode(Node node)
  {
    return m_nodes.contains(node);
  }

  public void addNode(Node node)
  {
    if (!m_nodes.contains(node))
      m_nodes.add(node);
  }

  /**
   * Removes the node and returns the edges that touched its ports, which are removed too.
   */
  public Edge[] removeNode(Node node)
  {
    m_nodes.remove(node);
    ArrayList gone = new ArrayList();
    for (int i = m_edges.size() - 1; i >= 0; i--)
    {
      Edge edge = (Edge)m_edges.get(i);
      if (touches(edge, node))
      {
        m_edges.remove(i);
        gone.add(0, edge);
      }
    }
    return (Edge[])gone.toArray(new Edge[gone.size()]);
  }

  public int getEdgeCount()
  {
    return m_edges.size();
  }

  public Edge getEdge(int index)
  {
    return (Edge)m_edges.get(index);
  }

  /**
   * The edges, or null when there are none.
   */
  public Edge[] getEdges()
  {
    if (m_edges.isEmpty())
      return null;
    return (Edge[])m_edges.toArray(new Edge[m_edges.size()]);
  }

  public boolean containsEdge(Edge edge)
  {
    return m_edges.contains(edge);
  }

  public void addEdge(Edge edge)
  {
    if (!m_edges.contains(edge))
      m_edges.add(edge);
  }

  public boolean removeEdge(Edge edge)
  {
    return m_edges.remove(edge);
  }

  /**
   * Whether an edge starts or ends on the port.
   */
  public boolean isPortLinked(Port port)
  {
    for (int i = 0; i < m_edges.size(); i++)
    {
      Edge edge = (Edge)m_edges.get(i);
      for (int s = 0; s < edge.getSourcePortCount(); s++)
        if (edge.getSourcePort(s) == port)
          return true;
      for (int t = 0; t < edge.getTargetPortCount(); t++)
        if (edge.getTargetPort(t) == port)
          return true;
    }
    return false;
  }

  /**
   * The outermost node a port belongs to: its parent, or the parent's parent when the
   * parent is itself a port of a node.
   */
  public static Node getRootNode(Port port)
  {
    Node node = (port instanceof Node) ? (Node)port : port.getParent();
    while (node instanceof Port && ((Port)node).getParent() != null &&
           ((Port)node).getParent() != node)
      node = ((Port)node).getParent();
    return node;
  }

  private static boolean touches(Edge edge, Node node)
  {
    for (int s = 0; s < edge.getSourcePortCount(); s++)
      if (edge.getSourcePort(s) != null && getRootNode(edge.getSourcePort(s)) == node)
        return true;
    for (int t = 0; t < edge.getTargetPortCount(); t++)
      if (edge.getTargetPort(t) != null && getRootNode(edge.getTargetPort(t)) == node)
        return true;
    return false;
  }

  private ArrayList m_nodes = new ArrayList();
  private ArrayList m_edges = new ArrayList();
}
