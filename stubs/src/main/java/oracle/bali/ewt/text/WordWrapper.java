/* Stand-in for the maker's UI toolkit (not available): breaks text into lines at word boundaries. */
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.Vector;

/**
 * Breaks text into lines no wider than a width: at line ends in the text, and between words; a
 * word wider than the width is broken between characters.
 */
public class WordWrapper
{
  protected WordWrapper()
  {
  }

  public static WordWrapper getTextWrapper()
  {
    return _sInstance;
  }

  /**
   * The lines of the text as painted in the given width.
   */
  public String[] wrapText(String text, FontMetrics metrics, int width)
  {
    Vector lines = new Vector();
    String[] paragraphs = splitLines(text);
    for (int p = 0; p < paragraphs.length; p++)
      _wrapParagraph(paragraphs[p], metrics, Math.max(width, 1), lines);
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

  /**
   * The text's own lines, without wrapping.
   */
  static String[] splitLines(String text)
  {
    if (text == null || text.length() == 0)
      return new String[0];
    return text.replace("\r\n", "\n").split("\n", -1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  private static void _wrapParagraph(String paragraph, FontMetrics metrics, int width, Vector lines)
  {
    String line = ""; //$NON-NLS-1$
    int start = 0;
    while (start < paragraph.length())
    {
      // the next word with the spaces that precede it
      int end = start;
      while (end < paragraph.length() && paragraph.charAt(end) == ' ')
        end++;
      while (end < paragraph.length() && paragraph.charAt(end) != ' ')
        end++;
      String word = paragraph.substring(start, end);
      if (metrics.stringWidth(line + word) <= width)
      {
        line = line + word;
      }
      else
      {
        if (line.length() > 0)
          lines.addElement(line);
        word = word.trim();
        // a word wider than the line is broken between characters
        while (metrics.stringWidth(word) > width && word.length() > 1)
        {
          int fit = 1;
          while (fit < word.length() && metrics.stringWidth(word.substring(0, fit + 1)) <= width)
            fit++;
          lines.addElement(word.substring(0, fit));
          word = word.substring(fit);
        }
        line = word;
      }
      start = end;
    }
    lines.addElement(line);
  }

  private static final WordWrapper _sInstance = new WordWrapper();
}
