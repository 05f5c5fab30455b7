/* Stand-in for the maker's shared utilities (not available): mnemonic helpers for labels with '&' markers. */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/**
 * Labels mark their mnemonic with an ampersand before the character ("&File" shows "File" with
 * F underlined). A doubled ampersand ("&&") stands for a plain ampersand.
 */
public class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * The label without its mnemonic marker; "&&" becomes "&".
   */
  public static String stripMnemonic(String label)
  {
    if (label == null || label.indexOf(MARKER) < 0)
      return label;
    StringBuffer buffer = new StringBuffer(label.length());
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == MARKER && i + 1 < label.length())
      {
        i++;
        buffer.append(label.charAt(i));
      }
      else if (c != MARKER)
      {
        buffer.append(c);
      }
    }
    return buffer.toString();
  }

  /**
   * Index, in the stripped label, of the mnemonic character; -1 when the label has none.
   */
  public static int getMnemonicIndex(String label)
  {
    if (label == null)
      return -1;
    int stripped = 0;
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == MARKER && i + 1 < label.length())
      {
        i++;
        if (label.charAt(i) != MARKER)
          return stripped;
      }
      stripped++;
    }
    return -1;
  }

  /**
   * Key code of the mnemonic character (KeyEvent.VK_F for "&File"); KeyEvent.VK_UNDEFINED when
   * the label has none.
   */
  public static int getMnemonicKeyCode(String label)
  {
    int index = getMnemonicIndex(label);
    if (index < 0)
      return KeyEvent.VK_UNDEFINED;
    char c = stripMnemonic(label).charAt(index);
    return KeyEvent.getExtendedKeyCodeForChar(c);
  }

  private static final char MARKER = '&';
}
