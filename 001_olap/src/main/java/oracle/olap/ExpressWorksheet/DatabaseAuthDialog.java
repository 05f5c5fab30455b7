/*
 * Collects a database user, password, service and role, turns them into a JDBC URL and opens a
 * Connection through DriverManager. On the interactive path, createUI builds a form prefilled from
 * Preferences. The OK handler then saves the user and service back, runs doAuthenticate on the
 * same thread and disposes the dialog only on success. Cancel and window closing drop any
 * connection. The second constructor builds no form and authenticates at once with the values
 * passed in. doAuthenticate reports only through _authenticated and _sqlException, which
 * actionPerformed reads right after the call; the getters expose the connection and the
 * credentials last used.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.AbstractButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.popup.PopupDialog;
import oracle.jdbc.driver.OracleDriver;
import oracle.olap.express.AdminCommon.FocusLabel;
import oracle.olap.express.AdminCommon.IButton;

public class DatabaseAuthDialog extends BufferedDialog implements WindowListener, ActionListener, KeyListener, ItemListener
{

    /**
     * Shared preferences instance: createUI prefills the user and service fields from it,
     * windowActivated picks the focus field from it, and OK writes changed values back to it.
     */
    private Preferences preferences = Preferences.getInstance();
    public LWTextField m_userID;
    public LWPasswordField m_password;
    public LWTextField m_service ;
    /**
     * Chooses the input source in doAuthenticate: false reads the form fields, true reads the
     * values given to the second constructor.
     */
    public boolean launchedFromOEM = false;

    /**
     * Values passed to the second constructor; the first constructor sets them to empty strings,
     * used only as initial field text that createUI then replaces.
     */
    private String _userid;
    private String _passwd;
    private String _role;
    private String _connection;
    /**
     * Set true only by a successful OK; doAuthenticate does not touch it, so the second
     * constructor's path leaves it false.
     */
    private boolean _bAuthenticated;
    /**
     * Holds one of the three codes below; doAuthenticate sets it and actionPerformed reads it
     * right after the call.
     */
    private int _authenticated;
    private Cursor _currentCursor;
    /**
     * Last failure caught by doAuthenticate, rethrown by the OK handler; a later success does not
     * reset it.
     */
    private Throwable _sqlException;

    /**
     * Open connection from the last successful doAuthenticate; Cancel and window closing set it to
     * null, so getConnection then returns null.
     */
    private Connection _jdbcconn;

    private LWChoice _roleChoice;

    /**
     * Credentials actually used for the last attempt, copied from the form or from the constructor
     * values; the getters below return these.
     */
    private String _dbuser;
    private String _dbpasswd;
    private String _dbrole;
    private String _dbConnection;

    private IButton _OKButton;
    private IButton _cancelButton;
    private IButton _helpButton;

    private static final int _AUTHENTICATING = 0;
    private static final int _AUTHENTICATED = 1;
    private static final int _AUTHENTICATION_FAILED = -1;


    /**
     * Interactive path: builds the form and authenticates nothing until the user presses OK; the
     * icon is set on the owner frame, not on the dialog.
     */
    public DatabaseAuthDialog(Frame frame, String titleStr, Image image)
    {
        super(frame, titleStr);
        WksDebug.println(this,"Constuctor() - 2 for DatabaseAuthDialog");

        frame.setIconImage(image);
        setResizable(true);

        _userid = "";
        _passwd = "";
        _connection = "";

        createUI();
    }

    /**
     * Non-interactive path: no form is built, so m_userID, m_password, m_service and _roleChoice
     * stay null. doAuthenticate runs at once from the passed values and leaves its outcome in
     * _authenticated and getConnection.
     */
    public DatabaseAuthDialog(Frame frame, String titleStr, String userid, String passwd, String role, String connection, Image image)
    {
        super(frame, titleStr);
        WksDebug.println(this,"Constuctor() - 1 for DatabaseAuthDialog");
        launchedFromOEM = true;

        frame.setIconImage(image);
        setResizable(true);

        _userid = userid;
        _passwd = passwd;
        _role = role;
        _connection = connection;
        doAuthenticate();
    }


    /**
     * Dispatches on the event source; only the OK branch can leave the dialog open.
     */
    public void actionPerformed(ActionEvent e)
    {

        if (e.getSource() == _OKButton) {
            SQLException se2;

            try {
                WksDebug.println(this,"actionPerformed : Into OK");
                // The field text is compared with the preference values, which may still be null
                // before the first login.
                if (!((m_userID.getText()).equals(preferences.getUserName()))) {
                    preferences.setUserName(m_userID.getText());
                }
                if (!((m_service.getText()).equals(preferences.getDBInfo()))) {
                    preferences.setDBInfo(m_service.getText());
                }
                // The cursor is saved here and restored in every branch and catch below, because
                // doAuthenticate connects on this same thread.
                _currentCursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // doAuthenticate is synchronous, so no wait loop is needed.
                _authenticated = _AUTHENTICATING;
                doAuthenticate();
                WksDebug.println(this,"actionPerformed : After doAuthenticate");
                // A failure with no recorded throwable returns, leaving the dialog open.
                if ((_authenticated == _AUTHENTICATION_FAILED) &&
                    (_sqlException == null)) {
                    setCursor(_currentCursor);
                    WksDebug.println(this,"actionPerformed(): not enough privileges");
                    return;
                }
                else if ((_authenticated == _AUTHENTICATION_FAILED) &&
                         (_sqlException != null)) {
                    // Rethrowing sends a recorded failure into the catch blocks below, which only
                    // log it; dispose is skipped so the user can retry, with the password field
                    // already emptied by doAuthenticate.
                    setCursor(_currentCursor);
                    WksDebug.println(this,"actionPerformed(): SQLException");
                    throw _sqlException;
                }
                else if (_authenticated == _AUTHENTICATED) {
                    setCursor(_currentCursor);
                    WksDebug.println(this,"actionPerformed(): authenticated");
                    _bAuthenticated = true;
                }

                // Reached only on success, since both failure branches leave by return or throw
                // and doAuthenticate sets _authenticated on every path.
                dispose();
                WksDebug.println(this,"actionPerformed : returning");
            }
            catch (SQLException sqle) {
                setCursor(_currentCursor);
                WksDebug.println(this,sqle.toString());
                WksDebug.println(this,"actionPerformed(): SQLException errcode = " + Integer.toString(sqle.getErrorCode()));
                // Only the first chained exception is logged, not the whole chain.
                if ((se2=sqle.getNextException()) != null) {
                    WksDebug.println(this,se2.toString());
                    WksDebug.println(this,"actionPerformed(): SQLException.getNextException() errcode = " + Integer.toString(se2.getErrorCode()));
                }
            }
            catch (Exception excep1) {
                setCursor(_currentCursor);
                WksDebug.println(this,excep1.toString());
            }
            catch (Throwable et1) {
                setCursor(_currentCursor);
                System.out.println(et1);
            }
        }

        if (e.getSource() == _cancelButton) {
            // Cancel marks the dialog unauthenticated and disposes it, even if an earlier OK had
            // connected.
            _bAuthenticated = false;
            // a connection of an earlier login is not handed out again
            _jdbcconn = null;
            dispose();
        }

        if (e.getSource() == _helpButton) {
            showHelp();
        }
    }

    private void createUI()
    {
        // Starts with no connection; only a successful OK fills it.
        _jdbcconn = null;

        // Set the help topic associated with this dialog.
        setHelpBook("oxwks");
        setHelpTopic("logindb");

        FocusLabel labelUserID = new FocusLabel();
        m_userID = new LWTextField(_userid);
        FocusLabel labelPassword = new FocusLabel();
        m_password = new LWPasswordField(_passwd);
        FocusLabel labelService = new FocusLabel();
        m_service = new LWTextField(_connection);

        FocusLabel labelRole = new FocusLabel();
        _roleChoice = new LWChoice();

        labelUserID.setFocusComponent(m_userID);
        labelUserID.setLabel(Global.getMessage("000058"));
        labelPassword.setFocusComponent(m_password);
        labelPassword.setLabel(Global.getMessage("000059"));
        labelService.setFocusComponent(m_service);
        labelService.setLabel(Global.getMessage("000060"));
        labelRole.setFocusComponent(_roleChoice);
        labelRole.setLabel(Global.getMessage("000061"));


        // Preference values replace the constructor's empty text, so a returning user sees their
        // last user name and service; the password is never prefilled.
        m_userID.setText(preferences.getUserName());
        m_service.setText(preferences.getDBInfo());
        m_password.setText(""); //should be empty on startup
        _roleChoice.addItemListener(this);

        _OKButton = new IButton();
        _cancelButton = new IButton();
        _helpButton = new IButton();

        // doAuthenticate treats the first item as no role and omits internal_logon for it; either
        // other item is sent lowercased as internal_logon.
        _roleChoice.add(Global.getMessage("000062"));
        _roleChoice.add(Global.getMessage("000063"));
        _roleChoice.add(Global.getMessage("000064"));

        _OKButton.setLabel(Global.getMessage("00001"));
        _OKButton.addActionListener(this);
        _cancelButton.setLabel(Global.getMessage("000057"));
        _cancelButton.addActionListener(this);
        _helpButton.setLabel(Global.getMessage("000046"));
        _helpButton.addActionListener(this);
        _OKButton.setDefault(true);

        // Fixed starting position and size; the pack call at the end recomputes the size from the
        // layout.
        setLocation(300,200);
        setSize(400, 225);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        setLayout(gb);

        // One gbc is reused for every row, so each row resets the gridx, gridwidth and weightx the
        // previous field changed; fill stays HORIZONTAL once set.
        gbc.insets= new Insets(2,2,2,2);

        // Each row is a label with 0.1 of the spare width, followed by a field that spans the rest
        // of the row with 0.9 and horizontal fill.
        gbc.weightx = .1;
        gb.setConstraints(labelUserID, gbc);
        add(labelUserID);

        gbc.gridx= GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = .9;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(m_userID, gbc);
        add(m_userID);

        gbc.gridx= 0;
        // gridx 0 with a RELATIVE gridy puts the next label on the row below the previous field.
        gbc.gridy= GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;

        gbc.weightx = .1;
        gb.setConstraints(labelPassword, gbc);
        add(labelPassword);

        gbc.gridx= GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = .9;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(m_password, gbc);
        add(m_password);

        gbc.gridx= 0;
        gbc.gridy= GridBagConstraints.RELATIVE;
        gbc.weightx = .1;
        gbc.gridwidth = 1;

        gb.setConstraints(labelService, gbc);
        add(labelService);

        gbc.gridx= GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = .9;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gb.setConstraints(m_service, gbc);
        add(m_service);

        // add database role
        gbc.gridx= 0;
        gbc.gridy= GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gb.setConstraints(labelRole, gbc);
        add(labelRole);
        gbc.gridx= GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(_roleChoice, gbc);
        add(_roleChoice);


        // The buttons sit in a right-aligned flow container placed as the last row, spanning both
        // grid columns with a 5-pixel top inset.
        EwtContainer butContainer = new EwtContainer();
        butContainer.setLayout(new FlowLayout(FlowLayout.RIGHT));
        ButtonBar buttonBar = new ButtonBar();
        butContainer.add(buttonBar);

        buttonBar.add(_OKButton);
        buttonBar.add(_cancelButton);
        buttonBar.add(_helpButton);

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.insets= new Insets(5,0,0,0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        gb.setConstraints(butContainer, gbc);
        add(butContainer);

        // The dialog listens to its own window events, for initial focus and for closing.
        addWindowListener(this);
        pack();
    }

    /**
     * Every path sets _authenticated and every failure sets _sqlException. Only SQL failures also
     * show a message box; other throwables are logged and recorded.
     */
    private void doAuthenticate ()
    {
        try {
            DriverManager.registerDriver(new OracleDriver());

            String sConn;

            if (launchedFromOEM == false)
                sConn = m_service.getText().trim();
            else
                sConn = _connection;

            // Text already starting with "jdbc:" is used as is. Text with a colon, such as
            // "host:1521:db", becomes "jdbc:oracle:thin:@host:1521:db"; text without one, such as
            // "mydb", becomes "jdbc:oracle:oci8:@mydb". A null connection on the
            // second-constructor path throws here and ends as a failure in the Exception catch.
            if (!sConn.startsWith( "jdbc:")) {
                if (sConn.indexOf(":") >= 0)
                    sConn= "jdbc:oracle:thin:@" + sConn ;
                else
                    sConn = "jdbc:oracle:oci8:@" + sConn ;
            }

            _dbConnection = sConn;

            WksDebug.println(this,"doAuthenticate(): Authenticating _dbConnection="+_dbConnection);
            WksDebug.println(this,"doAuthenticate(): Authenticating connection ="+_connection);

            // get connection information if launched from worksheet
            if (launchedFromOEM == false) {
                // The user name is trimmed but the password is taken exactly as typed.
                _dbuser = m_userID.getText().trim();
                _dbpasswd = m_password.getText();
                _dbrole = _roleChoice.getSelectedItem();
                _dbConnection = sConn;
            }
            else { // get connection information if launched from OEM, they are passed in constructor.
                _dbuser = _userid;
                _dbpasswd = _passwd;
                _dbrole = _role;
                _dbConnection = sConn;
            }

            // clear the password field once its value has been read
            if (m_password != null)
            {
              // A failed attempt therefore needs the password typed again; the second-constructor
              // path has no field, hence the null check.
              m_password.setText("");
            }
            WksDebug.println(this,"doAuthenticate(): role="+_dbrole);

            Properties info = new Properties();
            info.put("user", _dbuser);
            info.put("password", _dbpasswd);
            // A null role, or one equal to the first choice entry ignoring case, omits
            // internal_logon; any other role is passed lowercased.
            if (_dbrole != null && !_dbrole.equalsIgnoreCase(Global.getMessage("000062")))
                info.put("internal_logon", _dbrole.toLowerCase());

            // _AUTHENTICATED is set only after this call returns a connection; a thrown
            // SQLException skips it and lands in the first catch.
            _jdbcconn = DriverManager.getConnection(_dbConnection, info);
            _authenticated = _AUTHENTICATED;

            WksDebug.println(this,"doAuthenticate(): Authenticated.");
        }
        catch (SQLException e) {
            WksDebug.println(this,"doAuthenticate(): SQLException " + e.toString());
            _authenticated = _AUTHENTICATION_FAILED;
            String txt =  Global.getMessage("000050", e.toString());
            Box.Info(txt);
            WksDebug.println(this,"doAuthenticate(): _AUTHENTICATION_FAILED " +
                         "_authenticated=" + _authenticated);
            _sqlException = e;
        }
        catch (Exception ex) {
            WksDebug.println(this,"doAuthenticate(): " + ex.toString());
            _authenticated = _AUTHENTICATION_FAILED;
            _sqlException = ex;
        }
        catch (Throwable et) {
            WksDebug.println(this,"doAuthenticate(): Throwable " + et.toString());
            _authenticated = _AUTHENTICATION_FAILED;
            _sqlException = et;
        }
    }


    /**
     * Same value as getDatabaseConnectionString: the full JDBC URL built by doAuthenticate, null
     * before any attempt.
     */
    public String getConnectString()
    {
        return _dbConnection;
    }

    /**
     * The dialog does not close this connection: it is non-null only after a successful attempt,
     * and null before one, after Cancel or after closing the window.
     */
    public Connection getConnection() {
        return _jdbcconn;
    }

    public String getDatabaseConnectionString() {
        return _dbConnection;
    }
    /**
     * Credential values are set as soon as doAuthenticate has read its inputs, so they hold values
     * even after a failed connect, and null before any attempt.
     */
    public String getDatabasePassword() {
        return _dbpasswd;
    }
    public String getDatabaseRole() {
        return _dbrole;
    }
    public String getDatbaseUser() {
        return _dbuser;
    }

    /**
     * Same values as getDatabasePassword and getDatbaseUser.
     */
    public String getPassword() {
        return _dbpasswd;
    }
    public String getUser() {
        return _dbuser;
    }

    public boolean isAuthenticated() {
        return _bAuthenticated;
    }

    public void itemStateChanged(ItemEvent e) { }

    public void keyPressed(KeyEvent e)  { }

    public void keyReleased(KeyEvent e)
    {
        // Releasing Enter while the OK button has focus runs the OK handler through a simulated
        // push.
        if (e.getSource() == _OKButton && e.getKeyCode() == KeyEvent.VK_ENTER) {
            ((AbstractButton)_OKButton).simulatePush();
        }
    }

    public void keyTyped(KeyEvent e) { }


    /**
     * Runs the OK path programmatically with the form's current contents, through the same handler
     * as a click.
     */
    public void simulatePushOK() {
        ((AbstractButton)_OKButton).simulatePush();
    }


    /**
     * Runs on every activation, so returning to the dialog moves focus again.
     */
    public void windowActivated(WindowEvent e)
    {
        // set input focus to password text field if user has already
        // logged in before, otherwise set focus to user name text field
        if (preferences.getUserName() == null) {
            ((LWTextComponent)m_userID).requestFocus();
        }
        else {
            ((LWTextComponent)m_password).requestFocus();
        }
    }

    public void windowClosed(WindowEvent e) { }

    public void windowClosing(WindowEvent e)
    {
        // Disposes without touching _bAuthenticated, so closing the window reads as not
        // authenticated unless an earlier OK succeeded. Like Cancel, it hands out no connection.
        _jdbcconn = null;
        e.getWindow().dispose();
    }

    public void windowDeactivated(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowOpened(WindowEvent e)
    {
    }
}
