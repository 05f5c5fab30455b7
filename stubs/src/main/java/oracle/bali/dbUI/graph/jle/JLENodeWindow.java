/* Stand-in for the maker's database UI library (not available): the window of a node on a graph canvas. */
package oracle.bali.dbUI.graph.jle;

import java.awt.BorderLayout;

import oracle.bali.dbUI.graph.Graph;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;

/**
 * The window showing a node of a graph canvas: its body is the node component made by
 * createNodeComponent. The close button only reports "closed"; whoever listens takes
 * the node off the canvas (GraphCanvas.removeNodeWindow).
 */
public class JLENodeWindow extends JLEWindow
{
  public JLENodeWindow()
  {
  }

  public Node getNode()
  {
    return m_node;
  }

  /**
   * The node component, made on first use.
   */
  public NodeComponent getNodeComponent()
  {
    if (m_nodeComponent == null)
    {
      m_nodeComponent = createNodeComponent();
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(m_nodeComponent, BorderLayout.CENTER);
    }
    return m_nodeComponent;
  }

  protected NodeComponent createNodeComponent()
  {
    return new NodeComponent();
  }

  protected void closeRequested()
  {
    firePropertyChange("closed", Boolean.FALSE, Boolean.TRUE); //$NON-NLS-1$
  }

  /**
   * Shows a node of a graph; called by the canvas.
   */
  void setNode(Node node, Graph graph)
  {
    m_node = node;
    getNodeComponent().setGraph(graph);
    getNodeComponent().setNode(node);
  }

  private Node m_node;
  private NodeComponent m_nodeComponent;
}
