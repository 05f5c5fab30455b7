/*
 * Key listener for the auth dialog's username field. It keeps a reference to its dialog, but its
 * keyReleased handler is empty, so key presses there change no state in the dialog.
 */
package oracle.olap.awm.connection;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DatabaseAuthUsernameKeyAdapter extends KeyAdapter
{
        
        // constructor //
        
        DatabaseAuthUsernameKeyAdapter(DatabaseAuthDialog dialog)
        {
                this.dialog =dialog;
        }
        
        
        // KeyAdapter -----------------------------------------------------------
        
        public void keyReleased(KeyEvent e)
        {
                
        }
        
        
        private final DatabaseAuthDialog dialog;
}
