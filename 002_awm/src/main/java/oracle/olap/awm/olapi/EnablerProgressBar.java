package oracle.olap.awm.olapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows how far the run of the OLAP API enabling script has got. Cancel asks the running thread
 * to stop after its current statement; OK, enabled when the run is over, closes the window and
 * the log file's location is shown then.
 */
public class EnablerProgressBar extends JDialog
{
  /**
   * @param maximum - the number of statements the run counts
   * @param thread - the thread running the script
   * @param parent - the owning dialog, or null
   */
  public EnablerProgressBar(int maximum, DispatchADTThread thread, JDialog parent)
  {
    super(parent);
    m_thread = thread;
    m_maximum = maximum;
    // Not modal, so showing it does not block the caller while the script runs.
    setModal(false);
    m_progressBar = new JProgressBar(0, maximum);
    m_progressBar.setStringPainted(true);
    m_logLabel.setText(MessageFormat.format(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.LOG_FILE.LOCATION"), //$NON-NLS-1$
                                            new Object[] {thread.getLogFileLocation()}));
    // Hidden until enableOKButton, when the run is over.
    m_logLabel.setVisible(false);
    m_okButton.setText(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.BUTTON_OK")); //$NON-NLS-1$
    m_cancelButton.setText(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.BUTTON_CANCEL")); //$NON-NLS-1$
    // Enabled only by enableOKButton, so the window cannot be closed with OK mid-run.
    m_okButton.setEnabled(false);
    m_okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The run is already over, so closing needs no stop request.
        dispose();
      }
    });
    m_cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopAndClose();
      }
    });
    // Closing from the title bar stops the run, just as Cancel does.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        stopAndClose();
      }
    });

    JPanel main = new JPanel(new BorderLayout(0, 5));
    main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    main.add(m_progressBar, BorderLayout.NORTH);
    main.add(m_logLabel, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_okButton);
    buttons.add(m_cancelButton);
    main.add(buttons, BorderLayout.SOUTH);
    setContentPane(main);
  }

  /**
   * The run is over: OK closes the window, and the log file's location is shown.
   */
  public void enableOKButton()
  {
    // Posted to the event thread, so the thread running the script may call it.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_okButton.setEnabled(true);
        m_logLabel.setVisible(true);
        setTitle(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.TEXT_ENABLEMENT_DONE")); //$NON-NLS-1$
      }
    });
  }

  public void disableCancelButton()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_cancelButton.setEnabled(false);
      }
    });
  }

  /**
   * Moves the bar to the number of statements run; values above the maximum are ignored.
   */
  public void setVal(final int value)
  {
    // Checked on the calling thread; out-of-range values are dropped, not clamped.
    if (value > m_maximum)
      return;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_progressBar.setValue(value);
      }
    });
  }

  /**
   * Only asks the thread to stop. It does not wait for it, so the window closes while the current
   * statement may still run.
   */
  private void stopAndClose()
  {
    m_thread.setStop();
    dispose();
  }

  private DispatchADTThread m_thread;
  private int m_maximum;
  private JProgressBar m_progressBar;
  private JLabel m_logLabel = new JLabel();
  private JButton m_okButton = new JButton();
  private JButton m_cancelButton = new JButton();
}
