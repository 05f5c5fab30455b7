/* Stand-in for the maker's UI toolkit (not available): a tree of self-painting, lazily filled items, on JTree. */
package oracle.bali.ewt.dTree;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A JTree over DTreeItems. The root item is not shown; its children are the top rows. The items
 * keep their own expanded state: a click on a row's handle calls the item's setExpanded, and the
 * tree shows an item expanded when the item says so (and its parents are). Items paint
 * themselves (paint, getSize) and are handed the mouse presses on their rows and the keys
 * pressed while they are the selected item.
 * <p>
 * Items may change their children on any thread; the tree takes the change in on the event
 * thread, keeping the expanded and selected rows that remain.
 */
public class DTree
  extends JTree
{
  public DTree()
  {
    super((TreeModel)null);
    m_model = new ItemModel();
    setModel(m_model);
    setRootVisible(false);
    setShowsRootHandles(true);
    putClientProperty("JTree.lineStyle", "None"); //$NON-NLS-1$ //$NON-NLS-2$
    setCellRenderer(new ItemRenderer());
    setExpandsSelectedPaths(false);
    addTreeWillExpandListener(new ExpansionHandler());
    addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        // items that are equal (nodes of one object) are still other items: no old value then,
        // so that the change is told
        DTreeItem oldItem = _getItem(e.getOldLeadSelectionPath());
        DTreeItem newItem = _getItem(e.getNewLeadSelectionPath());
        firePropertyChange(SELECTION_PROPERTY, (oldItem == newItem) ? oldItem : null, newItem);
      }
    });
    addMouseListener(new MouseHandler());
    addKeyListener(new KeyHandler());
  }

  public DTreeRootItem getRoot()
  {
    return m_root;
  }

  public void setRoot(DTreeRootItem root)
  {
    if (m_root instanceof DTreeBaseItem)
      ((DTreeBaseItem)m_root).setTree(null);
    m_root = root;
    if (root instanceof DTreeBaseItem)
      ((DTreeBaseItem)root).setTree(this);
    _runOnEventThread(new Runnable()
    {
      public void run()
      {
        m_model.reset();
        if (m_root != null && m_root.isExpanded())
          _expand(m_root);
      }
    });
  }

  public void setToolTipManager(DTreeToolTipManager manager)
  {
    m_toolTipManager = manager;
    if (manager != null)
      ToolTipManager.sharedInstance().registerComponent(this);
    else
      ToolTipManager.sharedInstance().unregisterComponent(this);
  }

  public void setDecoration(DTreeDecoration decoration)
  {
    decoration.install(this);
  }

  /**
   * The selected item (the last one selected); null for none.
   */
  public DTreeItem getSelectedItem()
  {
    // the selection model's lead: the tree's own copy is updated only after the listeners ran
    return _getItem(getSelectionModel().getLeadSelectionPath());
  }

  public DTreeItem[] getSelectedItems()
  {
    TreePath[] paths = getSelectionPaths();
    if (paths == null)
      return new DTreeItem[0];
    DTreeItem[] items = new DTreeItem[paths.length];
    for (int i = 0; i < paths.length; i++)
      items[i] = _getItem(paths[i]);
    return items;
  }

  /**
   * Selects the item alone (none for null); it is scrolled to if its parents are expanded.
   */
  public void setSelectedItem(final DTreeItem item)
  {
    _runOnEventThread(new Runnable()
    {
      public void run()
      {
        m_model.processPending();
        TreePath path = (item == null) ? null : m_model.getPath(item);
        if (path == null)
        {
          clearSelection();
          return;
        }
        setSelectionPath(path);
        if (isVisible(path))
          scrollPathToVisible(path);
      }
    });
  }

  public boolean isItemSelected(DTreeItem item)
  {
    TreePath[] paths = getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++)
      if (paths[i].getLastPathComponent() == item)
        return true;
    return false;
  }

  /**
   * The expanded items below the root, each before its children.
   */
  public Enumeration getExpandedEnumeration()
  {
    Vector expanded = new Vector();
    if (m_root != null)
      _collectExpanded(m_root, expanded);
    return expanded.elements();
  }

  /**
   * The item's bounds in the tree; null if its row is not shown.
   */
  public Rectangle getItemBounds(DTreeItem item)
  {
    TreePath path = m_model.getPath(item);
    return (path == null) ? null : getPathBounds(path);
  }

  /**
   * Where the items' coordinates start, in the tree's coordinates.
   */
  public int getCanvasOriginX()
  {
    return 0;
  }

  public int getCanvasOriginY()
  {
    return 0;
  }

  /**
   * Repaints the count items from start of the parent, taking in their new sizes.
   */
  public void itemsInvalidated(final DTreeItem parent, final int start, final int count)
  {
    _runOnEventThread(new Runnable()
    {
      public void run()
      {
        m_model.itemsChanged(parent, start, count);
      }
    });
  }

  /**
   * While layouts are frozen, changes to the items are kept and taken in when the last freeze
   * ends.
   */
  public void freezeLayouts()
  {
    synchronized (m_model)
    {
      m_layoutFreezes++;
    }
  }

  public void unfreezeLayouts()
  {
    synchronized (m_model)
    {
      if (m_layoutFreezes > 0)
        m_layoutFreezes--;
      if (m_layoutFreezes > 0)
        return;
    }
    _runOnEventThread(new Runnable()
    {
      public void run()
      {
        m_model.processPending();
      }
    });
  }

  /**
   * While repaints are frozen the tree is not painted; it is painted when the last freeze ends.
   */
  public void freezeRepaints()
  {
    synchronized (m_model)
    {
      m_repaintFreezes++;
    }
  }

  public void unfreezeRepaints()
  {
    synchronized (m_model)
    {
      if (m_repaintFreezes > 0)
        m_repaintFreezes--;
      if (m_repaintFreezes > 0)
        return;
    }
    repaint();
  }

  public void repaint(long time, int x, int y, int width, int height)
  {
    if (m_repaintFreezes == 0)
      super.repaint(time, x, y, width, height);
  }

  public String getToolTipText(MouseEvent e)
  {
    if (m_toolTipManager == null)
      return super.getToolTipText(e);
    TreePath path = getPathForLocation(e.getX(), e.getY());
    DTreeItem item = _getItem(path);
    if (item == null || !m_toolTipManager.shouldDisplay(this, item) ||
        m_toolTipManager.getToolTipDataValue(this, item) == null)
      return null;
    return m_toolTipManager.getToolTipValue(this, item);
  }

  /**
   * The item at the point, in the tree's coordinates, when the point is on the item's row.
   */
  public DTreeItem getItemAt(int x, int y)
  {
    return _getItem(getPathForLocation(x, y));
  }

  protected void processEvent(AWTEvent e)
  {
    processEventImpl(e);
  }

  /**
   * Handles every event the tree gets; a subclass handles its own events here.
   */
  protected void processEventImpl(AWTEvent e)
  {
    super.processEvent(e);
  }

  /**
   * Called by an item whose children may have changed, on any thread.
   */
  void itemsChanged(DTreeItem parent)
  {
    m_model.addPending(parent);
  }

  /**
   * Called by an item that expanded or collapsed, on any thread.
   */
  void showExpanded(final DTreeItem item, final boolean expanded)
  {
    _runOnEventThread(new Runnable()
    {
      public void run()
      {
        m_model.processPending();
        if (expanded)
          _expand(item);
        else
          _collapse(item);
      }
    });
  }

  private void _expand(DTreeItem item)
  {
    TreePath path = m_model.getPath(item);
    if (path == null || !item.isExpanded())
      return;
    // an item shows expanded only below expanded parents
    for (TreePath p = path.getParentPath(); p != null; p = p.getParentPath())
      if (!((DTreeItem)p.getLastPathComponent()).isExpanded())
        return;
    m_internalExpansions++;
    try
    {
      expandPath(path);
    }
    finally
    {
      m_internalExpansions--;
    }
    // children that were expanded show expanded again
    int count = m_model.getChildCount(item);
    for (int i = 0; i < count; i++)
    {
      DTreeItem child = (DTreeItem)m_model.getChild(item, i);
      if (child.isExpanded())
        _expand(child);
    }
  }

  private void _collapse(DTreeItem item)
  {
    TreePath path = m_model.getPath(item);
    if (path == null || item.isExpanded())
      return;
    m_internalExpansions++;
    try
    {
      collapsePath(path);
    }
    finally
    {
      m_internalExpansions--;
    }
  }

  private void _collectExpanded(DTreeItem parent, Vector expanded)
  {
    int count = m_model.getChildCount(parent);
    for (int i = 0; i < count; i++)
    {
      DTreeItem child = (DTreeItem)m_model.getChild(parent, i);
      if (child.isExpanded())
      {
        expanded.addElement(child);
        _collectExpanded(child, expanded);
      }
    }
  }

  private static DTreeItem _getItem(TreePath path)
  {
    return (path == null) ? null : (DTreeItem)path.getLastPathComponent();
  }

  private static void _runOnEventThread(Runnable runnable)
  {
    if (SwingUtilities.isEventDispatchThread())
      runnable.run();
    else
      SwingUtilities.invokeLater(runnable);
  }

  /**
   * The tree model the JTree sees: the children of each item as the tree last took them in. It
   * is read and changed on the event thread only; changes to the items wait in a pending list.
   */
  private class ItemModel
    implements TreeModel
  {
    public Object getRoot()
    {
      return m_root;
    }

    public Object getChild(Object parent, int index)
    {
      DTreeItem[] children = _getChildren((DTreeItem)parent);
      return (index >= 0 && index < children.length) ? children[index] : null;
    }

    public int getChildCount(Object parent)
    {
      return (parent == null) ? 0 : _getChildren((DTreeItem)parent).length;
    }

    public boolean isLeaf(Object node)
    {
      return node != m_root && !((DTreeItem)node).isExpandable();
    }

    public int getIndexOfChild(Object parent, Object child)
    {
      DTreeItem[] children = _getChildren((DTreeItem)parent);
      for (int i = 0; i < children.length; i++)
        if (children[i] == child)
          return i;
      return -1;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public void addTreeModelListener(TreeModelListener l)
    {
      m_listeners.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
      m_listeners.remove(TreeModelListener.class, l);
    }

    /**
     * The path from the root to the item; null if the item is not in the tree as taken in.
     */
    TreePath getPath(DTreeItem item)
    {
      if (item == null || m_root == null)
        return null;
      List chain = new ArrayList();
      for (DTreeItem i = item; i != null; i = i.getParent())
      {
        chain.add(0, i);
        if (i == m_root)
          break;
      }
      if (chain.get(0) != m_root)
        return null;
      for (int i = 1; i < chain.size(); i++)
      {
        DTreeItem[] children = (DTreeItem[])m_children.get(chain.get(i - 1));
        if (children == null || _indexOf(children, chain.get(i)) < 0)
          return null;
      }
      return new TreePath(chain.toArray());
    }

    void reset()
    {
      synchronized (this)
      {
        m_pending.clear();
      }
      m_children.clear();
      _fire(TREE_STRUCTURE_CHANGED, new TreeModelEvent(this, new Object[] { m_root }));
    }

    synchronized void addPending(DTreeItem parent)
    {
      m_pending.put(parent, parent);
      if (!m_scheduled)
      {
        m_scheduled = true;
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            processPending();
          }
        });
      }
    }

    /**
     * Takes in the changes to the items' children, unless layouts are frozen.
     */
    void processPending()
    {
      List parents;
      synchronized (this)
      {
        m_scheduled = false;
        if (m_layoutFreezes > 0)
          return;
        parents = new ArrayList(m_pending.keySet());
        m_pending.clear();
      }
      for (Iterator i = parents.iterator(); i.hasNext(); )
        _takeIn((DTreeItem)i.next());
    }

    void itemsChanged(DTreeItem parent, int start, int count)
    {
      processPending();
      TreePath path = getPath(parent);
      DTreeItem[] children = (DTreeItem[])m_children.get(parent);
      if (path == null || children == null)
        return;
      int end = Math.min(children.length, start + count);
      if (start < 0 || start >= end)
        return;
      int[] indices = new int[end - start];
      Object[] changed = new Object[end - start];
      for (int i = start; i < end; i++)
      {
        indices[i - start] = i;
        changed[i - start] = children[i];
      }
      _fire(TREE_NODES_CHANGED, new TreeModelEvent(this, path, indices, changed));
    }

    private DTreeItem[] _getChildren(DTreeItem parent)
    {
      DTreeItem[] children = (DTreeItem[])m_children.get(parent);
      if (children == null)
      {
        children = _readChildren(parent);
        m_children.put(parent, children);
      }
      return children;
    }

    private DTreeItem[] _readChildren(DTreeItem parent)
    {
      List children = new ArrayList();
      int count = parent.getItemCount();
      for (int i = 0; i < count; i++)
      {
        DTreeItem child = parent.getItem(i);
        if (child != null)
          children.add(child);
      }
      return (DTreeItem[])children.toArray(new DTreeItem[children.size()]);
    }

    /**
     * Compares the parent's children with those the tree shows, and tells the tree of the
     * removed and added ones (or of a new structure when the order changed).
     */
    private void _takeIn(DTreeItem parent)
    {
      DTreeItem[] old = (DTreeItem[])m_children.get(parent);
      if (old == null)
      {
        // the tree has not shown these children; it may show the handle differently now
        TreePath path = getPath(parent);
        if (path != null && path.getParentPath() != null)
          _fire(TREE_NODES_CHANGED, new TreeModelEvent(this, path.getParentPath(),
                new int[] { getIndexOfChild(path.getParentPath().getLastPathComponent(), parent) },
                new Object[] { parent }));
        return;
      }
      DTreeItem[] now = _readChildren(parent);
      TreePath path = getPath(parent);

      List kept = new ArrayList();
      List removedIndices = new ArrayList();
      for (int i = 0; i < old.length; i++)
      {
        if (_indexOf(now, old[i]) >= 0)
          kept.add(old[i]);
        else
          removedIndices.add(new Integer(i));
      }
      boolean inOrder = true;
      int at = 0;
      for (int i = 0; i < now.length && inOrder; i++)
        if (at < kept.size() && now[i] == kept.get(at))
          at++;
      inOrder = (at == kept.size());

      if (!inOrder)
      {
        m_children.put(parent, now);
        _forget(old, now);
        if (path != null)
        {
          DTreeItem[] selected = getSelectedItems();
          _fire(TREE_STRUCTURE_CHANGED, new TreeModelEvent(this, path));
          _reshow(parent, selected);
        }
        return;
      }
      if (!removedIndices.isEmpty())
      {
        int[] indices = new int[removedIndices.size()];
        Object[] removed = new Object[indices.length];
        for (int i = 0; i < indices.length; i++)
        {
          indices[i] = ((Integer)removedIndices.get(i)).intValue();
          removed[i] = old[indices[i]];
        }
        m_children.put(parent, kept.toArray(new DTreeItem[kept.size()]));
        _forget(old, now);
        if (path != null)
          _fire(TREE_NODES_REMOVED, new TreeModelEvent(this, path, indices, removed));
      }
      Object[] keptItems = kept.toArray();
      List addedIndices = new ArrayList();
      for (int i = 0; i < now.length; i++)
        if (_indexOf(keptItems, now[i]) < 0)
          addedIndices.add(new Integer(i));
      m_children.put(parent, now);
      if (!addedIndices.isEmpty() && path != null)
      {
        int[] indices = new int[addedIndices.size()];
        Object[] added = new Object[indices.length];
        for (int i = 0; i < indices.length; i++)
        {
          indices[i] = ((Integer)addedIndices.get(i)).intValue();
          added[i] = now[indices[i]];
        }
        _fire(TREE_NODES_INSERTED, new TreeModelEvent(this, path, indices, added));
        _reshow(parent, null);
      }
    }

    /**
     * After the parent's children changed: the expanded ones show expanded, and the selected
     * ones still in the tree stay selected.
     */
    private void _reshow(DTreeItem parent, DTreeItem[] selected)
    {
      if (parent.isExpanded())
        _expand(parent);
      if (selected != null)
      {
        List paths = new ArrayList();
        for (int i = 0; i < selected.length; i++)
        {
          TreePath p = getPath(selected[i]);
          if (p != null)
            paths.add(p);
        }
        if (!paths.isEmpty())
          setSelectionPaths((TreePath[])paths.toArray(new TreePath[paths.size()]));
      }
    }

    /**
     * Drops what the tree knew of the children of the items no longer shown.
     */
    private void _forget(DTreeItem[] old, DTreeItem[] now)
    {
      for (int i = 0; i < old.length; i++)
      {
        if (_indexOf(now, old[i]) >= 0)
          continue;
        DTreeItem[] children = (DTreeItem[])m_children.remove(old[i]);
        if (children != null)
          _forget(children, new DTreeItem[0]);
      }
    }

    private int _indexOf(Object[] items, Object item)
    {
      for (int i = 0; i < items.length; i++)
        if (items[i] == item)
          return i;
      return -1;
    }

    private void _fire(int type, TreeModelEvent event)
    {
      Object[] listeners = m_listeners.getListenerList();
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        TreeModelListener l = (TreeModelListener)listeners[i + 1];
        switch (type)
        {
          case TREE_NODES_CHANGED:  l.treeNodesChanged(event);     break;
          case TREE_NODES_INSERTED: l.treeNodesInserted(event);    break;
          case TREE_NODES_REMOVED:  l.treeNodesRemoved(event);     break;
          default:                  l.treeStructureChanged(event); break;
        }
      }
    }

    private final EventListenerList m_listeners = new EventListenerList();
    private final IdentityHashMap m_children = new IdentityHashMap();
    private final LinkedHashMap m_pending = new LinkedHashMap();
    private boolean m_scheduled;
  }

  /**
   * Turns the tree's own expand and collapse requests into the items' setExpanded.
   */
  private class ExpansionHandler
    implements TreeWillExpandListener
  {
    public void treeWillExpand(TreeExpansionEvent e)
      throws ExpandVetoException
    {
      DTreeItem item = _getItem(e.getPath());
      if (m_internalExpansions > 0 || (item == m_root && item.isExpanded()))
        return;
      if (item != null && item != m_root && !item.isExpanded())
        item.setExpanded(true);
      throw new ExpandVetoException(e);
    }

    public void treeWillCollapse(TreeExpansionEvent e)
      throws ExpandVetoException
    {
      if (m_internalExpansions > 0)
        return;
      DTreeItem item = _getItem(e.getPath());
      if (item != null && item != m_root && item.isExpanded())
        item.setExpanded(false);
      throw new ExpandVetoException(e);
    }
  }

  /**
   * Hands mouse presses on a row to the row's item, in the item's coordinates.
   */
  private class MouseHandler
    extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      if (!isEnabled())
        return;
      TreePath path = getPathForLocation(e.getX(), e.getY());
      DTreeItem item = _getItem(path);
      if (!(item instanceof DTreeBaseItem))
        return;
      if (!SwingUtilities.isLeftMouseButton(e) && !isPathSelected(path))
        setSelectionPath(path);
      Rectangle bounds = getPathBounds(path);
      MouseEvent local = new MouseEvent(DTree.this, e.getID(), e.getWhen(), e.getModifiers(),
                                        e.getX() - bounds.x,
                                        e.getY() - bounds.y, e.getClickCount(),
                                        e.isPopupTrigger(), e.getButton());
      ((DTreeBaseItem)item).mousePressed(local);
      if (local.isConsumed())
        e.consume();
    }
  }

  /**
   * Hands the keys pressed in the tree to the selected item.
   */
  private class KeyHandler
    extends KeyAdapter
  {
    public void keyPressed(KeyEvent e)
    {
      DTreeItem item = getSelectedItem();
      if (isEnabled() && item instanceof DTreeBaseItem)
        ((DTreeBaseItem)item).keyPressed(e);
    }

    public void keyReleased(KeyEvent e)
    {
      DTreeItem item = getSelectedItem();
      if (isEnabled() && item instanceof DTreeBaseItem)
        ((DTreeBaseItem)item).keyReleased(e);
    }
  }

  /**
   * Shows each row by letting its item paint itself.
   */
  private class ItemRenderer
    extends JComponent
    implements TreeCellRenderer
  {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus)
    {
      if (!(value instanceof DTreeBaseItem))
        return m_default.getTreeCellRendererComponent(tree, (value instanceof DTreeItem) ?
                 ((DTreeItem)value).getLabel() : value, selected, expanded, leaf, row, hasFocus);
      m_item = (DTreeBaseItem)value;
      m_selected = selected;
      m_focused = hasFocus;
      return this;
    }

    public Dimension getPreferredSize()
    {
      // read once: a tree changed off the event thread lays out rows there too, and the other
      // thread may hand this renderer another item meanwhile
      DTreeBaseItem item = m_item;
      if (item == null)
        return new Dimension();
      Dimension size = item.getSize();
      item.m_laidOutSize = size;
      return size;
    }

    protected void paintComponent(Graphics g)
    {
      if (m_item == null)
        return;
      m_item.paint(g, m_focused, m_selected, getWidth(), getHeight());
      // the item's size changed (a new label) since its row was laid out: the row takes it
      if (!m_item.getSize().equals(m_item.m_laidOutSize))
      {
        final DTreeItem item = m_item;
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (m_model.getPath(item) != null)
              m_model.itemsChanged(item.getParent(), m_model.getIndexOfChild(item.getParent(), item), 1);
          }
        });
      }
    }

    private final DefaultTreeCellRenderer m_default = new DefaultTreeCellRenderer();
    private DTreeBaseItem m_item;
    private boolean m_selected;
    private boolean m_focused;
  }

  /** Property fired when the selected item changes. */
  private static final String SELECTION_PROPERTY = "selection"; //$NON-NLS-1$

  private static final int TREE_NODES_CHANGED = 0;
  private static final int TREE_NODES_INSERTED = 1;
  private static final int TREE_NODES_REMOVED = 2;
  private static final int TREE_STRUCTURE_CHANGED = 3;

  private final ItemModel m_model;
  private DTreeRootItem m_root;
  private DTreeToolTipManager m_toolTipManager;
  private int m_internalExpansions;
  private int m_layoutFreezes;
  private volatile int m_repaintFreezes;
}
