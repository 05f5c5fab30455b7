package oracle.olap.ExpressWorksheet;

import java.awt.Rectangle;

import oracle.bali.kodiak.CodeEditor;

/**
 * Text found at a position, with its start and end positions and its on-screen bounds; the tooltip
 * uses it.
 */
class TextExtent {
   private String    text;
   private CodeEditor.Position  start;
   private CodeEditor.Position  end;
   private Rectangle area;

    /**
     * Creates a new TextExtent.
     * @param txt the text
     * @param s the start position
     * @param e the end position
     * @param r the rectangle
     */
    public TextExtent (String txt, CodeEditor.Position s, CodeEditor.Position e, Rectangle r) {
        text  = txt;
        start = s;
        end   = e;
        area  = r;
    }

    /**
     * Returns the bounds of the text.
     * @return the bounds
     */
    public Rectangle getBounds () {
        return area;
    }

    public CodeEditor.Position getEndPosition () {
        return end;
    }

    public CodeEditor.Position getStartPosition () {
        return start;
    }

    public String getText () {
        return text;
    }
}
