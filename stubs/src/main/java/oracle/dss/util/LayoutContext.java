/* Stand-in for the maker's BI library (not available): a data source that lays data out on edges. */
package oracle.dss.util;

/**
 * A data source whose dimensions are laid out on the row, column and page edges of a view.
 */
public interface LayoutContext
{
  public static final int COLUMN_EDGE = 0;
  public static final int ROW_EDGE = 1;
  public static final int PAGE_EDGE = 2;

  /**
   * The unique IDs of the dimensions on an edge, in order.
   */
  public String[] getLayout(int edge);
}
