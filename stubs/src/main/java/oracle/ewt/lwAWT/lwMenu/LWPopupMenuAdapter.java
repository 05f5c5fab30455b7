/* Stand-in for the maker's lightweight UI toolkit (not available): a popup menu listener that
   ignores every event until a subclass says otherwise. */
package oracle.ewt.lwAWT.lwMenu;

public class LWPopupMenuAdapter implements LWPopupMenuListener
{
  public void menuPoppingUp(LWPopupMenuEvent event)
  {
  }

  public void menuPoppedUp(LWPopupMenuEvent event)
  {
  }

  public void menuPoppedDown(LWPopupMenuEvent event)
  {
  }
}
