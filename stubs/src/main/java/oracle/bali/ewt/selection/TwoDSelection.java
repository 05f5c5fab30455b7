/* Stand-in for the maker's UI toolkit (not available): the rows or columns selected in a grid. */
package oracle.bali.ewt.selection;

/**
 * The whole rows and whole columns selected in a grid.
 */
public class TwoDSelection
{
  /**
   * Selects the one row (isRow true) or the one column (isRow false) at index.
   */
  public TwoDSelection(int index, boolean isRow)
  {
    this(isRow ? new int[] { index } : new int[0], isRow ? new int[0] : new int[] { index });
  }

  public TwoDSelection(int[] rows, int[] columns)
  {
    m_rows = new OneDSelection(rows);
    m_columns = new OneDSelection(columns);
  }

  public OneDSelection getRowSelection()
  {
    return m_rows;
  }

  public OneDSelection getColumnSelection()
  {
    return m_columns;
  }

  /**
   * The row when exactly one row is selected, else -1.
   */
  public int getSingleRow()
  {
    return m_rows.getSingleItem();
  }

  public boolean isEmpty()
  {
    return m_rows.getSelectedItemCount() == 0 && m_columns.getSelectedItemCount() == 0;
  }

  private final OneDSelection m_rows;
  private final OneDSelection m_columns;
}
