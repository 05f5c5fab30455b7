/* Stand-in for the maker's lightweight UI toolkit (not available): a lightweight container whose
   border comes from a border painter; it lays out its children in a BorderLayout unless given
   another layout. */
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.painter.Painter;

public class LWContainer extends LWComponent
{
  public LWContainer()
  {
    setLayout(new BorderLayout());
  }

  /**
   * A fixed border painter sets empty margins of its widths around the children.
   */
  public void setBorderPainter(Painter painter)
  {
    if (painter instanceof FixedBorderPainter)
    {
      Insets in = ((FixedBorderPainter)painter).getInsets();
      setBorder(BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right));
    }
    else
      setBorder(null);
    revalidate();
  }
}
