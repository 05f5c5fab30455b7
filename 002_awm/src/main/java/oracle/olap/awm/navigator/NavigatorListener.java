package oracle.olap.awm.navigator;

import java.util.EventListener;

/**
 * Told when the node selected in a navigator changes.
 */
public interface NavigatorListener extends EventListener
{
  /**
   * Called only once the change is allowed, so not when apply or cancel keeps the old node.
   */
  public void selectionChanged(NavigatorEvent e);
}
