/* Stand-in for the maker's UI toolkit (not available): a modal dialog with content and OK, Cancel and Help buttons, on JDialog. */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.event.ListenerManager;

/**
 * A modal dialog showing a content component above a row of buttons: those of the button mask
 * (BUTTON_OK, BUTTON_CANCEL, BUTTON_HELP) after any custom buttons. getContentPane is the area
 * above the buttons, where setContent puts the content. runDialog shows the dialog until it is
 * dismissed and says whether it was dismissed with OK.
 * <p>
 * OK asks the vetoable change listeners first: they get a "dismiss" change to Boolean.TRUE and
 * may veto it to keep the dialog open. Cancel, Escape and closing the window dismiss it
 * cancelled, without asking.
 */
public class JEWTDialog
  extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;

  public static final String DISMISS_PROPERTY = "dismiss"; //$NON-NLS-1$

  public JEWTDialog()
  {
    this((Frame)null);
  }

  public JEWTDialog(Frame owner)
  {
    this(owner, null);
  }

  public JEWTDialog(Frame owner, String title)
  {
    this(owner, title, BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
  }

  public JEWTDialog(Frame owner, String title, int buttonMask)
  {
    super(owner, title, true);
    _init(buttonMask);
  }

  public JEWTDialog(Dialog owner)
  {
    this(owner, null);
  }

  public JEWTDialog(Dialog owner, String title)
  {
    this(owner, title, BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
  }

  public JEWTDialog(Dialog owner, String title, int buttonMask)
  {
    super(owner, title, true);
    _init(buttonMask);
  }

  public void setContent(Component content)
  {
    if (m_content != null)
      m_contentArea.remove(m_content);
    m_content = content;
    if (content != null)
      m_contentArea.add(content, BorderLayout.CENTER);
    m_contentArea.revalidate();
    m_contentArea.repaint();
  }

  public Component getContent()
  {
    return m_content;
  }

  /**
   * The area above the buttons.
   */
  public Container getContentPane()
  {
    // null while JDialog's constructor runs
    return (m_contentArea != null) ? m_contentArea : super.getContentPane();
  }

  public void setButtonMask(int buttonMask)
  {
    m_ok.setVisible((buttonMask & BUTTON_OK) != 0);
    m_cancel.setVisible((buttonMask & BUTTON_CANCEL) != 0);
    m_help.setVisible((buttonMask & BUTTON_HELP) != 0);
    getRootPane().setDefaultButton(m_ok.isVisible() ? m_ok : null);
  }

  public void setOKButtonText(String text)
  {
    m_ok.setText(text);
  }

  public void setCancelButtonText(String text)
  {
    m_cancel.setText(text);
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    m_ok.setEnabled(enabled);
  }

  /**
   * Adds a button before the standard ones; its action is its own.
   */
  public void addCustomButton(JButton button)
  {
    m_buttonBar.add(button);
    m_buttonBar.revalidate();
  }

  /**
   * The component that gets the focus when the dialog opens.
   */
  public void setInitialFocus(Component component)
  {
    m_initialFocus = component;
  }

  /**
   * The size the dialog opens at, if no size was set otherwise.
   */
  public void setPreferredSize(int width, int height)
  {
    m_preferredSize = new Dimension(width, height);
  }

  /**
   * Shows the dialog until it is dismissed; true when it was dismissed with OK.
   */
  public boolean runDialog()
  {
    m_cancelled = true;
    if (getWidth() == 0 && getHeight() == 0)
    {
      pack();
      if (m_preferredSize != null)
        setSize(Math.max(getWidth(), m_preferredSize.width),
                Math.max(getHeight(), m_preferredSize.height));
      WindowUtils.centerWindow(this, getOwner());
    }
    setVisible(true);
    return !m_cancelled;
  }

  /**
   * Dismisses the dialog: cancelled, or with OK if no vetoable change listener vetoes it.
   */
  public void dismissDialog(boolean cancelled)
  {
    if (!cancelled && !_approveDismiss())
      return;
    m_cancelled = cancelled;
    setVisible(false);
  }

  public boolean isCancelled()
  {
    return m_cancelled;
  }

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    m_vetoListeners.addListener(listener);
  }

  private boolean _approveDismiss()
  {
    PropertyChangeEvent event = new PropertyChangeEvent(this, DISMISS_PROPERTY, Boolean.FALSE,
                                                        Boolean.TRUE);
    try
    {
      for (Enumeration e = m_vetoListeners.getListeners(); e.hasMoreElements(); )
        ((VetoableChangeListener)e.nextElement()).vetoableChange(event);
    }
    catch (PropertyVetoException veto)
    {
      return false;
    }
    return true;
  }

  private void _init(int buttonMask)
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    m_contentArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    m_buttonBar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel outer = new JPanel(new BorderLayout());
    outer.add(m_contentArea, BorderLayout.CENTER);
    outer.add(m_buttonBar, BorderLayout.SOUTH);
    setContentPane(outer);

    m_ok = _addButton(UIManager.getString("OptionPane.okButtonText"), //$NON-NLS-1$
                      DialogButtonBar.CONSTRAINT_OK);
    m_cancel = _addButton(UIManager.getString("OptionPane.cancelButtonText"), //$NON-NLS-1$
                          DialogButtonBar.CONSTRAINT_CANCEL);
    m_help = _addButton("Help", DialogButtonBar.CONSTRAINT_HELP); //$NON-NLS-1$
    setButtonMask(buttonMask);

    getRootPane().registerKeyboardAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dismissDialog(true);
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        if (m_initialFocus != null)
          m_initialFocus.requestFocusInWindow();
      }

      public void windowClosing(WindowEvent e)
      {
        dismissDialog(true);
      }
    });
  }

  private JButton _addButton(String text, String role)
  {
    PushButton button = new PushButton(text);
    button.addActionListener(m_buttonHandler);
    m_buttonBar.add(button, role);
    return button;
  }

  private final ActionListener m_buttonHandler = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == m_ok)
      {
        dismissDialog(false);
      }
      else if (e.getSource() == m_cancel)
      {
        dismissDialog(true);
      }
      else
      {
        try
        {
          HelpUtils.showHelp((m_content != null) ? m_content : getRootPane());
        }
        catch (Exception ex)
        {
          // no help to show
        }
      }
    }
  };

  private final JPanel m_contentArea = new JPanel(new BorderLayout());
  private final DialogButtonBar m_buttonBar = new DialogButtonBar();
  private final ListenerManager m_vetoListeners = new ListenerManager();
  private JButton m_ok;
  private JButton m_cancel;
  private JButton m_help;
  private Component m_content;
  private Component m_initialFocus;
  private Dimension m_preferredSize;
  private boolean m_cancelled = true;
}
