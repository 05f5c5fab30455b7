/* Stand-in for the maker's help system (not available): a help book read from a help set file
   (".hs", described in Book) shipped beside a class. */
package oracle.help.library.helpset;

import java.io.IOException;
import java.net.URL;

import oracle.help.library.Book;

public class HelpSet extends Book
{
  /**
   * @param c the class the path is relative to
   * @param path the help set file, e.g. "help/olapwks/oxwks.hs"
   * @throws IllegalArgumentException when there is no such file or it can't be read
   */
  public HelpSet(Class c, String path)
  {
    super(baseName(path));
    URL url = findResource(c, path);
    if (url == null)
      throw new IllegalArgumentException("help set not found: " + path);
    try
    {
      load(url);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("help set " + path + " can't be read: " + e.getMessage(), e);
    }
  }
}
