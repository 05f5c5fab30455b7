/* Stand-in for the maker's UI toolkit (not available): loads images shipped as resources. */
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtils
{
  private ImageUtils()
  {
  }

  /**
   * The image at the resource name, relative to the class (or absolute with a leading '/'),
   * fully loaded; null when there is no such resource.
   */
  public static Image getImageResource(Class owner, String name)
  {
    URL url = owner.getResource(name);
    if (url == null)
      return null;
    return new ImageIcon(url).getImage();
  }
}
