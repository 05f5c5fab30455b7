/*
 * On window closing with FrontEnd._applet set, cleans up lr if present, then disconnects. It calls
 * FrontEnd.close() only if the disconnect left the front end unconnected.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FrontEndClosingListener1 extends WindowAdapter
{
    private final FrontEnd frontEnd;
    FrontEndClosingListener1(final FrontEnd frontEnd)
    {
        this.frontEnd = frontEnd;
    }

    public void windowClosing(WindowEvent e)
    {
        if (FrontEnd._applet != null)
           {
            if (frontEnd.lr != null)
                frontEnd.lr.cleanUp();
            frontEnd.Disconnect();
            // If the front end is still connected after Disconnect, the method returns without
            // closing.
            if (frontEnd.isConnected())
                return;
            else
                FrontEnd.close();
           }
    } 
}
