/*
 * Keeps a static registry of open edit frames, keyed by program name. Each new frame registers
 * itself, close removes it by the editor's name, and getByContent finds a frame by name. All
 * instances share the table.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Frame;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

class SPLEditFrameOnList extends SPLEditFrame
{
    /**
     * A second frame with the same name replaces the first in the table.
     */
    private static Hashtable openEditors = new Hashtable(5);

    public  SPLEditFrameOnList(Frame frame, XCAEditManager manager,
                                    String block, String pName, int type,
                                    Image img)
    {
        super(frame, manager, block, pName, type, img);
        openEditors.put(pName, this);
        listEditors();
    }

    public void close()
    {
        // note that we always close the frame without checking.

        openEditors.remove(super.ce.getName());
        super.close();
    }

    public static SPLEditFrameOnList getByContent(String content)
    {
        return (SPLEditFrameOnList) openEditors.get(content);
    }

    public static Enumeration getEditorList()
    {
        return openEditors.elements();
    }

    private static void listEditors()
    {
        // Counts the registered frames and logs the total.
        Enumeration e = openEditors.elements();
        int i = 0;

        while (e.hasMoreElements())
        {
            SPLEditFrame ed = (SPLEditFrame) e.nextElement();
            i++;
        }

        WksDebug.println(String.valueOf(i) + " window(s) total");
    }

    public static void remove(String programName)
    {
        // Drops the entry without closing its frame.
        openEditors.remove(programName);
        listEditors();
    }
}
