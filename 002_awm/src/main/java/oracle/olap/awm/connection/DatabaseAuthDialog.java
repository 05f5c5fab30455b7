/*
 * Stand-alone login dialog with username, password and an editable service combo box, built on
 * JEWTDialog. The constructor fills the combo box from a fixed ';'-separated list, fills in the
 * username and service from fixed details, and then lays out the components. That order matters
 * because the second and third steps both use the combo box that the first step creates.
 * windowClosing disposes the window, and the other window callbacks do nothing.
 */
package oracle.olap.awm.connection;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

public class DatabaseAuthDialog extends JEWTDialog implements WindowListener,ActionListener,ItemListener 
{
        public JTextField	 m_userID;
        public JPasswordField m_password;
        private javax.swing.JComboBox m_service;
        
        /**
         * Created by setConnectionList and replaced on each call, so it is null until that method
         * first runs.
         */
        private JComboBox jFieldService;

        private JPasswordField jTextFieldPassword = new JPasswordField();
        private JTextField jTextFieldUsername = new JTextField();
        private JLabel jLabelService = new JLabel();
        private JLabel jLabelPassword = new JLabel();
        private JLabel jLabelUsername = new JLabel();
        /**
         * Editor text of jFieldService as of its last action or item event.
         */
        private String serviceStr;

        private JButton _OKButton;
        private JButton _cancelButton;
        private JButton _helpButton;
        
       
        public DatabaseAuthDialog(Frame parent){
                super(parent);
                // setConnectionList must come first, because setInitialConnectionDetails adds
                // items to jFieldService and selects in it, and jbInit registers listeners on it.
                setConnectionList(getConnectionList());
                setInitialConnectionDetails(getSavedConnectionDetails());
                jbInit();

        }
        
        private ConnectionDetails getSavedConnectionDetails()
        {
            // Fixed details with an empty password. The password field starts blank, and because
            // the username is non-empty the code requests focus for the password field.
            ConnectionDetails connect = new ConnectionDetails("Test User","","dbhost-a.example");
            return connect;
        }
        private String getConnectionList()
        {
            // Fixed list that setConnectionList splits into three combo box items.
            String list = "dbhost-a.example;dbhost-b.example;dbhost-c.example";
            return list;
        }
        private void jbInit() 
        {
            super.getContentPane().setLayout(new GridBagLayout());  

            // Label texts are fixed strings, with no mnemonics and no setLabelFor links.
            jLabelService.setText("Service Name");
            jLabelPassword.setText("Password");
            jLabelUsername.setText("UserName");

            // register keyboard listener for buttons
            jTextFieldUsername.addKeyListener(new DatabaseAuthUsernameKeyAdapter(this));
            // Both adapters keep a reference to this dialog, but neither does anything on key
            // release.
            jTextFieldPassword.addKeyListener(new DatabaseAuthPasswordKeyAdapter(this));
        
            // Both combo listeners store the editor's current text in serviceStr on each action or
            // item event.
            jFieldService.addActionListener(new ActionListener() {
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
            // Column 0 takes the labels, right-aligned and given no extra width. The fields in
            // column 1 fill horizontally and take all spare width.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets (5, 5, 0, 5);
            gridBagConstraints.anchor = GridBagConstraints.EAST;

            this.getContentPane().add(jLabelUsername, gridBagConstraints);

            gridBagConstraints.gridy++;
            // Only row 0 gets a 5-pixel top inset. Rows 1 and 2 use 0, so they sit closer together
            // under the first row.
            gridBagConstraints.insets = new Insets (0, 5, 0, 5);
       
            this.getContentPane().add(jLabelPassword, gridBagConstraints);

            gridBagConstraints.gridy++;

            this.getContentPane().add(jLabelService, gridBagConstraints);

            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets (5, 5, 0, 5);
            this.getContentPane().add(jTextFieldUsername, gridBagConstraints);

            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets (0, 5, 0, 5);
       
            this.getContentPane().add(jTextFieldPassword, gridBagConstraints);

            gridBagConstraints.gridy++;
       
            jFieldService.setEditable(true);
            jFieldService.setEnabled(true);
       
            // The editable combo box fills row 2 of column 1, so the user can pick a listed
            // service or type a new one.
            this.getContentPane().add(jFieldService, gridBagConstraints);
        }
        /**
         * Sorts events by comparing the source with the three button fields. Each branch has an
         * empty body.
         */
        public void actionPerformed(ActionEvent ae) 
        {
                if (ae.getSource() == _OKButton) 
                {
                }

                if (ae.getSource() == _cancelButton)
                {
           
                }
                if (ae.getSource() == _helpButton)
                {
        
                }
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
            // An empty list gives an empty combo box, and a null one throws on length(). Empty
            // tokens are dropped, so "a;;b" yields two items.
            if(connectlist.length() != 0) 
            {
                StringTokenizer st = new StringTokenizer(connectlist,";");
                dataList = new Vector();
                while(st.hasMoreTokens())
                {
                        token = (String)st.nextElement();
                        dataList.add(token);
                }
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
            // Null details change nothing.
            if (connectDetails != null) 
            {
                jTextFieldUsername.setText(connectDetails.getUsername());
                jTextFieldPassword.setText(connectDetails.getPassword());

                {
                    // Both branches leave the given service selected. Only the first branch
                    // appends it to the items before selecting it.
                    String name = "";
                    if((name.indexOf(connectDetails.getService())) == -1)
                    {
                        jFieldService.addItem(connectDetails.getService());
                        jFieldService.setSelectedItem(connectDetails.getService());
                    }
                    else
                        jFieldService.setSelectedItem(connectDetails.getService());
                
                }
                // A non-empty username requests focus for the password field, and an empty one
                // leaves focus alone. getUsername must not return null.
                if (connectDetails.getUsername().length() > 0) 
                {
                    // set focus on password field if username supplied
                    jTextFieldPassword.requestFocus();
                }
            }
        }
        public void itemStateChanged(ItemEvent itemEvent)
        {
        }

        public void windowOpened(WindowEvent e)
        {

        }
        public void windowClosing(WindowEvent e)
        {
                // Disposes the window that sent the event, which releases its native resources.
                e.getWindow().dispose();
        }
        public void windowClosed(WindowEvent e){
        }
        /**
         * These remaining callbacks exist only to satisfy WindowListener and do nothing.
         */
        public void windowIconified(WindowEvent e){}
        public void windowDeiconified(WindowEvent e){}
        public void windowActivated(WindowEvent e){}
        public void windowDeactivated(WindowEvent e){}
      
}
