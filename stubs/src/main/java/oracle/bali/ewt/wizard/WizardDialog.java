/* Stand-in for the maker's UI toolkit (not available): a modal dialog showing a wizard. */
package oracle.bali.ewt.wizard;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import oracle.bali.ewt.util.WindowUtils;

/**
 * Shows the wizard until it finishes or is cancelled; closing the window cancels the wizard.
 */
public class WizardDialog
  extends JDialog
{
  public WizardDialog(Wizard wizard, Frame owner)
  {
    super(owner, true);
    m_wizard = wizard;
    setContentPane(wizard);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_wizard.doCancel();
      }
    });
    m_listener = new WizardListener()
    {
      public void wizardSelectionChanged(WizardEvent event)
      {
      }

      public void wizardApplyState(WizardEvent event)
      {
      }

      public void wizardFinished(WizardEvent event)
      {
        _close(true);
      }

      public void wizardCanceled(WizardEvent event)
      {
        _close(false);
      }
    };
    wizard.addWizardListener(m_listener);
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  /**
   * Shows the wizard; true when it finished, false when it was cancelled.
   */
  public boolean runDialog()
  {
    m_finished = false;
    pack();
    WindowUtils.centerWindow(this, getOwner());
    setVisible(true);
    return m_finished;
  }

  public void dispose()
  {
    m_wizard.removeWizardListener(m_listener);
    super.dispose();
  }

  private void _close(boolean finished)
  {
    m_finished = finished;
    setVisible(false);
  }

  private final Wizard m_wizard;
  private final WizardListener m_listener;
  private boolean m_finished;
}
