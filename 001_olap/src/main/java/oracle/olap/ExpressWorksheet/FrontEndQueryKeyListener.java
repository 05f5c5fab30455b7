/*
 * Handles keys typed in the query editor. When the execute-on-enter preference is on, Enter runs
 * the current command; Ctrl+Enter always runs the whole buffer.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import oracle.bali.kodiak.CodeEditor;

final class FrontEndQueryKeyListener extends KeyAdapter
{
    private final FrontEnd frontEnd;
    FrontEndQueryKeyListener(final FrontEnd frontEndRef)
    {
        frontEnd = frontEndRef;
    }

    public void keyTyped(KeyEvent e)
    {
        boolean old = frontEnd.getPreferences().getExecuteOnEnter();
        // Enter may arrive as '\r', or as '\n' without Ctrl. Either one executes only when the
        // preference is on; with the preference off, the key falls through to the editor
        // unconsumed.
        if  ((e.getKeyChar() == '\r' && frontEnd.getPreferences().getExecuteOnEnter())
             ||
             (e.getKeyChar() == '\n' && !e.isControlDown() && frontEnd.getPreferences().getExecuteOnEnter()))
            {
	      // Consuming the event keeps the editor from inserting the newline.
	      e.consume();
              frontEnd.process_EnterKey();
              String str1 = ((CodeEditor) frontEnd.txtQuery).getText();
              int i = str1.indexOf(';');
            }
        else if  (e.getKeyChar() == '\n' && e.isControlDown())
            {
              e.consume();
              String str1 = ((CodeEditor) frontEnd.txtQuery).getText();
              str1.replace(';','\n');
              frontEnd.replacedSemiColons = true;

              frontEnd.runBufferCommands();
            }
     }
}
