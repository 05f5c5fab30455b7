/*
 * Builds the username, password and service form of the connection dialog and turns what the user
 * entered into a ConnectionDetails object. The constructor first parses the saved ';'-separated
 * service list into a combo box, then lays out the components. The owning dialog then calls
 * setInitialConnectionDetails to fill in the fields, and its action thread later reads them back
 * through getConnectionDetails. Two key adapters call enableButtons on each key release, so the OK
 * button stays enabled only while both username and password hold text.
 */
package oracle.olap.awm.connection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Provides user interface for database connections.
 *
 */
public class ConnectionDialogPanel extends ThreadedDialogPanel 
{
    /**
     * Combo box of saved services. It is created by setConnectionList rather than by a field
     * initializer, so it is null until that method runs.
     */
    private JComboBox jFieldService;

    // constructor //

    public ConnectionDialogPanel(ConnectionDialog dialog,String list)
    {
        super(dialog, "dialog_connect");
        // Must run before jbInit, which registers listeners on jFieldService and would throw a
        // NullPointerException if the combo box did not exist yet.
        setConnectionList(list);
        jbInit();
        
    }
    
 
    // initialise GUI components
    private void jbInit() 
    {
        super.setLayout(new GridBagLayout());  

        {
            // initialise and add GUI components
            String labelStr = ResourceUtils.getString("CONNECTION_DIALOG.LABEL.SERVICE");
            // Each label takes its text, mnemonic key and underline index from one resource
            // string. The marker character is stripped from the visible text but still picks the
            // shortcut key.
            jLabelService.setText(StringUtils.stripMnemonic(labelStr));
            int i = StringUtils.getMnemonicIndex(labelStr);
            jLabelService.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelStr));
            jLabelService.setDisplayedMnemonicIndex(i);
            
