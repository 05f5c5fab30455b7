/* Stand-in for the maker's lightweight UI toolkit (not available): mnemonic helpers for labels
   that mark their mnemonic letter with '&' ("&&" is a literal ampersand). */
package oracle.ewt.util;

public class StringUtils
{
  /**
   * Index, in the label with its markers stripped, of the letter after the first single '&';
   * -1 when the label has none.
   */
  public static int getMnemonicIndex(String label)
  {
    if (label == null)
      return -1;
    int shown = 0;
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == '&' && i + 1 < label.length())
      {
        if (label.charAt(i + 1) != '&')
          return shown;
        i++;
      }
      shown++;
    }
    return -1;
  }

  /**
   * The label as shown: every single '&' removed, "&&" turned into '&'.
   */
  public static String stripMnemonic(String label)
  {
    if (label == null)
      return null;
    StringBuffer sb = new StringBuffer(label.length());
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == '&')
      {
        if (i + 1 < label.length() && label.charAt(i + 1) == '&')
        {
          sb.append('&');
          i++;
        }
        continue;
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
