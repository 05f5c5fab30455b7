/* Stand-in for the maker's lightweight UI toolkit (not available): a tool bar button showing an
   image. */
package oracle.ewt.toolBar;

import java.awt.Image;

public class ToolBarButton extends ToolBarPainterItem
{
  public ToolBarButton(int id, Image image)
  {
    super(id, image);
  }
}
