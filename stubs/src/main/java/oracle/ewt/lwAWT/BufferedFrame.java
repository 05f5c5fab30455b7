/* Stand-in for the maker's lightweight UI toolkit (not available): a top-level frame that hosts
   lightweight components directly (an AWT Frame, so a component added to it has the frame as its
   parent). */
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Frame;

public class BufferedFrame extends Frame
{
  public BufferedFrame()
  {
    this("");
  }

  public BufferedFrame(String title)
  {
    super(title);
    setLayout(new BorderLayout());
  }
}
