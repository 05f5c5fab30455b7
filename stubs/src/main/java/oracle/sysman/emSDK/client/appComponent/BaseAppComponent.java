/* Stand-in for the maker's application container (not available): the base of a component an
   application puts in its container; the container starts, stops and destroys it with itself. */
package oracle.sysman.emSDK.client.appComponent;

import java.awt.Image;

import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class BaseAppComponent extends LWContainer
{
  private final WebApplication m_container;

  public BaseAppComponent(WebApplication container)
  {
    m_container = container;
  }

  /**
   * The container this component is in.
   */
  public WebApplication getContainer()
  {
    return m_container;
  }

  /**
   * An image shipped beside the component's class (name relative to its package), or null.
   */
  public Image getImage(String name)
  {
    return ImageUtils.getImageResource(getClass(), name);
  }

  /**
   * Called when the component is added to its container (whose frame exists by then): the
   * component builds its user interface here.
   */
  public void initClient()
  {
  }

  /** Called as the container starts. */
  public void start()
  {
  }

  /** Called as the container stops. */
  public void stop()
  {
  }

  /** Called as the container is destroyed (its window closes). */
  public void destroy()
  {
  }

  /** Called by the container's Help > Contents item. */
  public void showHelpContents()
  {
  }
}
