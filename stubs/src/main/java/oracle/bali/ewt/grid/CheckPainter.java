/* Stand-in for the maker's UI toolkit (not available): paints a Boolean cell as a check box. */
package oracle.bali.ewt.grid;

import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class CheckPainter
  extends ImageSetPainter
{
  public static Painter getPainter()
  {
    return _sInstance;
  }

  protected int getPaintState(PaintContext context)
  {
    int state = super.getPaintState(context) & ~PaintContext.STATE_CHECKED;
    if (Boolean.TRUE.equals(context.getPaintData(PaintContext.VALUE_KEY)))
      state |= PaintContext.STATE_CHECKED;
    return state;
  }

  private CheckPainter()
  {
    super("checkboxSet"); //$NON-NLS-1$
  }

  private static final CheckPainter _sInstance = new CheckPainter();
}
