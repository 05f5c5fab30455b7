/* Stand-in for the maker's help system (not available): context-sensitive help: the books of a
   help window, the default one among them, and components whose F1 key shows a topic. */
package oracle.help;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import oracle.help.library.Book;

public class CSHManager
{
  private final Help m_help;
  private Book m_defaultBook;

  public CSHManager(Help help)
  {
    m_help = help;
  }

  public Help getHelpObject()
  {
    return m_help;
  }

  /**
   * @param isDefault whether topics of components are looked up in this book
   */
  public synchronized void addBook(Book book, boolean isDefault)
  {
    m_help.addBook(book);
    if (isDefault || m_defaultBook == null)
      m_defaultBook = book;
  }

  public synchronized void removeBook(Book book)
  {
    m_help.removeBook(book);
    if (m_defaultBook == book)
      m_defaultBook = null;
  }

  public synchronized Book getDefaultBook()
  {
    return m_defaultBook;
  }

  public void showNavigatorWindow(Book book)
  {
    m_help.showNavigatorWindow(book);
  }

  /**
   * From now on F1 in the component (a window or a Swing component) shows the topic.
   * @param includeChildren whether F1 counts while a child of the component has the focus
   * @param defaultBookOnly whether the topic is looked up in the default book only (else in any)
   */
  public void addComponent(Component component, final String topic, boolean includeChildren,
                           final boolean defaultBookOnly)
  {
    ActionListener showTopic = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_help.showTopic(defaultBookOnly ? getDefaultBook() : null, topic);
      }
    };
    KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    if (component instanceof RootPaneContainer)
      ((RootPaneContainer)component).getRootPane().registerKeyboardAction(showTopic, f1, JComponent.WHEN_IN_FOCUSED_WINDOW);
    else if (component instanceof JComponent)
      ((JComponent)component).registerKeyboardAction(showTopic, f1, includeChildren
        ? JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT : JComponent.WHEN_FOCUSED);
  }
}
