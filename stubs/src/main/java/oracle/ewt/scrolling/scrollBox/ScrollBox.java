/* Stand-in for the maker's lightweight UI toolkit (not available): a scrolling view of a
   component, on a Swing JScrollPane. */
package oracle.ewt.scrolling.scrollBox;

import java.awt.Component;

import javax.swing.JScrollPane;

public class ScrollBox extends JScrollPane
{
  /** Scroll bar policies. */
  public static final int SCROLLBAR_AS_NEEDED = 0;
  public static final int SCROLLBAR_ALWAYS = 1;
  public static final int SCROLLBAR_NEVER = 2;

  public ScrollBox(Component view)
  {
    this(view, SCROLLBAR_AS_NEEDED, SCROLLBAR_AS_NEEDED);
  }

  /**
   * @param horizontal policy for the horizontal scroll bar
   * @param vertical policy for the vertical scroll bar
   */
  public ScrollBox(Component view, int horizontal, int vertical)
  {
    super(view, verticalPolicy(vertical), horizontalPolicy(horizontal));
  }

  private static int verticalPolicy(int policy)
  {
    return policy == SCROLLBAR_ALWAYS ? VERTICAL_SCROLLBAR_ALWAYS
      : policy == SCROLLBAR_NEVER ? VERTICAL_SCROLLBAR_NEVER : VERTICAL_SCROLLBAR_AS_NEEDED;
  }

  private static int horizontalPolicy(int policy)
  {
    return policy == SCROLLBAR_ALWAYS ? HORIZONTAL_SCROLLBAR_ALWAYS
      : policy == SCROLLBAR_NEVER ? HORIZONTAL_SCROLLBAR_NEVER : HORIZONTAL_SCROLLBAR_AS_NEEDED;
  }
}
