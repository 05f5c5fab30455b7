/* Stand-in for the maker's lightweight UI toolkit (not available): a modal message box with Yes,
   No and Cancel buttons (OK when Yes is the only one). */
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import oracle.ewt.util.WindowUtils;

public class Alert extends JDialog
{
  /** Kinds of message. */
  public static final int QUESTION = 1;
  public static final int INFORMATION = 2;

  /** Buttons, combined as bit flags; runAlert returns the one pressed. */
  public static final int YES = 1;
  public static final int NO = 2;
  public static final int CANCEL = 4;

  private final int m_buttons;
  private int m_result;
  private final JPanel m_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

  /**
   * @param type QUESTION (1) or INFORMATION (2)
   * @param buttons the buttons shown, YES|NO|CANCEL flags
   */
  public Alert(Frame parent, String message, int type, int buttons)
  {
    super(parent, parent == null ? "" : parent.getTitle(), true);
    m_buttons = buttons;
    m_result = closeResult();
    JTextArea text = new JTextArea(message == null ? "" : message);
    text.setEditable(false);
    text.setOpaque(false);
    text.setFont(UIManager.getFont("Label.font"));
    Icon icon = UIManager.getIcon(type == QUESTION ? "OptionPane.questionIcon" : "OptionPane.informationIcon");
    JPanel body = new JPanel(new BorderLayout(12, 0));
    body.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
    body.add(new JLabel(icon), BorderLayout.WEST);
    body.add(text, BorderLayout.CENTER);
    getContentPane().add(body, BorderLayout.CENTER);
    if ((buttons & YES) != 0)
      addButton(buttons == YES ? "OK" : "Yes", YES);
    if ((buttons & NO) != 0)
      addButton("No", NO);
    if ((buttons & CANCEL) != 0)
      addButton("Cancel", CANCEL);
    getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_result = closeResult();
      }
    });
  }

  /**
   * Closing the window counts as Cancel, else No, else Yes (whichever is offered).
   */
  private int closeResult()
  {
    if ((m_buttons & CANCEL) != 0)
      return CANCEL;
    if ((m_buttons & NO) != 0)
      return NO;
    return YES;
  }

  private void addButton(String label, final int value)
  {
    JButton b = new JButton(label);
    b.setActionCommand(String.valueOf(value));
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_result = value;
        dispose();
      }
    });
    m_buttonPanel.add(b);
  }

  /**
   * Makes the button (a YES, NO or CANCEL flag) the one Enter presses.
   */
  public void setDefaultButton(int button)
  {
    for (java.awt.Component c : m_buttonPanel.getComponents())
      if (((JButton)c).getActionCommand().equals(String.valueOf(button)))
        getRootPane().setDefaultButton((JButton)c);
  }

  /**
   * Shows the alert and waits until it is answered.
   * @return the flag of the button pressed
   */
  public int runAlert()
  {
    if (getWidth() == 0)
      pack();
    WindowUtils.centerWindow(this, getOwner());
    setVisible(true);
    return m_result;
  }
}
