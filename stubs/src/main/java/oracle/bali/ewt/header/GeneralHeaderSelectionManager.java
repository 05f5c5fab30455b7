/* Stand-in for the maker's UI toolkit (not available): whether header items can be selected. */
package oracle.bali.ewt.header;

/**
 * Selection mode of header items: 0 none, else a click on an item selects it.
 */
public class GeneralHeaderSelectionManager
{
  public GeneralHeaderSelectionManager(int mode)
  {
    m_mode = mode;
  }

  boolean isSelectionAllowed()
  {
    return m_mode != 0;
  }

  private final int m_mode;
}
