/* Stand-in for the maker's BI library (not available): a modal dialog with OK, Cancel and Help buttons. */
package oracle.dss.datautil.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpProvider;

/**
 * A dialog around a content panel with OK, Cancel and Help buttons (chosen by a mask).
 * run shows it and returns true when it was closed with OK.
 */
public class StandardDialog extends JDialog
{
  public static final int OK_BUTTON = 1;
  public static final int CANCEL_BUTTON = 2;
  public static final int HELP_BUTTON = 4;

  public StandardDialog(Component parent, String title, boolean modal)
  {
    super(_frame(parent), title, modal);
    m_parent = parent;
    m_ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (canClose())
          _close(true);
      }
    });
    m_cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _close(false);
      }
    });
    m_help.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showHelp();
      }
    });
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    m_buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
    getContentPane().add(m_buttons, BorderLayout.SOUTH);
    setButtonMask(OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
  }

  public void setContent(JComponent content)
  {
    if (m_content != null)
      getContentPane().remove(m_content);
    m_content = content;
    getContentPane().add(content, BorderLayout.CENTER);
  }

  public JComponent getContent()
  {
    return m_content;
  }

  /**
   * Which buttons show: a sum of OK_BUTTON, CANCEL_BUTTON and HELP_BUTTON.
   */
  public void setButtonMask(int mask)
  {
    m_buttons.removeAll();
    if ((mask & OK_BUTTON) != 0)
    {
      m_buttons.add(m_ok);
      getRootPane().setDefaultButton(m_ok);
    }
    if ((mask & CANCEL_BUTTON) != 0)
      m_buttons.add(m_cancel);
    if ((mask & HELP_BUTTON) != 0)
      m_buttons.add(m_help);
  }

  public JButton getOKButton()
  {
    return m_ok;
  }

  public JButton getCancelButton()
  {
    return m_cancel;
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_helpProvider = provider;
  }

  /**
   * Shows the dialog and returns true when OK closed it.
   */
  public boolean run()
  {
    m_accepted = false;
    pack();
    setLocationRelativeTo(m_parent);
    setVisible(true);
    return m_accepted;
  }

  /**
   * Whether OK may close the dialog; a subclass tells the user what is missing.
   */
  protected boolean canClose()
  {
    return true;
  }

  protected void showHelp()
  {
    if (m_helpProvider == null)
      return;
    try
    {
      m_helpProvider.showHelp(m_content != null ? (Component)m_content : this);
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void _close(boolean accepted)
  {
    m_accepted = accepted;
    setVisible(false);
    dispose();
  }

  private static Frame _frame(Component parent)
  {
    if (parent instanceof Frame)
      return (Frame)parent;
    Window w = (parent == null) ? null : SwingUtilities.getWindowAncestor(parent);
    return (w instanceof Frame) ? (Frame)w : null;
  }

  private Component m_parent;
  private JComponent m_content;
  private JPanel m_buttons = new JPanel();
  private JButton m_ok = new JButton("OK");
  private JButton m_cancel = new JButton("Cancel");
  private JButton m_help = new JButton("Help");
  private HelpProvider m_helpProvider;
  private boolean m_accepted;
}
