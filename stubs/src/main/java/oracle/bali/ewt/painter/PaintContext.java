/* Stand-in for the maker's UI toolkit (not available): what a Painter paints and how. */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * The data, state, colours and font a Painter paints with, taken from the component painted on
 * unless set here. The data to paint is found under VALUE_KEY; a grid also puts the painted cell
 * under "Cell".
 */
public class PaintContext
{
  /** State flags (getPaintState). */
  public static final int STATE_DISABLED = 0x01;
  public static final int STATE_CHECKED = 0x08;
  public static final int STATE_SELECTED = 0x10;
  public static final int STATE_FOCUSED = 0x20;

  public static final String VALUE_KEY = "Value"; //$NON-NLS-1$

  public PaintContext(Component component, Object value, int state)
  {
    m_component = component;
    m_state = state;
    m_data.put(VALUE_KEY, value);
  }

  /**
   * The same context with another value to paint.
   */
  public PaintContext(PaintContext context, Object value)
  {
    m_component = context.m_component;
    m_state = context.m_state;
    m_background = context.m_background;
    m_foreground = context.m_foreground;
    m_font = context.m_font;
    m_data.putAll(context.m_data);
    m_data.put(VALUE_KEY, value);
  }

  public Object getPaintData(Object key)
  {
    return m_data.get(key);
  }

  public void setPaintData(Object key, Object data)
  {
    m_data.put(key, data);
  }

  public int getPaintState()
  {
    return m_state;
  }

  public Color getPaintBackground()
  {
    if (m_background != null || m_component == null)
      return m_background;
    return m_component.getBackground();
  }

  public Color getPaintForeground()
  {
    if (m_foreground != null || m_component == null)
      return m_foreground;
    return m_component.getForeground();
  }

  public Font getPaintFont()
  {
    if (m_font != null || m_component == null)
      return m_font;
    return m_component.getFont();
  }

  public void setPaintBackground(Color background)
  {
    m_background = background;
  }

  public void setPaintForeground(Color foreground)
  {
    m_foreground = foreground;
  }

  public void setPaintFont(Font font)
  {
    m_font = font;
  }

  public UIDefaults getPaintUIDefaults()
  {
    return UIManager.getDefaults();
  }

  /**
   * 0 left to right, 1 right to left.
   */
  public int getReadingDirection()
  {
    if (m_component != null && !m_component.getComponentOrientation().isLeftToRight())
      return 1;
    return 0;
  }

  public Component getPaintComponent()
  {
    return m_component;
  }

  private final Component m_component;
  private final int m_state;
  private Color m_background;
  private Color m_foreground;
  private Font m_font;
  private final HashMap m_data = new HashMap();
}
