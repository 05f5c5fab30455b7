/*
 * Checks that the wizard's Next button runs the selected page's validateFields before leaving it.
 * When validation fails, the message goes to showErrorMessage, the page stays selected and no page
 * hooks run. Once it passes, onLeavePage runs on the old page before onEnterPage on the new one.
 * The two anonymous pages share mutable buffers with the test, so changing the name between the
 * two clicks switches the validation result without rebuilding anything. Each click runs on the
 * event thread through invokeAndWait.
 */
package oracle.olap.awm.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.button.DialogButtonBar;

import org.junit.jupiter.api.Test;

/** Every wizard page checks its entries on Next: a message keeps the wizard on the page. */
class WizardPageTest
{
  @Test
  void nextStaysOnAPageWhoseFieldsAreInvalidAndMovesOnOnceValid() throws Exception
  {
    // A one-element array lets the anonymous Wizard record the message while the variable itself
    // stays final.
    final String[] shown = new String[1];
    // showErrorMessage is overridden to capture the message instead of showing it, so the test can
    // read what Next reported.
    final Wizard wizard = new Wizard("Test", null) //$NON-NLS-1$
    {
      public void showErrorMessage(String message, Exception e)
      {
        shown[0] = message;
      }
    };
    // validateFields reads this buffer's length at click time, so appending to it later flips the
    // result from invalid to valid.
    final StringBuffer name = new StringBuffer();
    // Records the hooks in the order they fire; it stays empty for as long as no page change
    // happens.
    final StringBuffer calls = new StringBuffer();
    final WizardPage first = new WizardPage()
    {
      protected String validateFields()
      {
        return (name.length() == 0) ? "Name missing" : null; //$NON-NLS-1$
      }

      protected void onLeavePage()
      {
        calls.append("leave first;"); //$NON-NLS-1$
      }
    };
    WizardPage second = new WizardPage()
    {
      protected void onEnterPage()
      {
        calls.append("enter second;"); //$NON-NLS-1$
      }
    };
    wizard.addPage(first);
    wizard.addPage(second);
    // The button bar holds Cancel, Help, Apply, Back, Next and Finish, as the pages number them.
    final AbstractButton next = (AbstractButton)findButtonBar(wizard).getComponents()[4];
    // invokeAndWait runs the click on the event thread and blocks until it has finished, so the
    // assertions below see its full effect.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        wizard.selectPage(first);
        next.doClick();
      }
    });
    assertEquals("Name missing", shown[0]); //$NON-NLS-1$
    assertSame(first, wizard.getSelectedPage());
    assertEquals("", calls.toString()); //$NON-NLS-1$

    name.append("SALES"); //$NON-NLS-1$
    // Reset so that a message left over from the first click cannot satisfy the check after the
    // second one.
    shown[0] = null;
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        next.doClick();
      }
    });
    assertNull(shown[0]);
    assertSame(second, wizard.getSelectedPage());
    assertEquals("leave first;enter second;", calls.toString()); //$NON-NLS-1$
  }

  /**
   * Depth-first search that returns the first DialogButtonBar under the container, or null if
   * there is none; the caller then fails on the null.
   */
  private static Container findButtonBar(Container container)
  {
    for (Component child : container.getComponents())
    {
      if (child instanceof DialogButtonBar)
        return (Container)child;
      if (child instanceof Container && findButtonBar((Container)child) != null)
        return findButtonBar((Container)child);
    }
    return null;
  }
}
