/* Stand-in for the maker's UI toolkit (not available): a two-dimensional model of rows in a tree. */
package oracle.bali.ewt.grid.hGrid;

import java.util.Vector;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;

/**
 * Rows form a tree: root rows, child rows under them, each row expanded (its children shown
 * below it) or collapsed. Row indexes count the shown rows only, top to bottom; the first
 * column's value is the row itself (an HDataObject holding that column's data), the other
 * columns hold the data set for them. Every change is told to the listeners.
 */
public class HArrayTwoDModel
  implements TwoDModel
{
  public HArrayTwoDModel(int columnCount, int rowCount)
  {
    m_columnCount = columnCount;
    _insert(null, 0, rowCount);
    _rebuild();
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_shown.size();
  }

  public int getExpandedRowCount()
  {
    return m_shown.size();
  }

  public Object getData(int column, int row)
  {
    HDataObject node = _getRow(row);
    return (column == 0) ? node : node.m_cells[column];
  }

  public Object getExpandedData(int column, int row)
  {
    return getData(column, row);
  }

  public void setData(int column, int row, Object data)
  {
    if (column == 0 && data instanceof HDataObject)
      data = ((HDataObject)data).getData();
    _getRow(row).m_cells[column] = data;
    _fire(TwoDModelEvent.INVALIDATE_CELLS, column, 1, row, 1);
  }

  public void setExpandedData(int column, int row, Object data)
  {
    setData(column, row, data);
  }

  /**
   * Inserts count root rows before the root row at index.
   */
  public void addRootRows(int index, int count)
  {
    _changed(-1, _insert(null, Math.max(0, Math.min(index, m_roots.size())), count));
  }

  /**
   * Adds count rows at the head of the row's children (root rows when row is -1).
   */
  public void addChildrenRows(int row, int count)
  {
    _changed(row, _insert((row < 0) ? null : _getRow(row), 0, count));
  }

  /**
   * Adds count rows right below the row: after it at its level, or, when the row shows its
   * children, at their head (root rows at the top when row is -1).
   */
  public void addSiblingRows(int row, int count)
  {
    HDataObject first;
    if (row < 0)
    {
      first = _insert(null, 0, count);
    }
    else
    {
      HDataObject node = _getRow(row);
      if (node.m_expanded && node.hasChildren())
        first = _insert(node, 0, count);
      else
        first = _insert(node.m_parent, _siblings(node.m_parent).indexOf(node) + 1, count);
    }
    _changed(row, first);
  }

  public void expandRow(int column, int row)
  {
    _getRow(row).m_expanded = true;
    _changed(row, null);
  }

  public void collapseExpandedRow(int row)
  {
    _getRow(row).m_expanded = false;
    _changed(row, null);
  }

  /**
   * The rows below the row in the tree, shown or not.
   */
  public int getDescendantCount(int row)
  {
    return _countDescendants(_getRow(row));
  }

  /**
   * Removes count shown rows from row on, each with all the rows below it in the tree.
   */
  public void removeRows(int row, int count)
  {
    if (count <= 0)
      return;
    Object[] nodes = m_shown.subList(row, Math.min(row + count, m_shown.size())).toArray();
    for (int i = 0; i < nodes.length; i++)
    {
      HDataObject node = (HDataObject)nodes[i];
      _siblings(node.m_parent).removeElement(node);
    }
    int before = m_shown.size();
    _rebuild();
    _fire(TwoDModelEvent.ROWS_REMOVED, 0, m_columnCount, row, before - m_shown.size());
  }

  public void addModelListener(TwoDModelListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public void removeModelListener(TwoDModelListener listener)
  {
    m_listeners.removeElement(listener);
  }

  private HDataObject _getRow(int row)
  {
    return (HDataObject)m_shown.elementAt(row);
  }

  private Vector _siblings(HDataObject parent)
  {
    return (parent == null) ? m_roots : parent.m_children;
  }

  /**
   * Returns the first row inserted (null for none).
   */
  private HDataObject _insert(HDataObject parent, int index, int count)
  {
    Vector siblings = _siblings(parent);
    for (int i = 0; i < count; i++)
    {
      siblings.insertElementAt(new HDataObject(parent, m_columnCount), index + i);
    }
    return (count > 0) ? (HDataObject)siblings.elementAt(index) : null;
  }

  /**
   * Shows the tree again after a change at the row (-1: at the top): the rows that appeared
   * start at the first one added (or right below the row), the rows that went are those right
   * below it, and the row itself is repainted.
   */
  private void _changed(int row, HDataObject firstAdded)
  {
    int before = m_shown.size();
    _rebuild();
    int delta = m_shown.size() - before;
    if (delta > 0)
      _fire(TwoDModelEvent.ROWS_ADDED, 0, m_columnCount,
            (firstAdded == null) ? row + 1 : m_shown.indexOf(firstAdded), delta);
    else if (delta < 0)
      _fire(TwoDModelEvent.ROWS_REMOVED, 0, m_columnCount, row + 1, -delta);
    if (row >= 0 && row < m_shown.size())
      _fire(TwoDModelEvent.INVALIDATE_ROWS, 0, m_columnCount, row, 1);
  }

  private void _rebuild()
  {
    m_shown.clear();
    _show(m_roots);
  }

  private void _show(Vector nodes)
  {
    for (int i = 0; i < nodes.size(); i++)
    {
      HDataObject node = (HDataObject)nodes.elementAt(i);
      m_shown.addElement(node);
      if (node.m_expanded)
        _show(node.m_children);
    }
  }

  private int _countDescendants(HDataObject node)
  {
    int count = node.m_children.size();
    for (int i = 0; i < node.m_children.size(); i++)
    {
      count += _countDescendants((HDataObject)node.m_children.elementAt(i));
    }
    return count;
  }

  private void _fire(int id, int columnStart, int columnCount, int rowStart, int rowCount)
  {
    if (m_listeners.isEmpty())
      return;
    TwoDModelEvent event =
      new TwoDModelEvent(this, id, columnStart, columnCount, rowStart, rowCount);
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      event.deliver((TwoDModelListener)listeners[i]);
    }
  }

  private final int m_columnCount;
  private final Vector m_roots = new Vector();
  private final Vector m_shown = new Vector();
  private final Vector m_listeners = new Vector();
}
