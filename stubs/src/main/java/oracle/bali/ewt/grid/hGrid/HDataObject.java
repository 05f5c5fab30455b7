/* Stand-in for the maker's UI toolkit (not available): one row of a hierarchical grid model. */
package oracle.bali.ewt.grid.hGrid;

import java.util.Vector;

/**
 * A row of an HArrayTwoDModel: it is the value of the row's first (tree) column and holds that
 * column's data, the other cells, and the child rows.
 */
public class HDataObject
{
  HDataObject(HDataObject parent, int columnCount)
  {
    m_parent = parent;
    m_cells = new Object[columnCount];
  }

  public Object getData()
  {
    return m_cells[0];
  }

  /**
   * 0 for a root row, one more per level below.
   */
  public int getDepth()
  {
    int depth = 0;
    for (HDataObject parent = m_parent; parent != null; parent = parent.m_parent)
    {
      depth++;
    }
    return depth;
  }

  public boolean hasChildren()
  {
    return !m_children.isEmpty();
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public String toString()
  {
    return (getData() == null) ? "" : getData().toString(); //$NON-NLS-1$
  }

  HDataObject m_parent;
  final Object[] m_cells;
  final Vector m_children = new Vector();
  boolean m_expanded;
}
