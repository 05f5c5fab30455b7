/* Stand-in for the maker's lightweight UI toolkit (not available): a scrolling view of a spread
   table, with its column headers on top and its row headers (when shown) at the left. */
package oracle.ewt.table;

import javax.swing.JScrollPane;

public class TableScrollBox extends JScrollPane
{
  public TableScrollBox(SpreadTable table)
  {
    super(table.getGrid());
    if (table.isRowHeaderVisible())
      setRowHeaderView(table.getRowHeader());
  }
}
