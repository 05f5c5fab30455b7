/*
 * A click or press in the query area sets cursorInQueryArea and clears cursorInResultArea on the
 * shared FrontEnd, so at most one area is flagged.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FrontEndQueryAreaMouseListener extends MouseAdapter
{
    private final FrontEnd frontEnd;

    FrontEndQueryAreaMouseListener(final FrontEnd mParam)
    {
        frontEnd = mParam;
    }

    public void mouseClicked(MouseEvent e)
    {
        frontEnd.cursorInQueryArea = true;
        frontEnd.cursorInResultArea = false;
    }

    public void mousePressed(MouseEvent e)
    {
        frontEnd.cursorInQueryArea = true;
        frontEnd.cursorInResultArea = false;
    }
}
