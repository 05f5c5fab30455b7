/*
 * A click or press in the result area sets cursorInResultArea and clears cursorInQueryArea on the
 * shared FrontEnd, keeping the two flags exclusive.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FrontEndResultAreaMouseListener extends MouseAdapter
{
    private final FrontEnd frontEnd;

    FrontEndResultAreaMouseListener(final FrontEnd mParam)
    {
        frontEnd = mParam;
    }

    public void mouseClicked(MouseEvent e)
    {
        frontEnd.cursorInResultArea = true;
        frontEnd.cursorInQueryArea = false;
    }

    public void mousePressed(MouseEvent e)
    {
        frontEnd.cursorInResultArea = true;
        frontEnd.cursorInQueryArea = false;
    }    
}
