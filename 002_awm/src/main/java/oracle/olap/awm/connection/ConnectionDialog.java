package oracle.olap.awm.connection;

import java.awt.Frame;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Provides user interface for database connections.
 *
 */
public class ConnectionDialog extends ThreadedDialog 
{

    /**
     * Constructor.
     *
     * @param parent parent frame
     */
    public ConnectionDialog(Frame parent)
    {
        // 7: button set of the dialog
        super(parent, ResourceUtils.getString("CONNECTION_DIALOG.NAME"), 7);

        // Resizing is allowed so the editable fields can widen with the dialog.
        setResizable(true);
        // create panel and set initial connection details
        ConnectionDialogPanel panel = new ConnectionDialogPanel(this,getConnectionList());
        // Prefills the username and service last saved by saveConnectionDetails; the password
        // always starts empty.
        panel.setInitialConnectionDetails(getSavedConnectionDetails());
        setContent(panel);
    }

   
     // Constructor.
    
	public ConnectionDialog(Frame parent, String userName, String service) {
		// Same resource title and button set 7 as the default constructor.
		super(parent, ResourceUtils.getString("CONNECTION_DIALOG.NAME"), 7);

		setResizable(true);
		// create panel and set initial connection details
		ConnectionDialogPanel panel = new ConnectionDialogPanel(this, "");
		// The password is left empty, so the OK button stays disabled until one is typed.
		panel.setInitialConnectionDetails(new ConnectionDetails(userName,  "", service));
		setContent(panel);
	}

	/**
     * Get connection details.
     *
     * @return connection details
     */
    public ConnectionDetails getConnectionDetails()
    {
        ((ConnectionDialogPanel)getContent()).getConnectionDetails();
        // Each call builds a new details object from the current field contents.
        return ((ConnectionDialogPanel)getContent()).getConnectionDetails();           
    }


    // ThreadedDialog ------------------------------------------------

    @Override
	protected void dialogCannotBeDismissed()
    {
        // The base handling runs first; the error message shown here follows it.
        super.dialogCannotBeDismissed();

        // display error from error context
        String msg = "";
        String errKey = "";
        SQLException ex = null;
        if (getErrorContext() != null) 
        {
            // The error context is cast to SQLException, so it must only ever hold one; anything
            // else fails with ClassCastException.
            ex = (SQLException) getErrorContext();
            if (ex != null) 
            {
                String base = ResourceUtils.getString("CONNECTION_MANAGER.ERROR.CANNOT_CONNECT");
                errKey =  ex.getMessage();
                // Only the text after the first colon is kept, e.g. "ORA-12345: text" becomes "
                // text".
                int i = errKey.indexOf(":");
                if (i != -1) 
                {
                    errKey = errKey.substring(i + 1, errKey.length());
                }

                // The trimmed message fills the placeholder of the resource text.
                msg = MessageFormat.format(base, errKey);
                
                // Error code 1017 replaces the formatted message with the text of its own resource
                // key.
                if(ex.getErrorCode()==1017)
                	msg = ResourceUtils.getString("CONNECTION_MANAGER.ERROR.INVALID_USERNAME_PASSWORD");

            }
        }

        // msg already holds the text to display.
        MiscUtils.showError(msg, ex);
    }

    /**
     * Each OK press gets a new action thread bound to this dialog.
     */
    @Override
	protected ThreadedDialogActionThread getActionThread()
    {
        return new ConnectionDialogActionThread(this);
    }

    // Protected ------------------------------------------------------

    /**
     * Save the specified connection details to the preferences file.
     *
     * @param connectDetails connection details to be saved
     */
    protected void saveConnectionDetails(ConnectionDetails connectDetails)
    {
        // save username to preferences
        PreferencesManager.getInstance().setPreference("connection.username", connectDetails.getUsername());
            
            // save service to preferences and add the previous service to the service list if necessary
        String origService = PreferencesManager.getInstance().getPreference("connection.service");
        // When the service changes, the old one is moved to the front of the stored list rather
        // than lost.
        if (!origService.equals(connectDetails.getService())) 
        {
                // save service to preferences
            PreferencesManager.getInstance().setPreference("connection.service", connectDetails.getService());
            
            String serviceList = PreferencesManager.getInstance().getPreference("connection.service.list");    
            // This is a substring test, so an old service that is part of a longer stored entry is
            // not added again.
            if(serviceList.indexOf(origService.toString())==-1)
            {
                    
                StringBuffer sb = new StringBuffer(origService);
                // The separator is added only when the list already has entries, so "a" plus empty
                // gives "a" and "a" plus "b" gives "a;b".
                if(serviceList.length() != 0 )
                        sb.append(";"); 
                sb.append(serviceList);
                PreferencesManager.getInstance().setPreference("connection.service.list", sb.toString());
            }   
        }
    }

    // ConnectionDialog --------------------------------------------------------

    private ConnectionDetails getSavedConnectionDetails()
    {
        String username = PreferencesManager.getInstance().getPreference("connection.username");

        String service = PreferencesManager.getInstance().getPreference("connection.service");
        // The password is never read from preferences; it is always the empty string.
        return new ConnectionDetails(username, "", service);
    }


    private String getConnectionList()
    {
        String list = PreferencesManager.getInstance().getPreference("connection.service.list");    
        return list;
    }



}
