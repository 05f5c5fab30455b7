/* Stand-in for the maker's UI toolkit (not available): insets that cannot change. */
package oracle.bali.ewt.util;

import java.awt.Insets;

public class ImmInsets
{
  public ImmInsets(int top, int left, int bottom, int right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public Insets toInsets()
  {
    return new Insets(top, left, bottom, right);
  }

  public final int top;
  public final int left;
  public final int bottom;
  public final int right;
}
