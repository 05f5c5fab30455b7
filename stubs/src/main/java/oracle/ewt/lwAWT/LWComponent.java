/* Stand-in for the maker's lightweight UI toolkit (not available): the base of its lightweight
   components, on a Swing JComponent; keeps a mnemonic index and a help topic shown on F1. */
package oracle.ewt.lwAWT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import oracle.ewt.help.HelpProvider;
import oracle.help.library.Book;

public class LWComponent extends JComponent
{
  private int m_mnemonicIndex = -1;
  private Object m_helpBook;
  private HelpProvider m_helpProvider;
  private String m_helpTopic;

  public LWComponent()
  {
  }

  public void setMnemonicIndex(int index)
  {
    m_mnemonicIndex = index;
    repaint();
  }

  public int getMnemonicIndex()
  {
    return m_mnemonicIndex;
  }

  public void setHelpBook(Object book)
  {
    m_helpBook = book;
    updateHelpKey();
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_helpProvider = provider;
    updateHelpKey();
  }

  public void setHelpTopic(String topic)
  {
    m_helpTopic = topic;
    updateHelpKey();
  }

  /**
   * F1 inside this component shows its help topic once a provider is set.
   */
  private void updateHelpKey()
  {
    KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    if (m_helpProvider == null)
    {
      unregisterKeyboardAction(f1);
      return;
    }
    registerKeyboardAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_helpProvider.showTopic((Book)m_helpBook, m_helpTopic);
      }
    }, f1, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Paints the component now when called on the event thread (which may be busy); from another
   * thread it asks the event thread to paint.
   */
  public void paintImmediateInterior()
  {
    if (javax.swing.SwingUtilities.isEventDispatchThread())
      paintImmediately(0, 0, getWidth(), getHeight());
    else
      repaint();
  }

  public void paintImmediate()
  {
    paintImmediateInterior();
  }

  public void repaintInterior()
  {
    repaint();
  }
}
