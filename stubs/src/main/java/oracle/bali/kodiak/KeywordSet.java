/* Stand-in for the maker's code editor (not available): a set of keywords shown in one text
   style. */
package oracle.bali.kodiak;

import java.util.HashSet;
import java.util.Set;

public class KeywordSet
{
  private final Set<String> m_words = new HashSet<String>();
  private final Set<String> m_upperWords = new HashSet<String>();
  private final Object m_styleKey;

  /**
   * @param styleKey the TextStyleMap key of the style the keywords are shown in
   */
  public KeywordSet(String[] keywords, Object styleKey)
  {
    m_styleKey = styleKey;
    if (keywords != null)
      for (String w : keywords)
        if (w != null && w.length() > 0)
        {
          m_words.add(w);
          m_upperWords.add(w.toUpperCase());
        }
  }

  public int getKeywordCount()
  {
    return m_words.size();
  }

  public Object getStyleKey()
  {
    return m_styleKey;
  }

  public boolean contains(String word, boolean caseSensitive)
  {
    return caseSensitive ? m_words.contains(word) : m_upperWords.contains(word.toUpperCase());
  }
}
