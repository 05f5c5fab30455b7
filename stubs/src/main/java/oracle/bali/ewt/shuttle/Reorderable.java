/* Stand-in for the maker's UI toolkit (not available): a picker whose items the user can put in order. */
package oracle.bali.ewt.shuttle;

public interface Reorderable
{
  public boolean isSelectionUpwardlyMobile();

  public boolean isSelectionDownwardlyMobile();

  public void moveSelectionUp();

  public void moveSelectionDown();
}
