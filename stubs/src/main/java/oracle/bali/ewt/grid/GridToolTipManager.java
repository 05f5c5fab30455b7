/* Stand-in for the maker's UI toolkit (not available): the tool tips of grid cells. */
package oracle.bali.ewt.grid;

/**
 * Asked by the grid for the tool tip of the cell under the mouse: shouldDisplay decides whether
 * there is one, getCellToolTipValue gives its text (by default the cell value's text).
 */
public class GridToolTipManager
{
  public GridToolTipManager()
  {
  }

  public boolean shouldDisplay(Grid grid, Object data, int column, int row)
  {
    return m_alwaysDisplayed || data != null;
  }

  public String getCellToolTipValue(Grid grid, int column, int row)
  {
    Object data = grid.getModel().getData(column, row);
    return (data == null) ? null : data.toString();
  }

  public boolean getAlwaysDisplayed()
  {
    return m_alwaysDisplayed;
  }

  public void setAlwaysDisplayed(boolean alwaysDisplayed)
  {
    m_alwaysDisplayed = alwaysDisplayed;
  }

  private boolean m_alwaysDisplayed;
}
