package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Soaks up the key presses meant for frozen components, so a user cannot type into a window while
 * it is busy. A component is frozen with soakUpKeyEvents(c, true) and released with
 * soakUpKeyEvents(c, false); key events aimed at it or at anything inside it (not at the windows
 * it owns) are swallowed in between.
 */
public class KeyPressSponge implements KeyEventDispatcher
{
  public synchronized void soakUpKeyEvents(Component component, boolean soak)
  {
    if (component == null)
      return;
    if (soak)
    {
      // Registers with the focus manager only for the first frozen component, so the dispatcher is
      // added once.
      if (m_components.isEmpty())
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
      m_components.add(component);
    }
    else
    {
      m_components.remove(component);
      // The dispatcher is removed only when the last frozen entry goes.
      if (m_components.isEmpty())
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
    }
  }

  /**
   * Swallows a key event whose target lies inside a soaked component.
   */
  public synchronized boolean dispatchKeyEvent(KeyEvent e)
  {
    // A null target lies inside nothing, so its event passes.
    Component target = e.getComponent();
    for (int i = 0; i < m_components.size(); i++)
    {
      if (isInside(target, (Component)m_components.get(i)))
      {
        e.consume();
        // Returning true ends dispatching, so the event reaches no component.
        return true;
      }
    }
    return false;
  }

  // True when the component is the soaked one or lies inside it in the same window (a dialog
  // owned by a soaked frame is not inside it).
  private static boolean isInside(Component component, Component soaked)
  {
    // A Window's parent is its owner, which is why the walk stops at a Window.
    for (Component c = component; c != null; c = (c instanceof Window) ? null : c.getParent())
    {
      if (c == soaked)
        return true;
    }
    return false;
  }

  // A component soaked twice must be released twice.
  private ArrayList m_components = new ArrayList();
}
