/*
 * Checks KeyPressSponge.dispatchKeyEvent while soaking is on for a frame: it returns true for a
 * key aimed at a field in that frame, false for a field in a dialog the frame owns, and false
 * again once soaking is switched off.
 */
package oracle.olap.awm.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** A busy window (the main frame, a dialog running its action) takes no keys until it is freed. */
class KeyPressSpongeTest
{
  private static KeyEvent typed(Component target)
  {
    // A KEY_TYPED event must carry VK_UNDEFINED and a real character, otherwise the KeyEvent
    // constructor throws IllegalArgumentException.
    return new KeyEvent(target, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'a');
  }

  @Test
  void keysInsideAFrozenFrameAreSwallowedButNotThoseOfItsDialogs()
  {
    JFrame frame = new JFrame();
    JTextField inFrame = new JTextField();
    frame.getContentPane().add(inFrame);
    JDialog dialog = new JDialog(frame);
    JTextField inDialog = new JTextField();
    dialog.getContentPane().add(inDialog);
    KeyPressSponge sponge = new KeyPressSponge();
    try
    {
      sponge.soakUpKeyEvents(frame, true);
      assertTrue(sponge.dispatchKeyEvent(typed(inFrame)));
      assertFalse(sponge.dispatchKeyEvent(typed(inDialog)), "an error dialog of the busy frame still takes keys");
      sponge.soakUpKeyEvents(frame, false);
      assertFalse(sponge.dispatchKeyEvent(typed(inFrame)));
    }
    finally
    {
      // Both windows are disposed in finally, so their native resources are released even when an
      // assertion fails.
      dialog.dispose();
      frame.dispose();
    }
  }
}
