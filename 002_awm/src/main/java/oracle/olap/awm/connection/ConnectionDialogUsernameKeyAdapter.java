/*
 * Key listener for the connection panel's username field that calls enableButtons after each key
 * release. This keeps the OK button in line with whether both fields hold text.
 */
package oracle.olap.awm.connection;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConnectionDialogUsernameKeyAdapter extends KeyAdapter
{

    // constructor //
    
    ConnectionDialogUsernameKeyAdapter(ConnectionDialogPanel parent)
    {
        this.parent = parent;
    }


    // KeyAdapter -----------------------------------------------------------
    
    @Override
	public void keyReleased(KeyEvent e)
    {
        parent.enableButtons();
    }


    private final ConnectionDialogPanel parent;
}
