package oracle.olap.awm.navigator;

import java.util.EventObject;

import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A change of the node selected in a navigator.
 */
public class NavigatorEvent extends EventObject
{
  /**
   * The navigator is the event source; the node may be null.
   */
  public NavigatorEvent(Navigator source, BaseNode node)
  {
    super(source);
    m_node = node;
  }

  /**
   * The node selected now, or null when none is.
   */
  public BaseNode getNode()
  {
    return m_node;
  }

  private BaseNode m_node;
}
