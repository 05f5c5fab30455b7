/* Stand-in for the maker's application container (not available): makes splash windows. */
package oracle.sysman.emSDK.client.guiComponent.splashScreen;

import java.awt.Frame;

public class EMSplashScreen
{
  /**
   * A splash showing the title and message; it shows when run (e.g. on its own thread).
   * @param owner the frame it belongs to, or null
   */
  public static EMSplashRenderer create(Frame owner, String title, String message)
  {
    return new EMSplashRenderer(owner, title, message);
  }
}
