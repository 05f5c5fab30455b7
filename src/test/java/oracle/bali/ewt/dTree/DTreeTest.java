package oracle.bali.ewt.dTree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;

import org.junit.jupiter.api.Test;

/**
 * A navigator-shaped tree: nodes are deferred parents over a model that is also their item
 * factory and expansion listener, filling itself when its node expands and emptying itself when
 * it collapses, as the program's node models do.
 */
class DTreeTest
{
  static class NodeModel
    implements OneDModel, DTreeItemFactory, DTreeExpansionListener
  {
    public int getItemCount()
    {
      return m_children.size();
    }

    public Object getData(int index)
    {
      return m_children.elementAt(index);
    }

    public void setData(int index, Object data)
    {
    }

    public void addModelListener(OneDModelListener l)
    {
      m_listeners.add(l);
    }

    public void removeModelListener(OneDModelListener l)
    {
      m_listeners.remove(l);
    }

    public DTreeItem createItem(DTreeDeferringParent parent, int index)
    {
      return (DTreeItem)getData(index);
    }

    public void dTreeItemExpanding(DTreeItemEvent e)
    {
      m_asked++;
      m_children = m_node.children();
      deliver(new OneDModelEvent(this, 2001, 0, m_children.size()));
    }

    public void dTreeItemCollapsed(DTreeItemEvent e)
    {
      int count = m_children.size();
      m_children = new Vector();
      deliver(new OneDModelEvent(this, 2002, 0, count));
    }

    public void dTreeItemExpanded(DTreeItemEvent e)
    {
    }

    public void dTreeItemCollapsing(DTreeItemEvent e)
    {
    }

    void deliver(OneDModelEvent event)
    {
      for (Object l : m_listeners)
        event.deliver((OneDModelListener)l);
    }

    Vector m_children = new Vector();
    final Vector m_listeners = new Vector();
    Node m_node;
    int m_asked;
  }

  static class Node
    extends DTreeDeferredParent
  {
    Node(String label, int levels)
    {
      super(new NodeModel());
      ((NodeModel)getModel()).m_node = this;
      m_label = label;
      m_levels = levels;
    }

    public String getLabel()
    {
      return m_label;
    }

    public boolean isExpandable()
    {
      return m_levels > 0;
    }

    Vector children()
    {
      Vector children = new Vector();
      for (int i = 0; i < m_levels * 2; i++)
        children.add(new Node(m_label + "." + i, m_levels - 1));
      return children;
    }

    final String m_label;
    final int m_levels;
  }

  static void settle()
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  void expandingAsksTheModelForTheChildren()
    throws Exception
  {
    DTree tree = new DTree();
    Node top = new Node("top", 2);
    DTreeItemFactory factory = (parent, index) -> top;
    SwingUtilities.invokeAndWait(() ->
      tree.setRoot(new DTreeDeferringRoot(null, null, new ArrayOneDModel(new String[] { "top" }), factory)));
    settle();
    assertEquals(1, tree.getRowCount());
    assertSame(tree, top.getTree());

    // a click on the row's handle
    SwingUtilities.invokeAndWait(() -> tree.expandRow(0));
    settle();
    assertTrue(top.isExpanded());
    assertEquals(1, ((NodeModel)top.getModel()).m_asked);
    assertEquals(4, top.getItemCount());
    assertEquals(5, tree.getRowCount());

    // a node expanded on another thread, as the navigator's expansion thread does
    Node child = (Node)top.getItem(1);
    Thread expansion = new Thread(() -> child.setExpanded(true));
    expansion.start();
    expansion.join();
    settle();
    assertEquals(7, tree.getRowCount());
    assertEquals(1, child.getIndex());
    tree.setSelectedItem(child.getItem(0));
    settle();
    assertSame(child.getItem(0), tree.getSelectedItem());

    SwingUtilities.invokeAndWait(() -> tree.collapseRow(0));
    settle();
    assertFalse(top.isExpanded());
    assertEquals(0, top.getItemCount());
    assertEquals(1, tree.getRowCount());

    top.setExpanded(true);
    settle();
    assertEquals(2, ((NodeModel)top.getModel()).m_asked);
    assertEquals(5, tree.getRowCount());
  }

  @Test
  void addedItemsKeepTheExpandedSiblings()
    throws Exception
  {
    DTree tree = new DTree();
    Node top = new Node("top", 2);
    SwingUtilities.invokeAndWait(() ->
      tree.setRoot(new DTreeDeferringRoot(null, null, new ArrayOneDModel(new String[] { "top" }),
                                          (parent, index) -> top)));
    top.setExpanded(true);
    Node first = (Node)top.getItem(0);
    first.setExpanded(true);
    settle();
    assertEquals(7, tree.getRowCount());

    // the model inserts a node before the expanded one, as a refresh does
    NodeModel model = (NodeModel)top.getModel();
    model.m_children.insertElementAt(new Node("new", 0), 0);
    model.deliver(new OneDModelEvent(model, 2001, 0, 1));
    settle();
    assertEquals(8, tree.getRowCount());
    assertEquals(1, first.getIndex());
    assertTrue(tree.isExpanded(2));
  }
}
