/*
 * Key listener for the auth dialog's password field. It stores the dialog it was built for, but
 * its keyReleased handler is empty, so typing in the field does nothing.
 */
package oracle.olap.awm.connection;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DatabaseAuthPasswordKeyAdapter extends KeyAdapter
{
        
        // constructor //
        
        DatabaseAuthPasswordKeyAdapter(DatabaseAuthDialog dialog)
        {
                this.dialog = dialog;
        }
        
        
        // KeyAdapter -----------------------------------------------------------
        
        public void keyReleased(KeyEvent e)
        {
        }
        
        
        private final DatabaseAuthDialog dialog;
}
