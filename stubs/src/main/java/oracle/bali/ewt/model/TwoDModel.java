/* Stand-in for the maker's UI toolkit (not available): a two-dimensional data model a Grid shows. */
package oracle.bali.ewt.model;

/**
 * Cells are addressed column first, then row. A model tells its listeners of every change so
 * the grids that show it repaint.
 */
public interface TwoDModel
{
  public int getColumnCount();

  public int getRowCount();

  public Object getData(int column, int row);

  public void setData(int column, int row, Object data);

  public void addModelListener(TwoDModelListener listener);

  public void removeModelListener(TwoDModelListener listener);
}
