package oracle.bali.ewt.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.olap.awm.connection.DatabaseAuthDialog;

import org.junit.jupiter.api.Test;

/** Dialogs are dismissed by OK only when no veto listener objects; Cancel asks nobody. */
class JEWTDialogTest
{
  /** Shaped like the program's ThreadedDialog: its own veto listener, refusing the first OK. */
  static class CheckedDialog
    extends JEWTDialog
    implements VetoableChangeListener
  {
    CheckedDialog()
    {
      super((Frame)null, "check", 3);
      setContent(new JPanel());
      addVetoableChangeListener(this);
    }

    public void vetoableChange(PropertyChangeEvent e)
      throws PropertyVetoException
    {
      if (((Boolean)e.getNewValue()).booleanValue() && ++m_asked == 1)
        throw new PropertyVetoException("not yet", e);
    }

    int m_asked;
  }

  static AbstractButton button(Container root, String text)
  {
    for (Component c : root.getComponents())
    {
      if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
        return (AbstractButton)c;
      if (c instanceof Container)
      {
        AbstractButton found = button((Container)c, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Clicks the buttons, in order, once the dialog shows. */
  static void clickWhenShown(JEWTDialog dialog, String... buttons)
  {
    new Thread(() -> {
      try
      {
        while (!dialog.isShowing())
          Thread.sleep(20);
        for (String text : buttons)
          SwingUtilities.invokeAndWait(() -> button(dialog.getRootPane(), text).doClick());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    }).start();
  }

  @Test
  void okIsVetoableAndCancelIsNot()
  {
    String ok = UIManager.getString("OptionPane.okButtonText");
    String cancel = UIManager.getString("OptionPane.cancelButtonText");

    CheckedDialog dialog = new CheckedDialog();
    clickWhenShown(dialog, ok, ok);
    assertTrue(dialog.runDialog());
    assertEquals(2, dialog.m_asked);
    assertFalse(dialog.isCancelled());

    clickWhenShown(dialog, cancel);
    assertFalse(dialog.runDialog());
    assertEquals(2, dialog.m_asked);
    dialog.dispose();
  }

  @Test
  void fieldsLaidOutInTheContentPaneLeaveTheButtons()
  {
    DatabaseAuthDialog dialog = new DatabaseAuthDialog(null);
    AbstractButton ok = button(dialog.getRootPane(), UIManager.getString("OptionPane.okButtonText"));
    assertNotNull(ok);
    assertEquals(6, dialog.getContentPane().getComponentCount());
    assertFalse(SwingUtilities.isDescendingFrom(ok, dialog.getContentPane()));
    dialog.dispose();
  }
}
