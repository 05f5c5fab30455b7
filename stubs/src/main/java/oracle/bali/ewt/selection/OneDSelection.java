/* Stand-in for the maker's UI toolkit (not available): the items selected along one dimension. */
package oracle.bali.ewt.selection;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Selected item indexes (rows or columns), in increasing order.
 */
public class OneDSelection
{
  public OneDSelection(int[] indexes)
  {
    for (int i = 0; i < indexes.length; i++)
    {
      if (indexes[i] >= 0)
        m_indexes.set(indexes[i]);
    }
  }

  public int getSelectedItemCount()
  {
    return m_indexes.cardinality();
  }

  /**
   * The selected item when exactly one is selected, else -1.
   */
  public int getSingleItem()
  {
    return (m_indexes.cardinality() == 1) ? m_indexes.nextSetBit(0) : -1;
  }

  /**
   * The selected indexes as Integers.
   */
  public Enumeration getIndexes()
  {
    Vector indexes = new Vector();
    for (int i = m_indexes.nextSetBit(0); i >= 0; i = m_indexes.nextSetBit(i + 1))
    {
      indexes.addElement(Integer.valueOf(i));
    }
    return indexes.elements();
  }

  public int[] toArray()
  {
    return m_indexes.stream().toArray();
  }

  private final BitSet m_indexes = new BitSet();
}
