package oracle.olap.awm.dataobject.dialog.olapcatalog;

import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * Changes what a TableDialog shows of its query's result: which columns, in which order, under
 * which names and how wide. Each method returns its input unchanged unless a subclass says
 * otherwise.
 */
public class FilterTable
{
  public FilterTable()
  {
  }

  /**
   * The rows to show, from the rows of the result (one column per result column).
   */
  public ArrayTwoDModel filterData(ArrayTwoDModel tableData)
  {
    return tableData;
  }

  /**
   * The column names to show, from those of the result.
   */
  public String[] filterColumn(String[] columnName)
  {
    return columnName;
  }

  /**
   * The widths of the columns shown (of the names filterColumn gave), or null for the default.
   */
  public int[] setColumnWidth(String[] columnName)
  {
    return null;
  }
}
