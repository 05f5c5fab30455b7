/* Stand-in for the maker's UI toolkit (not available): the input handler of read-only cells. */
package oracle.bali.ewt.grid;

public class NullInputHandler
  extends CellInputHandler
{
  public static CellInputHandler getCellInputHandler()
  {
    return _sInstance;
  }

  private static final NullInputHandler _sInstance = new NullInputHandler();
}
