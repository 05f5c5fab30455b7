/* Stand-in for the maker's lightweight UI toolkit (not available): shows the tooltips that
   registered clients give for the point under the mouse, through Swing's tooltips. */
package oracle.ewt.popup;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

public class ToolTipManager
{
  private static final ToolTipManager s_manager = new ToolTipManager();

  private final Map<Component, MouseMotionListener> m_registered = new WeakHashMap<Component, MouseMotionListener>();

  public static ToolTipManager getToolTipManager()
  {
    return s_manager;
  }

  /**
   * From now on the client gives the tooltip for the component (replacing an earlier client).
   */
  public synchronized void registerComponent(final Component c, final ToolTipClient client)
  {
    unregisterComponent(c);
    MouseMotionListener l = new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        ToolTipSite site = client.getToolTipSite(c, e.getX(), e.getY());
        String text = null;
        if (site != null && site.getText() != null)
        {
          text = site.getText();
          if (site.getToolTip() instanceof MLLabelToolTip)
            text = ((MLLabelToolTip)site.getToolTip()).format(text);
        }
        if (c instanceof JComponent)
          ((JComponent)c).setToolTipText(text);
      }
    };
    m_registered.put(c, l);
    c.addMouseMotionListener(l);
  }

  public synchronized void unregisterComponent(Component c)
  {
    MouseMotionListener l = m_registered.remove(c);
    if (l != null)
    {
      c.removeMouseMotionListener(l);
      if (c instanceof JComponent)
        ((JComponent)c).setToolTipText(null);
    }
  }
}
