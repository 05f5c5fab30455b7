/* Stand-in for the maker's layout engine (not available): a transparent layer over a canvas. */
package oracle.bali.jle;

import javax.swing.JComponent;

/**
 * A transparent component laid over a canvas, covering it whole. It listens to no mouse
 * events, so clicks reach the windows beneath it; it serves as the canvas's drop target.
 */
public class GlassPane extends JComponent
{
  public GlassPane()
  {
    setOpaque(false);
  }
}
