/* Stand-in for the maker's lightweight UI toolkit (not available): a push button with a mnemonic
   index and keys that press it while its window is active. */
package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import oracle.ewt.button.PushButton;

public class LWButton extends PushButton
{
  private static boolean s_dispatcherInstalled;
  private boolean m_settingEnabled;

  public LWButton()
  {
    installDispatcher();
  }

  public LWButton(String label)
  {
    this();
    setLabel(label);
  }

  /**
   * Sets the text shown on the button, as given.
   */
  public void setLabel(String label)
  {
    setText(label);
  }

  public void setMnemonicIndex(int index)
  {
    String text = getText();
    if (text != null && index >= 0 && index < text.length())
    {
      setMnemonic(Character.toUpperCase(text.charAt(index)));
      setDisplayedMnemonicIndex(index);
    }
  }

  public void setEnabled(boolean enabled)
  {
    m_settingEnabled = true;
    try
    {
      super.setEnabled(enabled);
    }
    finally
    {
      m_settingEnabled = false;
    }
  }

  /**
   * The same as setEnabled (AWT's setEnabled itself ends here).
   */
  public void enable(boolean enabled)
  {
    if (m_settingEnabled)
      super.enable(enabled);
    else
      setEnabled(enabled);
  }

  /**
   * Whether the key presses this button. A focused button (isGlobalKey false) is pressed by
   * Enter or Space; subclasses add keys that press it anywhere in its window (isGlobalKey true).
   */
  protected boolean doesKeyCausePress(KeyEvent e, boolean isGlobalKey)
  {
    if (isGlobalKey)
      return false;
    return e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE;
  }

  /**
   * One dispatcher for all buttons: a key pressed in a window is offered to the enabled, showing
   * buttons of that window, and the first that takes it is pressed.
   */
  private static synchronized void installDispatcher()
  {
    if (s_dispatcherInstalled)
      return;
    s_dispatcherInstalled = true;
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
    {
      public boolean dispatchKeyEvent(KeyEvent e)
      {
        if (e.getID() != KeyEvent.KEY_PRESSED)
          return false;
        Component source = e.getComponent();
        while (source != null && !(source instanceof Window))
          source = source.getParent();
        LWButton b = source == null ? null : findButton((Container)source, e);
        if (b == null)
          return false;
        e.consume();
        b.doClick();
        return true;
      }
    });
  }

  private static LWButton findButton(Container c, KeyEvent e)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof LWButton)
      {
        LWButton b = (LWButton)child;
        if (b.isShowing() && b.isEnabled() && b.doesKeyCausePress(e, true))
          return b;
      }
      if (child instanceof Container && !(child instanceof Window))
      {
        LWButton b = findButton((Container)child, e);
        if (b != null)
          return b;
      }
    }
    return null;
  }
}
