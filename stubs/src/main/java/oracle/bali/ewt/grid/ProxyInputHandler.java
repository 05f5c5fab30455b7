/* Stand-in for the maker's UI toolkit (not available): an input handler that picks the handler per cell. */
package oracle.bali.ewt.grid;

/**
 * The grid asks getCellInputHandler for the handler of each cell it hands input to; by default
 * that is the handler this proxy was made with, and subclasses choose per cell.
 */
public class ProxyInputHandler
  extends CellInputHandler
{
  public ProxyInputHandler(CellInputHandler handler)
  {
    m_handler = handler;
  }

  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    return m_handler;
  }

  private final CellInputHandler m_handler;
}