            labelStr = ResourceUtils.getString("CONNECTION_DIALOG.LABEL.PASSWORD");
            jLabelPassword.setText(StringUtils.stripMnemonic(labelStr));
            i = StringUtils.getMnemonicIndex(labelStr);
            jLabelPassword.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelStr));
            jLabelPassword.setDisplayedMnemonicIndex(i);
            
            labelStr = ResourceUtils.getString("CONNECTION_DIALOG.LABEL.USERNAME");
            jLabelUsername.setText(StringUtils.stripMnemonic(labelStr));
            i = StringUtils.getMnemonicIndex(labelStr);
            jLabelUsername.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelStr));
            jLabelUsername.setDisplayedMnemonicIndex(i);

            // setLabelFor links each label to a component so that pressing the label's mnemonic
            // moves focus to that component. The service label is linked to the label that shows
            // the service name.
            jLabelService.setLabelFor(jLabelServiceField);
            jLabelPassword.setLabelFor(jTextFieldPassword);
            
            jLabelUsername.setLabelFor(jTextFieldUsername);

        }

        // register keyboard listener for buttons
        jTextFieldUsername.addKeyListener(new ConnectionDialogUsernameKeyAdapter(this));
        // Both text fields re-check the OK button on every key release, when the typed character
        // is already in the field.
        jTextFieldPassword.addKeyListener(new ConnectionDialogPasswordKeyAdapter(this));
    
        // Both combo listeners copy the editor's current text into serviceStr whenever an action
        // or item event fires.
        jFieldService.addActionListener(new ActionListener() 
        {
            public void actionPerformed (ActionEvent e) {
                JComboBox cb = (JComboBox)e.getSource();
                        serviceStr = (String)cb.getEditor().getItem();
                String newSelection = (String)cb.getSelectedItem();

            }
        });
        jFieldService.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent e)
            {
                JComboBox cb = (JComboBox)e.getSource();
                        serviceStr = (String)cb.getEditor().getItem();
                String newSelection = (String)cb.getSelectedItem();
            }
        });


        // add components to panel
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Column 0 holds the three labels, right-aligned and given no extra width. Column 1, set
        // up below, stretches horizontally and takes all spare width through weightx 1.0.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets (5, 5, 0, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
   
        this.add(jLabelUsername, gridBagConstraints);
    
        // Incrementing gridy places username, password and service on rows 0, 1 and 2.
        gridBagConstraints.gridy++;
       
        this.add(jLabelPassword, gridBagConstraints);
   
        gridBagConstraints.gridy++;

        this.add(jLabelService, gridBagConstraints);
    
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets (5, 5, 0, 5);
        this.add(jTextFieldUsername, gridBagConstraints);

        gridBagConstraints.gridy++;
       
        this.add(jTextFieldPassword, gridBagConstraints);

        gridBagConstraints.gridy++;
       
        jFieldService.setEditable(true);
        jFieldService.setEnabled(true);
       
        // Row 2 of column 1 holds jLabelServiceField, which shows the service as plain text set by
        // setInitialConnectionDetails.
        this.add(jLabelServiceField, gridBagConstraints);

        // Both fields are still empty at this point, so this call leaves OK disabled until
        // username and password are typed.
        enableButtons();


    }

    /**
     * Set the list of connection services for database connection.
     *
     * @param connectlist services separated by ';'
     */
    public void setConnectionList( String connectlist)
    {
        Vector dataList = null;
        String token = "";
        // A null list throws on length(), and an empty one gives an empty combo box.
        // StringTokenizer drops empty tokens, so "a;;b;" yields the two items a and b.
        if(connectlist.length() != 0) 
        {
                StringTokenizer st = new StringTokenizer(connectlist,";");
                dataList = new Vector();
                while(st.hasMoreTokens())
                {
                        token = (String)st.nextElement();
                        dataList.add(token);
                }
                // Each call replaces the combo box. A call made after jbInit would create a box
                // without the listeners that jbInit attached.
                jFieldService = new JComboBox(dataList);
        }
        else
        {
                jFieldService = new JComboBox();
        }

    }
    
    /**
     * Set initial connection details for database connection.
     *
     * @param connectDetails initial connection details
     */
    public void setInitialConnectionDetails(ConnectionDetails connectDetails)
    {
        // Null details leave the fields and the button state unchanged.
        if (connectDetails != null) 
        {

            jTextFieldUsername.setText(connectDetails.getUsername());
            jTextFieldPassword.setText(connectDetails.getPassword());

            String priorConList = PreferencesManager.getInstance().getPreference("connection.service.list");    
            // The service is shown as label text, and this is the value getConnectionDetails later
            // returns.
            jLabelServiceField.setText(connectDetails.getService());
            // A non-empty username puts the initial focus on the password field, and an empty one
            // puts it on the username field. getUsername must not return null, since length() is
            // called on it.
            if (connectDetails.getUsername().length() > 0) 
            {
                    // set focus on password field if username supplied
                    getDialog().setInitialFocus(jTextFieldPassword);
            }
            else 
            {
                    // otherwise set focus on username field
                    getDialog().setInitialFocus(jTextFieldUsername);
            }

            // enable OK button if necessary
            enableButtons();
        }
    }
    /**
     * Get connection details object for the connection data entered by
     * the user.
     *
     * @return connection details
     */
    public ConnectionDetails getConnectionDetails()
    {
        String userName, password, service;

        userName = jTextFieldUsername.getText();
        service=(String)jFieldService.getEditor().getItem();
        // The returned service is the text of jLabelServiceField, which replaces the value read
        // from the combo editor on the line above.
        service = jLabelServiceField.getText();
        // getPassword returns a char array, which is copied into a String because
        // ConnectionDetails takes a String.
        password = new String(jTextFieldPassword.getPassword());
        return new ConnectionDetails(userName, password, service);
    }
    
    // ConnectionDialogPanel ---------------------------------------------

    private JPasswordField jTextFieldPassword = new JPasswordField();
    private JTextField jTextFieldUsername = new JTextField();
    private JLabel jLabelService = new JLabel();
    private JLabel jLabelPassword = new JLabel();
    private JLabel jLabelUsername = new JLabel();
    /**
     * Shows the service name in the form. Its text is the service value that getConnectionDetails
     * returns.
     */
    private JLabel jLabelServiceField = new JLabel();
    /**
     * Editor text of jFieldService as of the last action or item event.
     */
    private String serviceStr;
    // enables the OK button if the username and password fields are not blank;
    // otherwise disables button.
    final void enableButtons()
    {
        boolean enable = false;

        // Example: username "abc" with an empty password disables OK. Typing one password
        // character and releasing the key enables it.
        if((jTextFieldUsername.getText().length() != 0) &&
           (jTextFieldPassword.getPassword().length != 0))
            enable = true;

        getDialog().setOKButtonEnabled(enable);
    }

}
