/* Stand-in for the maker's UI toolkit (not available): a GridEditListener that ignores both calls. */
package oracle.bali.ewt.grid;

public class GridEditAdapter
  implements GridEditListener
{
  public void cellEditing(GridEvent event)
  {
  }

  public void cellEdited(GridEvent event)
  {
  }
}
