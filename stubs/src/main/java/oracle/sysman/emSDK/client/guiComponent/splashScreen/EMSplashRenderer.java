/* Stand-in for the maker's application container (not available): shows a splash window (title
   and message) when run, until its progress is cancelled. */
package oracle.sysman.emSDK.client.guiComponent.splashScreen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.ewt.util.WindowUtils;

public class EMSplashRenderer implements Runnable
{
  private final Frame m_owner;
  private final String m_title;
  private final String m_message;
  private JWindow m_window;
  private boolean m_cancelled;

  EMSplashRenderer(Frame owner, String title, String message)
  {
    m_owner = owner;
    m_title = title;
    m_message = message;
  }

  /**
   * Shows the splash window (unless the progress was cancelled already).
   */
  public void run()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        synchronized (EMSplashRenderer.this)
        {
          if (m_cancelled || m_window != null)
            return;
          m_window = new JWindow(m_owner);
          JPanel p = new JPanel(new BorderLayout());
          p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                                         BorderFactory.createEmptyBorder(20, 30, 20, 30)));
          JLabel title = new JLabel(m_title, SwingConstants.CENTER);
          title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
          p.add(title, BorderLayout.CENTER);
          p.add(new JLabel(m_message, SwingConstants.CENTER), BorderLayout.SOUTH);
          m_window.getContentPane().add(p);
          m_window.pack();
          WindowUtils.centerWindow(m_window);
          m_window.setVisible(true);
        }
      }
    });
  }

  /**
   * Ends the splash: the window goes (or never shows).
   */
  public synchronized void cancelProgress()
  {
    m_cancelled = true;
    final JWindow window = m_window;
    m_window = null;
    if (window != null)
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          window.dispose();
        }
      });
  }
}
