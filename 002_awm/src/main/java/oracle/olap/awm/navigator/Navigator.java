package oracle.olap.awm.navigator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.filter.PropertyFilter;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The tree of a navigator (databases, schemas, workspaces and their objects). Its root shows the
 * trees a RootNodeModel holds (see NavigatorManager). Listeners are told of the node selected;
 * before another node is selected, changes not yet applied in the property viewer of the node
 * selected may be applied or dropped.
 */
public class Navigator extends DTree
{
  public Navigator()
  {
    super();
    RootNodeModel model = new RootNodeModel();
    setRoot(new DTreeDeferringRoot(null, null, model, model));
    // Every selection change, by the user or by setSelectedItem, passes through selectionChanged.
    addPropertyChangeListener("selection", new PropertyChangeListener() //$NON-NLS-1$
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          selectionChanged((DTreeItem)e.getNewValue());
        }
      });
  }

  public void addNavigatorListener(NavigatorListener listener)
  {
    m_listeners.addElement(listener);
  }

  public void removeNavigatorListener(NavigatorListener listener)
  {
    m_listeners.removeElement(listener);
  }

  /**
   * The node selected, or null.
   */
  public BaseNode getSelectedNode()
  {
    DTreeItem item = getSelectedItem();
    // An item that is not a BaseNode counts as no selection.
    return (item instanceof BaseNode) ? (BaseNode)item : null;
  }

  /**
   * The nodes selected (none selected gives an empty array).
   */
  public BaseNode[] getSelectedNodes()
  {
    DTreeItem[] items = getSelectedItems();
    Vector nodes = new Vector();
    for (int i = 0; i < items.length; i++)
    {
      // Items that are not BaseNodes are left out, so the array may be shorter than the selection.
      if (items[i] instanceof BaseNode)
      {
        nodes.addElement(items[i]);
      }
    }
    BaseNode[] result = new BaseNode[nodes.size()];
    nodes.copyInto(result);
    return result;
  }

  /**
   * Selects the node alone; null selects none.
   */
  public void setSelectedNode(BaseNode node)
  {
    setSelectedItem(node);
  }

  /**
   * Asks what to do with changes not applied in the property viewer of the selected node:
   * apply them (the selection then stays), drop them, or keep them (cancel).
   *
   * @param node the node to be selected next, or null
   * @return true when the caller may go on
   */
  public boolean confirmLoseOutstandingChanges(BaseNode node)
  {
    // Checks the node last reported to listeners, which may differ from the tree's selection at
    // this point.
    BaseNode current = m_shownNode;
    PropertyViewer viewer = (current != null) ? current.getPropertyViewer() : null;
    // Nothing to ask when there is no viewer, no pending change, the viewer is not editing, or the
    // same node is chosen again.
    if (viewer == null || !viewer.isDirty() || viewer.getMode() != PropertyViewer.EDIT ||
        current == node)
    {
      return true;
    }
    int answer = MiscUtils.showConfirmMessage(
      ResourceUtils.getString("NAVIGATOR.CONFIRM.APPLY_CHANGES.MESSAGE", current.getLabel()),
      ResourceUtils.getString("NAVIGATOR.CONFIRM.APPLY_CHANGES.TITLE"),
      JOptionPane.YES_NO_CANCEL_OPTION);
    if (answer == JOptionPane.YES_OPTION)
    {
      // Apply runs in its own thread; returning false keeps the current node selected.
      viewer.doApplyActionInThread(null);
      return false;
    }
    if (answer == JOptionPane.NO_OPTION)
    {
      // Dropping the changes clears the dirty flag and disables apply and revert, so the viewer is
      // not asked about again.
      viewer.setDirty(false);
      viewer.enableApplyAndRevertButtons(false);
      return true;
    }
    // Any other answer, cancel included, keeps the changes and the current selection.
    return false;
  }

  /**
   * Reloads the expanded nodes, in a thread when called on the event thread.
   */
  public void refreshTree()
  {
    refresh(null, null, null);
  }

  /**
   * Reloads the expanded nodes that hold nodes of the given classes, then selects the node of
   * the data object (if given).
   */
  public void refreshTree(Class[] dataObjectClasses, Class[] nodeClasses, DataObject toSelect)
  {
    refresh(dataObjectClasses, nodeClasses, toSelect);
  }

  /**
   * Reloads the expanded nodes that hold data objects of the class, then selects the node of
   * the data object (if given).
   */
  public void refreshDataObjects(Class dataObjectClass, DataObject toSelect)
  {
    refresh(new Class[] { dataObjectClass }, null, toSelect);
  }

  private void refresh(Class[] dataObjectClasses, Class[] nodeClasses, DataObject toSelect)
  {
    // The count is raised before the thread starts, so isTreeFrozen is true at once; refreshDone
    // lowers it.
    RefreshThread thread = new RefreshThread(this, dataObjectClasses, nodeClasses, toSelect);
    synchronized (this)
    {
      m_refreshCount++;
    }
    if (javax.swing.SwingUtilities.isEventDispatchThread())
    {
      thread.start();
    }
    else
    {
      // already off the event thread: refresh before the caller goes on
      thread.run();
    }
  }

  /**
   * Called by the refresh thread when it is done.
   */
  public void refreshDone()
  {
    synchronized (this)
    {
      // Guards against an extra call driving the count below zero.
      if (m_refreshCount > 0)
      {
        m_refreshCount--;
      }
    }
  }

  /**
   * Expands (or collapses) the node of the database, where this navigator shows it.
   */
  public void setExpandForNode(DatabaseDO databaseDO, boolean expand)
  {
    // Looks at each top-level node and, when it is expanded, at its children; deeper levels are
    // not searched.
    DTreeItem root = getRoot();
    for (int i = 0; i < root.getItemCount(); i++)
    {
      DTreeItem top = root.getItem(i);
      BaseNode node = findNode(top, databaseDO);
      if (node == null && top.isExpanded())
      {
        for (int j = 0; j < top.getItemCount() && node == null; j++)
        {
          node = findNode(top.getItem(j), databaseDO);
        }
      }
      // Changes only a node in the other state, and may change one in each top-level tree.
      if (node != null && node.isExpanded() != expand)
      {
        node.setExpanded(expand);
      }
    }
  }

  private static BaseNode findNode(DTreeItem item, DataObject dataObject)
  {
    // Matches by equals on the data object; an item with no data object never matches.
    if (item instanceof BaseNode && ((BaseNode)item).getDataObject() != null &&
        ((BaseNode)item).getDataObject().equals(dataObject))
    {
      return (BaseNode)item;
    }
    return null;
  }

  /**
   * True while a node is being expanded or the tree is being refreshed.
   */
  public synchronized boolean isTreeFrozen()
  {
    // Frozen while either count is above zero.
    return m_expandingNodeCount > 0 || m_refreshCount > 0;
  }

  public synchronized void incrementExpandingNodeCount()
  {
    m_expandingNodeCount++;
  }

  public synchronized void decrementExpandingNodeCount()
  {
    if (m_expandingNodeCount > 0)
    {
      m_expandingNodeCount--;
    }
  }

  /**
   * A setting of this navigator (its nodes read it), or null.
   */
  public String getProperty(String name)
  {
    return (String)m_properties.get(name);
  }

  public void setProperty(String name, String value)
  {
    // A null value removes the setting, so getProperty then returns null.
    if (value == null)
    {
      m_properties.remove(name);
    }
    else
    {
      m_properties.put(name, value);
    }
  }

  /**
   * The filters the nodes apply to their children.
   */
  public Vector getFilters()
  {
    return m_filters;
  }

  /**
   * Takes the filter set in the preferences (a property and the value it must have) and reloads
   * the tree.
   */
  public void filtersChange()
  {
    // A new vector, so a caller still holding the one from getFilters keeps the old filters.
    m_filters = new Vector();
    String name = AwmFrame.getInstance().getFilterName();
    String value = AwmFrame.getInstance().getFilterValue();
    if (name != null && name.length() > 0)
    {
      // A filter is made only when a property name is set; a missing value is passed as an empty
      // string.
      m_filters.addElement(new PropertyFilter(name, (value != null) ? value : "", //$NON-NLS-1$
                                              PropertyFilter.MATCHES));
    }
    refreshTree();
  }

  /**
   * The tree's selection changed: after a check of the changes not applied, the listeners are
   * told (else the node shown stays selected).
   */
  private void selectionChanged(DTreeItem item)
  {
    // Ignores the change this method makes itself when it puts the old selection back.
    if (m_restoringSelection)
    {
      return;
    }
    BaseNode node = (item instanceof BaseNode) ? (BaseNode)item : null;
    // Reselecting the node already shown tells no one.
    if (node == m_shownNode)
    {
      return;
    }
    if (!confirmLoseOutstandingChanges(node))
    {
      m_restoringSelection = true;
      try
      {
        // Puts back the node shown before, without a second prompt.
        setSelectedItem(m_shownNode);
      }
      finally
      {
        m_restoringSelection = false;
      }
      return;
    }
    // Set before the listeners run, so a check started from a listener looks at this node.
    m_shownNode = node;
    NavigatorEvent event = new NavigatorEvent(this, node);
    // A copy, so a listener may add or remove listeners while being told.
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      ((NavigatorListener)listeners[i]).selectionChanged(event);
    }
  }

  private Vector m_listeners = new Vector();
  private Hashtable m_properties = new Hashtable();
  private Vector m_filters = new Vector();
  private BaseNode m_shownNode = null;
  private boolean m_restoringSelection = false;
  private int m_expandingNodeCount = 0;
  private int m_refreshCount = 0;
}
