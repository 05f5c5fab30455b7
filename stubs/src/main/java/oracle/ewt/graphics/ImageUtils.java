/* Stand-in for the maker's lightweight UI toolkit (not available): loading images shipped beside
   a class. */
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtils
{
  /**
   * Loads the image resource named relative to the class (as Class.getResource resolves it),
   * fully loaded; null when there is no such resource.
   */
  public static Image getImageResource(Class c, String name)
  {
    URL url = c.getResource(name);
    if (url == null)
      return null;
    Image image = Toolkit.getDefaultToolkit().getImage(url);
    // ImageIcon waits until the image is loaded, so sizes are known to whoever lays it out
    return new ImageIcon(image).getImage();
  }
}
