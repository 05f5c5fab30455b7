/* Stand-in for the maker's lightweight UI toolkit (not available): a popup menu showing or
   hiding. */
package oracle.ewt.lwAWT.lwMenu;

import java.util.EventObject;

public class LWPopupMenuEvent extends EventObject
{
  public LWPopupMenuEvent(LWPopupMenu source)
  {
    super(source);
  }

  public LWPopupMenu getPopupMenu()
  {
    return (LWPopupMenu)getSource();
  }
}
