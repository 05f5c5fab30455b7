/* Stand-in for the OLAP option's console helpers (not available): the frame the console's tools
   parent their dialogs to. */
package oracle.olap.express.Instance;

import java.awt.Frame;

public class OEMHelper
{
  private static Frame s_frame;

  public static synchronized void setFrame(Frame frame)
  {
    s_frame = frame;
  }

  /**
   * The frame set last (the tree given is not looked at: one frame serves every tree).
   */
  public static synchronized Frame getDataDrivenTreeFrame(Object tree)
  {
    return s_frame;
  }
}
