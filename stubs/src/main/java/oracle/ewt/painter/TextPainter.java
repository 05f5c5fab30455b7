/* Stand-in for the maker's lightweight UI toolkit (not available): paints the value given under a
   key (e.g. the page number under PrinterUtils.PAGE_KEY). */
package oracle.ewt.painter;

import java.util.Map;

public class TextPainter extends FixedTextPainter
{
  private final Object m_key;

  public TextPainter(Object key)
  {
    super("");
    m_key = key;
  }

  protected String getText(Map<Object, Object> values)
  {
    Object v = values == null ? null : values.get(m_key);
    return v == null ? "" : v.toString();
  }
}
