/* Stand-in for the maker's code editor (not available): what the editor needs to know of a
   language to colour it: keywords, comments, quotes and the characters of words. A subclass
   answers for its language; this base knows none. */
package oracle.bali.kodiak.lang;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.kodiak.KeywordSet;

public class Language
{
  public Language()
  {
  }

  /**
   * The keyword sets (may block while they are fetched; the editor asks off the event thread).
   */
  public KeywordSet[] getKeywordSets()
  {
    return new KeywordSet[0];
  }

  /**
   * Comments by their start and end markers ({start, end}); where one start has several ends,
   * the comment ends at the first of them.
   */
  public String[][] getMultiLineComments()
  {
    return new String[0][];
  }

  /**
   * Comments that run from their marker to the end of the line.
   */
  public String[] getSingleLineComments()
  {
    return new String[0];
  }

  /**
   * Quoted strings by {open, close, escape}: the escape followed by the close marker does not
   * close the string (with "'" as both, '' stands for a quote inside the string).
   */
  public String[][] getQuotes()
  {
    return new String[0][];
  }

  public boolean isCaseSensitive()
  {
    return true;
  }

  public boolean isKeywordCharacter(char c)
  {
    return Character.isJavaIdentifierPart(c);
  }

  /**
   * The words of the text: the runs of its keyword characters, in order.
   */
  public String[] parseToArray(String text)
  {
    List<String> words = new ArrayList<String>();
    if (text != null)
    {
      int start = -1;
      for (int i = 0; i <= text.length(); i++)
      {
        boolean inWord = i < text.length() && isKeywordCharacter(text.charAt(i));
        if (inWord && start < 0)
          start = i;
        else if (!inWord && start >= 0)
        {
          words.add(text.substring(start, i));
          start = -1;
        }
      }
    }
    return words.toArray(new String[words.size()]);
  }
}
