/* Stand-in for the maker's UI toolkit (not available): paints the image of a named set that fits the state. */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Paints one image of a set chosen by the paint state. The set the program names,
 * "checkboxSet", is the look and feel's check box: checked with STATE_CHECKED, greyed with
 * STATE_DISABLED.
 */
public class ImageSetPainter
  implements Painter
{
  public ImageSetPainter(String imageSetName)
  {
    m_imageSetName = imageSetName;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Icon icon = _getIcon();
    return new Dimension(icon.getIconWidth(), icon.getIconHeight());
  }

  public void paint(PaintContext context, Graphics graphics, int x, int y, int width, int height)
  {
    int state = getPaintState(context);
    Icon icon = _getIcon();
    // The icon reads its state from the button it is painted for.
    _sCheckBox.setSelected((state & PaintContext.STATE_CHECKED) != 0);
    _sCheckBox.setEnabled((state & PaintContext.STATE_DISABLED) == 0);
    icon.paintIcon(_sCheckBox, graphics,
                   x + (width - icon.getIconWidth()) / 2,
                   y + (height - icon.getIconHeight()) / 2);
  }

  protected int getPaintState(PaintContext context)
  {
    return context.getPaintState();
  }

  private Icon _getIcon()
  {
    return UIManager.getIcon("CheckBox.icon"); //$NON-NLS-1$
  }

  private static final JCheckBox _sCheckBox = new JCheckBox();
  private final String m_imageSetName;
}
