package oracle.bali.ewt.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.event.Cancelable;

import org.junit.jupiter.api.Test;

/**
 * A wizard shaped like the program's: its own listener, pages that refuse Next while invalid,
 * pages hidden until needed, and buttons found as the program finds them (the button bar's
 * components: 0 Cancel, 3 Back, 4 Next, 5 Finish).
 */
class WizardTest
{
  static class Page
    extends WizardPage
  {
    Page(String label)
    {
      setLabel(label);
      setContent(new JLabel(label));
    }

    public void wizardValidatePage(WizardEvent event)
    {
      if (!m_valid)
        ((Cancelable)event).cancel();
    }

    boolean m_valid = true;
  }

  static class TestWizard
    extends Wizard
    implements WizardListener
  {
    TestWizard()
    {
      addWizardListener(this);
    }

    public void wizardSelectionChanged(WizardEvent e)
    {
      m_events.add("show " + e.getPage().getLabel());
    }

    public void wizardApplyState(WizardEvent e)
    {
      m_events.add("apply " + e.getPage().getLabel());
    }

    public void wizardFinished(WizardEvent e)
    {
      m_events.add("finished");
    }

    public void wizardCanceled(WizardEvent e)
    {
      m_events.add("canceled");
    }

    final List<String> m_events = new ArrayList<String>();
  }

  static JButton[] buttons(Component c)
  {
    if (c instanceof DialogButtonBar)
    {
      Component[] all = ((DialogButtonBar)c).getComponents();
      JButton[] buttons = new JButton[all.length];
      for (int i = 0; i < all.length; i++)
        buttons[i] = (JButton)all[i];
      return buttons;
    }
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        if (buttons(child) != null)
          return buttons(child);
    return null;
  }

  static void press(JButton button)
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> button.doClick());
  }

  @Test
  void nextAsksThePageAndSkipsHiddenPages()
    throws Exception
  {
    TestWizard wizard = new TestWizard();
    Page first = new Page("first");
    Page second = new Page("second");
    Page hidden = new Page("hidden");
    Page last = new Page("last");
    wizard.addPage(first);
    wizard.addPage(second);
    wizard.addPage(hidden);
    wizard.addPage(last);
    hidden.setVisible(false);
    first.m_valid = false;
    JButton[] buttons = buttons(wizard);
    assertEquals(6, buttons.length);

    WizardDialog dialog = new WizardDialog(wizard, null);
    boolean[] result = new boolean[1];
    Thread run = new Thread(() -> result[0] = dialog.runDialog());
    run.start();
    while (wizard.getSelectedPage() != first)
      Thread.sleep(20);

    press(buttons[4]);
    assertSame(first, wizard.getSelectedPage());
    first.m_valid = true;
    press(buttons[4]);
    assertSame(second, wizard.getSelectedPage());
    press(buttons[4]);
    assertSame(last, wizard.getSelectedPage());
    assertFalse(buttons[4].isEnabled());
    press(buttons[3]);
    assertSame(second, wizard.getSelectedPage());
    press(buttons[5]);
    run.join(5000);

    assertTrue(result[0]);
    assertEquals(List.of("show first", "apply first", "show second", "apply second", "show last",
                         "show second", "apply second", "finished"), wizard.m_events);
    dialog.dispose();
  }

  @Test
  void cancelEndsTheWizardUnfinished()
    throws Exception
  {
    TestWizard wizard = new TestWizard();
    Page only = new Page("only");
    wizard.addPage(only);
    WizardDialog dialog = new WizardDialog(wizard, null);
    boolean[] result = { true };
    Thread run = new Thread(() -> result[0] = dialog.runDialog());
    run.start();
    while (wizard.getSelectedPage() != only)
      Thread.sleep(20);
    press(buttons(wizard)[0]);
    run.join(5000);
    assertFalse(result[0]);
    assertEquals("canceled", wizard.m_events.get(wizard.m_events.size() - 1));
    dialog.dispose();
  }
}
