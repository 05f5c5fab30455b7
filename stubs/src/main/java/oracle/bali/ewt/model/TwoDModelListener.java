/* Stand-in for the maker's UI toolkit (not available): listener of a two-dimensional model. */
package oracle.bali.ewt.model;

import java.util.EventListener;

public interface TwoDModelListener
  extends EventListener
{
  public void rowsAdded(TwoDModelEvent event);

  public void rowsRemoved(TwoDModelEvent event);

  public void columnsAdded(TwoDModelEvent event);

  public void columnsRemoved(TwoDModelEvent event);

  public void invalidateRows(TwoDModelEvent event);

  public void invalidateColumns(TwoDModelEvent event);

  public void invalidateCells(TwoDModelEvent event);
}
