/* Stand-in for the maker's lightweight UI toolkit (not available): a dialog that knows its help
   book and topic, on a Swing JDialog. */
package oracle.ewt.lwAWT;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import oracle.help.Help;

public class BufferedDialog extends JDialog
{
  private String m_helpBook;
  private String m_helpTopic;

  public BufferedDialog(Frame parent, String title)
  {
    this(parent, title, false);
  }

  public BufferedDialog(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    // F1 anywhere in the dialog shows its help topic
    getRootPane().registerKeyboardAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showHelp();
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Names the help book (as a help set file names it, e.g. "oxwks") this dialog's help is in.
   */
  public void setHelpBook(String book)
  {
    m_helpBook = book;
  }

  public void setHelpTopic(String topic)
  {
    m_helpTopic = topic;
  }

  /**
   * Shows the dialog's help topic in the help window that holds its book; an empty topic shows
   * the book's first page.
   */
  public void showHelp()
  {
    if (m_helpBook != null)
      Help.showTopicInBook(m_helpBook, m_helpTopic);
  }
}
