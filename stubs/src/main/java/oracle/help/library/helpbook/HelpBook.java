/* Stand-in for the maker's help system (not available): a help book kept in a directory shipped
   beside a class: the directory holds "<book name>.hs" (described in Book) and the pages. */
package oracle.help.library.helpbook;

import java.io.IOException;
import java.net.URL;

import oracle.help.library.Book;

public class HelpBook extends Book
{
  /**
   * @param c the class the directory is relative to
   * @param directory e.g. "help/olapwks"
   * @param bookName e.g. "oxwks"
   * @param title the title shown for the book
   */
  public HelpBook(Class c, String directory, String bookName, String title) throws HelpBookException
  {
    super(bookName);
    String path = directory + "/" + bookName + ".hs";
    URL url = findResource(c, path);
    if (url == null)
      throw new HelpBookException("help book not found: " + path);
    try
    {
      load(url);
    }
    catch (IOException e)
    {
      throw new HelpBookException("help book " + path + " can't be read: " + e.getMessage());
    }
    if (title != null)
      setBookTitle(title);
  }
}
