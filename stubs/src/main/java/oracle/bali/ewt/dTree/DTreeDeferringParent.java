/* Stand-in for the maker's UI toolkit (not available): a tree item whose children are made when needed. */
package oracle.bali.ewt.dTree;

import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;

import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;

/**
 * A parent whose children are the items of a OneDModel, each made by an item factory
 * (createItem(this, index)) the first time it is needed. The parent follows its model's events:
 * items added to or removed from the model are added to or removed from the parent. Expanding
 * the parent first tells its expansion listeners (the model, the factory and the parent itself,
 * whichever are DTreeExpansionListeners), so that they can fill the model in.
 * <p>
 * A parent without a model says how many children it has by overriding getItemCount; its
 * children are made again each time it expands.
 */
public abstract class DTreeDeferringParent
  extends DTreeBaseItem
{
  protected DTreeDeferringParent(OneDModel model, DTreeItemFactory factory)
  {
    m_model = model;
    m_factory = factory;
    if (model != null)
      model.addModelListener(new ModelListener());
  }

  public OneDModel getModel()
  {
    return m_model;
  }

  /**
   * The factory given, else the model if it is a factory.
   */
  public DTreeItemFactory getItemFactory()
  {
    if (m_factory == null && m_model instanceof DTreeItemFactory)
      return (DTreeItemFactory)m_model;
    return m_factory;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  /**
   * A parent that was never expanded may have children; after that, only one with children.
   */
  public boolean isExpandable()
  {
    return !m_everExpanded || getItemCount() > 0;
  }

  public int getItemCount()
  {
    if (m_model == null)
      return 0;
    synchronized (m_items)
    {
      _sync();
      return m_items.size();
    }
  }

  public DTreeItem getItem(int index)
  {
    int count = getItemCount();
    DTreeItem item;
    synchronized (m_items)
    {
      _sync();
      if (m_items.size() != count)
        m_items.setSize(count);
      if (index < 0 || index >= count)
        return null;
      item = (DTreeItem)m_items.elementAt(index);
    }
    if (item == null)
    {
      item = _createItem(index);
      synchronized (m_items)
      {
        if (index < m_items.size() && m_items.elementAt(index) == null)
          m_items.setElementAt(item, index);
        else if (index < m_items.size())
          item = (DTreeItem)m_items.elementAt(index);
      }
    }
    return item;
  }

  public void setExpanded(boolean expanded)
  {
    if (expanded && !isExpanded())
    {
      m_everExpanded = true;
      if (m_model == null)
      {
        // the expansion listeners may find other children than last time
        synchronized (m_items)
        {
          m_items.clear();
          m_synced = false;
        }
      }
    }
    super.setExpanded(expanded);
  }

  protected Set getExpansionListeners()
  {
    Set listeners = super.getExpansionListeners();
    if (m_model instanceof DTreeExpansionListener)
      listeners.add(m_model);
    if (getItemFactory() instanceof DTreeExpansionListener)
      listeners.add(getItemFactory());
    return listeners;
  }

  int indexOfItem(DTreeItem item)
  {
    synchronized (m_items)
    {
      for (int i = 0; i < m_items.size(); i++)
        if (m_items.elementAt(i) == item)
          return i;
    }
    return super.indexOfItem(item);
  }

  void setLabel(String label, Icon icon)
  {
    m_label = label;
    m_icon = icon;
  }

  private void _sync()
  {
    if (!m_synced)
    {
      m_items.setSize(0);
      m_items.setSize(m_model != null ? m_model.getItemCount() : 0);
      m_synced = true;
    }
  }

  private DTreeItem _createItem(int index)
  {
    DTreeItemFactory factory = getItemFactory();
    DTreeItem item = (factory == null) ? null : factory.createItem(this, index);
    if (item instanceof DTreeBaseItem)
      ((DTreeBaseItem)item).setParent(this);
    return item;
  }

  private class ModelListener
    implements OneDModelListener
  {
    public void itemsAdded(OneDModelEvent event)
    {
      synchronized (m_items)
      {
        // items counted already (read on another thread after the model changed, before this event)
        if (!m_synced || m_items.size() >= m_model.getItemCount())
          return;
        int start = Math.min(Math.max(event.getStart(), 0), m_items.size());
        for (int i = 0; i < event.getCount(); i++)
          m_items.insertElementAt(null, start + i);
        // a model that now holds another number of items than its event tells of is read afresh
        if (m_items.size() != m_model.getItemCount())
          m_synced = false;
      }
      // the items are made now, while the model holds the data they are made from
      for (int i = 0; i < event.getCount(); i++)
        getItem(event.getStart() + i);
      itemsChanged();
    }

    public void itemsRemoved(OneDModelEvent event)
    {
      synchronized (m_items)
      {
        if (!m_synced || m_items.size() <= m_model.getItemCount())
          return;
        int start = Math.max(event.getStart(), 0);
        for (int i = 0; i < event.getCount() && start < m_items.size(); i++)
          m_items.removeElementAt(start);
      }
      itemsChanged();
    }

    public void invalidateItems(OneDModelEvent event)
    {
      DTree tree = getTree();
      if (tree != null)
        tree.itemsInvalidated(DTreeDeferringParent.this, event.getStart(), event.getCount());
    }
  }

  private final OneDModel m_model;
  private final DTreeItemFactory m_factory;
  private final Vector m_items = new Vector();
  private boolean m_synced;
  private volatile boolean m_everExpanded;
  private String m_label;
  private Icon m_icon;
}
