/* Stand-in for the maker's lightweight UI toolkit (not available): a key and its modifiers, as the
   toolkit's menus and editors take them. */
package oracle.ewt.event;

public class KeyStroke
{
  private final javax.swing.KeyStroke m_stroke;

  /**
   * @param keyCode a KeyEvent VK_ code
   * @param modifiers InputEvent masks (old or extended style)
   */
  public KeyStroke(int keyCode, int modifiers)
  {
    m_stroke = javax.swing.KeyStroke.getKeyStroke(keyCode, modifiers);
  }

  /**
   * The same key as a Swing KeyStroke (for key bindings and menu display).
   */
  public javax.swing.KeyStroke toSwing()
  {
    return m_stroke;
  }

  public boolean equals(Object o)
  {
    return (o instanceof KeyStroke) && ((KeyStroke)o).m_stroke.equals(m_stroke);
  }

  public int hashCode()
  {
    return m_stroke.hashCode();
  }

  public String toString()
  {
    return m_stroke.toString();
  }
}
