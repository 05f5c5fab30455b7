/* Stand-in for the maker's lightweight UI toolkit (not available): access to the clipboard, with a
   private clipboard where the system one can't be had. */
package oracle.ewt.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public class ClipboardProxy
{
  private static Clipboard s_local;

  public static synchronized Clipboard getSystemClipboard()
  {
    try
    {
      return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
    catch (Exception e)
    {
      // headless or not permitted: one clipboard shared inside this program
      if (s_local == null)
        s_local = new Clipboard("local");
      return s_local;
    }
  }
}
