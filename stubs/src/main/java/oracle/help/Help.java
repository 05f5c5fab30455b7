/* Stand-in for the maker's help system (not available): a help window showing the shipped HTML
   pages of its books, with the topics of a book listed beside the page. */
package oracle.help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ewt.help.HelpProvider;
import oracle.help.library.Book;
import oracle.help.topicDisplay.TopicDisplayException;

public class Help implements HelpProvider
{
  private static final List<Help> s_instances = new ArrayList<Help>();

  private final boolean m_combineBooks;
  private final boolean m_labelWithBook;
  private final List<Book> m_books = new ArrayList<Book>();

  private JFrame m_window;
  private JEditorPane m_page;
  private JList<Entry> m_contents;
  private final DefaultListModel<Entry> m_entries = new DefaultListModel<Entry>();
  private Book m_shownBook;
  private boolean m_listing;

  public Help()
  {
    this(false, false);
  }

  /**
   * @param combineBooks whether the topic list holds the topics of all books, not only those of
   *                     the book shown
   * @param labelWithBook whether each listed topic is labelled with its book's title
   */
  public Help(boolean combineBooks, boolean labelWithBook)
  {
    m_combineBooks = combineBooks;
    m_labelWithBook = labelWithBook;
    synchronized (s_instances)
    {
      s_instances.add(this);
    }
  }

  public synchronized void addBook(Book book)
  {
    if (book != null && !m_books.contains(book))
      m_books.add(book);
  }

  public synchronized void removeBook(Book book)
  {
    m_books.remove(book);
  }

  public synchronized Book[] getBooks()
  {
    return m_books.toArray(new Book[m_books.size()]);
  }

  public synchronized int getBookCount()
  {
    return m_books.size();
  }

  /**
   * Shows the page of the topic; a null or empty topic shows the book's first page. A null book
   * means any book that has the topic.
   * @throws TopicDisplayException when no book has the topic
   */
  public void showTopic(Book book, String topicID)
  {
    Book[] books = book != null ? new Book[] { book } : getBooks();
    for (Book b : books)
    {
      URL url = topicID == null || topicID.length() == 0 ? b.getHomeURL() : b.mapIDToURL(topicID);
      if (url != null)
      {
        show(b, url);
        return;
      }
    }
    throw new TopicDisplayException("no help topic " + topicID);
  }

  /**
   * Shows the first page of the first book.
   */
  public void showNavigatorWindow()
  {
    Book[] books = getBooks();
    if (books.length > 0)
      showNavigatorWindow(books[0]);
  }

  /**
   * Shows the book's first page with its topics listed.
   */
  public void showNavigatorWindow(Book book)
  {
    if (book != null)
      show(book, book.getHomeURL());
  }

  /**
   * Help for a component that names no topic: the topics of the books.
   */
  public void showHelp(Component component)
  {
    showNavigatorWindow();
  }

  /**
   * Shows the topic in the help window holding the book of that name (e.g. "oxwks").
   * @return false when no help window holds such a book
   */
  public static boolean showTopicInBook(String bookName, String topicID)
  {
    for (Help help : instances())
      for (Book b : help.getBooks())
        if (b.getBookName().equalsIgnoreCase(bookName))
        {
          help.showTopic(b, topicID);
          return true;
        }
    return false;
  }

  /**
   * F1 in the window shows help for the component that has the focus.
   */
  public static void registerClientWindow(Window window)
  {
    if (!(window instanceof RootPaneContainer))
      return;
    ((RootPaneContainer)window).getRootPane().registerKeyboardAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Help help = applicationHelp();
        if (help != null)
          help.showHelp(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  public static void unregisterClientWindow(Window window)
  {
    if (window instanceof RootPaneContainer)
      ((RootPaneContainer)window).getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
  }

  private static List<Help> instances()
  {
    synchronized (s_instances)
    {
      return new ArrayList<Help>(s_instances);
    }
  }

  /**
   * The first help made that has books: the application's own.
   */
  private static Help applicationHelp()
  {
    for (Help help : instances())
      if (help.getBookCount() > 0)
        return help;
    return null;
  }

  private void show(final Book book, final URL url)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        display(book, url);
      }
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(r);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
      catch (InvocationTargetException e)
      {
        throw new TopicDisplayException(String.valueOf(e.getCause()));
      }
    }
  }

  private void display(Book book, URL url)
  {
    if (m_window == null)
      createWindow();
    if (book != m_shownBook || m_entries.isEmpty())
    {
      m_shownBook = book;
      listTopics();
    }
    m_window.setTitle(book.getBookTitle());
    if (url != null)
      setPage(url);
    m_window.setVisible(true);
    m_window.toFront();
  }

  private void setPage(URL url)
  {
    try
    {
      m_page.setPage(url);
    }
    catch (IOException e)
    {
      throw new TopicDisplayException("help page " + url + " can't be read: " + e.getMessage());
    }
  }

  private void createWindow()
  {
    m_window = new JFrame("Help");
    // help stays usable while a modal dialog (whose Help button opened it) is up
    m_window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    m_page = new JEditorPane();
    m_page.setEditable(false);
    m_page.addHyperlinkListener(new HyperlinkListener()
    {
      public void hyperlinkUpdate(HyperlinkEvent e)
      {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
          setPage(e.getURL());
      }
    });
    m_contents = new JList<Entry>(m_entries);
    m_contents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_contents.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        Entry entry = m_contents.getSelectedValue();
        if (!m_listing && !e.getValueIsAdjusting() && entry != null)
          setPage(entry.m_url);
      }
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_contents),
                                      new JScrollPane(m_page));
    split.setDividerLocation(200);
    m_window.getContentPane().add(split, BorderLayout.CENTER);
    m_window.setSize(800, 600);
    m_window.setLocationByPlatform(true);
  }

  private void listTopics()
  {
    m_listing = true;
    try
    {
      m_entries.clear();
      Book[] books = m_combineBooks ? getBooks() : new Book[] { m_shownBook };
      for (Book b : books)
      {
        if (b.getHomeURL() != null)
          m_entries.addElement(new Entry(b.getBookTitle(), b.getHomeURL()));
        for (String id : b.getTopicIDs())
        {
          URL url = b.mapIDToURL(id);
          String title = pageTitle(url, id);
          m_entries.addElement(new Entry(m_labelWithBook ? b.getBookTitle() + ": " + title : "  " + title, url));
        }
      }
    }
    finally
    {
      m_listing = false;
    }
  }

  /**
   * The title of a topic's page: its title, else its first heading; else the topic's id (a
   * help set names its topics' pages only).
   */
  private static String pageTitle(URL url, String id)
  {
    if (url == null)
      return id;
    try (InputStream in = url.openStream())
    {
      String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      for (Pattern p : new Pattern[] { TITLE, HEADING })
      {
        Matcher m = p.matcher(page);
        String title = m.find() ? m.group(1).replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim() : "";
        if (title.length() > 0)
          return title;
      }
    }
    catch (IOException e)
    {
      // a page that can't be read is listed by its id
    }
    return id;
  }

  private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern HEADING = Pattern.compile("<h[1-6][^>]*>(.*?)</h[1-6]>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  private static class Entry
  {
    final String m_label;
    final URL m_url;

    Entry(String label, URL url)
    {
      m_label = label;
      m_url = url;
    }

    public String toString()
    {
      return m_label;
    }
  }
}
