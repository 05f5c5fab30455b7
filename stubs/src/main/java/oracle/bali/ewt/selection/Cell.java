/* Stand-in for the maker's UI toolkit (not available): the address of one grid cell. */
package oracle.bali.ewt.selection;

public class Cell
{
  public Cell(int column, int row)
  {
    this.column = column;
    this.row = row;
  }

  public boolean equals(Object other)
  {
    return (other instanceof Cell) &&
           ((Cell)other).column == column && ((Cell)other).row == row;
  }

  public int hashCode()
  {
    return column * 31 + row;
  }

  public String toString()
  {
    return "Cell[" + column + "," + row + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  public int column;
  public int row;
}
