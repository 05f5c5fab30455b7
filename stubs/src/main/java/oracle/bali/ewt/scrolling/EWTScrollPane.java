/* Stand-in for the maker's UI toolkit (not available): a scroll pane. */
package oracle.bali.ewt.scrolling;

import javax.swing.JScrollPane;

public class EWTScrollPane
  extends JScrollPane
{
  public EWTScrollPane()
  {
  }
}
