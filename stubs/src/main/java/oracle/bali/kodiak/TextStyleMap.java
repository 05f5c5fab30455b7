/* Stand-in for the maker's code editor (not available): the text styles the editor shows kinds
   of text in (keywords, comments, quoted strings, the rest). */
package oracle.bali.kodiak;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class TextStyleMap
{
  public static final String DEFAULT_STYLEKEY = "default";
  public static final String KEYWORD_STYLEKEY = "keyword";
  public static final String COMMENT_STYLEKEY = "comment";
  public static final String QUOTE_STYLEKEY = "quote";

  private static TextStyleMap s_default;

  private final Map<Object, AttributeSet> m_styles = new HashMap<Object, AttributeSet>();

  /**
   * The standard styles: keywords blue and bold, comments green and italic, quoted strings dark
   * red, the rest black.
   */
  public static synchronized TextStyleMap getDefault()
  {
    if (s_default == null)
    {
      s_default = new TextStyleMap();
      s_default.setStyle(DEFAULT_STYLEKEY, Color.black, false, false);
      s_default.setStyle(KEYWORD_STYLEKEY, new Color(0, 0, 160), true, false);
      s_default.setStyle(COMMENT_STYLEKEY, new Color(0, 128, 0), false, true);
      s_default.setStyle(QUOTE_STYLEKEY, new Color(160, 0, 0), false, false);
    }
    return s_default;
  }

  public void setStyle(Object key, Color color, boolean bold, boolean italic)
  {
    SimpleAttributeSet a = new SimpleAttributeSet();
    StyleConstants.setForeground(a, color);
    StyleConstants.setBold(a, bold);
    StyleConstants.setItalic(a, italic);
    m_styles.put(key, a);
  }

  /**
   * The style under the key, or the default style.
   */
  public AttributeSet getStyle(Object key)
  {
    AttributeSet a = m_styles.get(key);
    if (a == null)
      a = m_styles.get(DEFAULT_STYLEKEY);
    return a == null ? SimpleAttributeSet.EMPTY : a;
  }
}
