/* Stand-in for the maker's help system (not available): a book of help pages. A book is described
   by a plain properties file shipped with the program:
     title=<the book's title>
     home=<its first page>
     topic.<TOPIC ID>=<page of the topic>
   page names relative to the file; topic IDs are matched without regard to case. */
package oracle.help.library;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public abstract class Book
{
  private final String m_name;
  private String m_title;
  private URL m_home;
  private final Map<String, URL> m_topics = new TreeMap<String, URL>();

  /**
   * @param name the book's name (its file's name without the extension)
   */
  protected Book(String name)
  {
    m_name = name;
    m_title = name;
  }

  /**
   * Reads the book's title, first page and topics from its description file.
   */
  protected void load(URL description) throws IOException
  {
    Properties p = new Properties();
    InputStream in = description.openStream();
    try
    {
      p.load(in);
    }
    finally
    {
      in.close();
    }
    m_title = p.getProperty("title", m_name);
    m_home = resolve(description, p.getProperty("home"));
    for (String key : p.stringPropertyNames())
      if (key.startsWith("topic."))
        m_topics.put(key.substring("topic.".length()).toUpperCase(), resolve(description, p.getProperty(key)));
  }

  private static URL resolve(URL base, String page) throws MalformedURLException
  {
    return page == null || page.trim().length() == 0 ? null : new URL(base, page.trim());
  }

  /**
   * The name the program knows the book by (e.g. "oxwks").
   */
  public String getBookName()
  {
    return m_name;
  }

  public String getBookTitle()
  {
    return m_title;
  }

  protected void setBookTitle(String title)
  {
    m_title = title;
  }

  /**
   * The book's first page (its contents), or null.
   */
  public URL getHomeURL()
  {
    return m_home;
  }

  /**
   * The page of the topic, or null when the book has no such topic.
   */
  public URL mapIDToURL(String topicID)
  {
    return topicID == null ? null : m_topics.get(topicID.toUpperCase());
  }

  /**
   * The topic IDs of the book, sorted.
   */
  public String[] getTopicIDs()
  {
    return m_topics.keySet().toArray(new String[m_topics.size()]);
  }

  public String toString()
  {
    return m_title;
  }

  /**
   * The description file resource relative to the class, as Class.getResource resolves it (a
   * Windows separator in the path works too).
   */
  protected static URL findResource(Class c, String path)
  {
    return c.getResource(path.replace('\\', '/'));
  }

  protected static String baseName(String path)
  {
    String name = path.replace('\\', '/');
    name = name.substring(name.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
}
