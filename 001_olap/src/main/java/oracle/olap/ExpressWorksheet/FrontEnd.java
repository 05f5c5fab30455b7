/*
 * Hosts an interactive worksheet for an Oracle database: it builds the menus, toolbar, result area
 * and query editor, gets a JDBC connection from a login dialog or takes one handed over by a
 * calling application, and runs what the user types. Typed text comes from the Enter key, the Run
 * button or the log dialog and reaches processCommand. processCommand joins continued lines and
 * passes the finished text to BaseCommandHandler, where the nested handlers send it to
 * dbms_aw.interp, run it as SQL, or read a script named after '@'. The handlers share this
 * object's connection, its sql mode flag, the replacedSemiColons flag and the result area. Calls
 * must come in order: the constructor, then initClient, which creates the edit manager and login
 * dialogs and then builds the UI through initThis and jbInit; initFrontEnd registers the handlers
 * only once a connection exists.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import oracle.ewt.event.KeyStroke;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwMenu.BaseMIContainer;
import oracle.ewt.lwAWT.lwMenu.LWCheckboxMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.splitter.Splitter;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarBaseItem;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarPainterItem;
import oracle.ewt.toolBar.ToolBarSeparator;
import oracle.ewt.util.ClipboardProxy;
import oracle.ewt.util.WindowUtils;
import oracle.help.CSHManager;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleStatement;
import oracle.olap.express.Instance.OEMHelper;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.client.appComponent.BaseAppComponent;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandAdapter;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashRenderer;
import oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashScreen;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * Worksheet component placed in the WKSMgr application passed to the constructor; host menu and
 * toolbar commands reach it through commandIssued, and its textValueChanged does nothing.
 */
public class FrontEnd extends BaseAppComponent implements CheckConnection, TextListener, CommandListener {

	/**
	 * Passed as the argument of message key 00004 wherever the title, splash screen or about box
	 * text is built.
	 */
	static final String VERSION="10.2.0.1.0";

	/*
	 * DBMS_OUTPUT related objects
	 */
	DbmsOutput dbms_output = null;     
	/**
	 * Set true by process_EnterKey once DBMS_OUTPUT has been enabled, and no code in this file
	 * sets it back to false. While it is true, the execute path in SPLCommandHandler and the
	 * execute branch of SQLFileHandler.runFromFile print dbms_output.show() after the call.
	 */
	boolean dbms_output_show = false;

	/**
	 *  Command to execute once the worksheet has been launched by an outside application
	 */
	String m_commandToExecute = null;

	/**
	 *  DB connect service passed in by an outside application
	 */
	String m_service = null;

	ServerSocket       m_socket                                  = null;
	String m_fileName;

	/** 
	 * Frame of the calling application, told by reflection when the worksheet closes
	 */
	Frame m_callingApplicationCallingFrameWindow = null;

	// Flag set if a connection was handed over by an outside application
	boolean launchedFromOutsideApp = false;

	// Flag set if instance created by OEM
	boolean launchedFromOEM = false; 


	/**
	 * Keeps the launchOEM constructor argument for the object's lifetime, while launchedFromOEM is
	 * cleared after the first automatic connect; this copy decides whether closing may call
	 * System.exit.
	 */
	boolean oemLaunched = false;

	boolean isStandalone = false;

	private FrontEndStatusBar _statusBar;
	
	private boolean hasPrivilege = false;

	/**
	 * When true, runCommands splits the query text at newlines and processes each non-blank line
	 * as its own command; otherwise the text is flattened into one command. The Run button sets it
	 * when the query holds a newline, the SQL helpers set it after each statement, and runCommands
	 * clears it while splitting.
	 */
	boolean replacedSemiColons=false;
	
    /**
     * Read-only output area; every result reaches it through sendToOutput, which appends.
     */
    private LWTextArea txtResult;
    /**
     * Package-visible so the nested handlers can lock and unlock editing around a running command.
     */
    SPLCodeEditor txtQuery;
    private ScrollBox scrQuery;
    private ScrollBox scrResult;
	private Splitter splMain;
    /**
     * Command history: processCommand appends to it, and the previous and next items read it by
     * index through currentCommandPointer.
     */
    private CommandLog Log;
	private ToolBarButton Connect;
	private ToolBarButton Disconnect;
	private ToolBarButton Run;
	private ToolBarButton CLog;
	private ToolBarButton ClearResult, ClearQuery;
	private ToolBarButton helpButton;
	/**
	 * Created only when the worksheet was not launched from an outside application, so otherwise
	 * they stay null; setConnectEnabled and setDisconnectEnabled test the same flag before
	 * touching them.
	 */
	private LWMenuItem itConnect, itDisconnect;
	private LWMenuItem fileOpen, fileSaveInput, fileSaveOutput;
	private LWMenuItem cut, copy, paste, saveFileInput, saveFileOutput, selectAll;
	/**
	 * Checkbox items whose initial states come from preferences; createMenubar places executeOn,
	 * colorCoding and sqlSwitch in the options menu.
	 */
	private LWCheckboxMenuItem executeOn, colorCoding, displayToolTips,
				   sqlSwitch;
	private LWMenuItem viewLog, execute;
	/**
	 * Both start disabled; processCommand enables previous once the log holds two or more entries,
	 * and each item can re-enable the other after it shows an entry.
	 */
	private LWMenuItem prevMenuCommand, nextMenuCommand;
	private LWMenuItem mnuClearResult, mnuClearQuery;
	
	/**
	 * Null means disconnected, and isConnected tests nothing else. The nested handlers read this
	 * field directly for every statement they run.
	 */
	public Connection jdbcConnection;
	
	/**
	 * Both dialogs are built in initClient, so Connect must not run before it. Connect(false)
	 * shows the SA dialog to the user; the OEM dialog is built from the credentials given to
	 * setDatabaseInfo, and Connect(true) only asks it for its connection without showing it.
	 */
	private DatabaseAuthDialog 
		loginDialogSA = null,
		loginDialogOEM = null;

	/**
	 * Shared settings object; getExecuteOnEnter is read again on every Enter key, so a change
	 * takes effect at once.
	 */
	public Preferences preferences = Preferences.getInstance();

	/**
	 * Language specific message bundle
	 */
	private static MessageBundle m_msgBundle = new MessageBundle( "Worksheet" );
	/**
	 * Created in initClient with whatever connection exists then, often null, and given the live
	 * connection through setConnection after each successful connect.
	 */
	private XCAEditManager editManager;
	private EnabledListenerImp listenerState;
	private CommandAdapter _commandAdapter;
	/**
	 * Filled from the login dialog on every connect attempt, successful or not, and read by the
	 * connect menu action to build the window title.
	 */
	String connectString;
	private boolean pasteStatus;
    private boolean cutStatus;
    private boolean copyStatus;
    private String selectedText;
	private boolean sql = false;
	/**
	 * Set by mouse presses in the two text areas and cleared together by resetCursors; cut and
	 * paste act only while cursorInQueryArea is true, and copy takes its text from whichever flag
	 * is set.
	 */
	boolean cursorInQueryArea = false;
	boolean cursorInResultArea = false;
	
	private LWMenu[] _myMenus;
	
	/**
	 * Application frame looked up in jbInit and disposed by the window listener that initClient
	 * adds.
	 */
	private BufferedFrame m_frame;

	private MenuBar _menuBar;
	private Image iconImage;

	/**
	 * Stored by setDatabaseInfo and read only when initClient builds loginDialogOEM, so they must
	 * be set before initClient to have any effect.
	 */
	private String _dbuserid;
	private String _dbpasswd;
	private String _dbrole;
	private String _dbconnection;

	/**
	 * Host File menu entries made by createMenubar; connectMenu and disconnectMenu exist only when
	 * the worksheet was not launched from an outside application.
	 */
	private MenuCommandItem connectMenu, disconnectMenu, closeMenu;

    
	/**
	 * Splash screen renderer
	 */
	public EMSplashRenderer m_splashR;

	
	/**
	 * Separate window for results too large for the result area
	 */
	public LargeReport lr = null;
	
	/**
	 * Position in the command log used by the previous / next command items
	 */
	private int currentCommandPointer = -1;

	/**
	 * Collects continued command lines until the command is complete
	 */
	private StringBuffer cmd_buffer = null;

	/**
	 * Only its length is used, to strip the marker from the end of a continued command in
	 * processCommand; the endsWith test there uses the literal '-'.
	 */
	private static final String CONTINUATION = "-";

	/**
	 * Static, so every instance and the static close method share whichever manager the most
	 * recent constructor stored.
	 */
	static WKSMgr _applet = null;

	
	/**
	 * Records how the worksheet was launched; all UI work waits for initClient. A non-null conn
	 * marks an outside launch and keeps the command, the service and the calling frame for
	 * initThis and for closing. The message bundle is registered before any Global.getMessage call
	 * can happen, and app must be a WKSMgr or the cast throws ClassCastException.
	 */
	public FrontEnd(WebApplication app, boolean launchOEM, Connection conn, String command, String service, Frame callingFrame) 
	{
		super( app );
		System.out.println("Constructor of FrontEnd.java");
		
		
		// The caller's connection is adopted as is. Connect returns at once for it because
		// isConnected is already true, and Disconnect and destroy leave it open.
		if ( conn != null )
		{
			//  Launched from an outside application that passes its connection
			
			this.jdbcConnection = conn;
			
			this.launchedFromOutsideApp = true;
			
			
			/**
			 * Command can be executed only once the frame has opened up.
			 * Has to be stored as a Data Member Variable for that.
			 */
			m_commandToExecute = command;
			System.out.println( "Constructor of FrontEnd.java. Command To Execute = " + command );
			m_service = service;
			m_callingApplicationCallingFrameWindow = callingFrame;
		}


		// initClient's automatic connect consumes and clears launchedFromOEM, while oemLaunched
		// keeps the value.
		launchedFromOEM = launchOEM;
		this.oemLaunched = launchedFromOEM;


		m_msgBundle.setPackage( "oracle.olap.ExpressWorksheet" );

		// A failure to open the log file is swallowed so construction carries on.
		try {
			WksDebug.openLogFile( "wks.log" );
			WksDebug.println( this, "Into Front End" );
		} catch (Exception e) {
		}

		WksDebug.println( this, "FrontEnd.java - Constructor  - FrontEnd(WebApplication w)" );

		WksDebug.println( this, "FrontEnd.java - Launched from OEM = " + launchedFromOEM );

		// All System Message related calls will use this as the Message 
		// Source.
		Global.setMessageBundle( m_msgBundle );
		
		/**
		 * Instance of Applet is stored as a Static Member Variable
		 */
		_applet = (WKSMgr) app;

		( (WebApplication)_applet).setStatusBarVisible( false );

	}

	/**
	 * Connects once; if a connection already exists it returns at once. On success it enables the
	 * controls, sets the status line and title from the connect string, unlocks the editor,
	 * registers the command handlers and hands the connection to the edit manager. On failure only
	 * a status message is shown. Exceptions are printed, and the finally block resets the cursor
	 * whichever path ran.
	 */
	private void Connect(boolean OEM) 
	{
		if ( isConnected() )
		{
			return;
		}

		try 
		{
			// The modal show blocks until the dialog closes, so the getConnection call below reads
			// the result of this attempt; the OEM path shows no dialog at all.
			if ( ! OEM )
			{
				this.setCursor( new Cursor(Cursor.WAIT_CURSOR ) );
				this.loginDialogSA.setModal( true );
				this.loginDialogSA.show();
			}


			if ( !OEM )
			{
				jdbcConnection = this.loginDialogSA.getConnection();
			}
			else
			{
				jdbcConnection = this.loginDialogOEM.getConnection();
			}

	
			if(jdbcConnection!= null )
			{
				
				WksDebug.println( this, "Connect(boolean OEM) : Connected" );
				// setActiveControls turns Connect off and Disconnect on before the rest of the
				// setup runs.
				setActiveControls( true );
					
				if ( !OEM )
				{
					connectString = this.loginDialogSA.getConnectString();
				}
				else
				{
					connectString = this.loginDialogOEM.getConnectString();
				}			

				Object[] params = { connectString };
				// The status line and the title both use message key 00016, with the connect
				// string as its only argument.
				setStatusMsg(  MessageFormat.format( Global.getMessage( "00016" ), params ) );

		
	                	String str = MessageFormat.format( Global.getMessage( "00016" ), params );
	                	( (BaseMgr)_applet ).setAppName( str );


				unlockUI();
				// Runs on every successful connect, so the command handlers are constructed again
				// after each reconnect.
				initFrontEnd();

				editManager.setConnection(jdbcConnection);
				editManager.setColorCoding( editManager.getColorCoding() );
		      		txtQuery.updateFromManager();
		
				txtQuery.setFocusable( true ); 
				txtQuery.setText( "" );
                txtQuery.requestFocus();

			}
			else
			{
				// jdbcConnection is NULL
				WksDebug.println( this, "Connect(boolean OEM)  :  Connection failed" );

				// A null connection still reports which connect string was tried, using message
				// key 00012.
				if ( !OEM )
				{
					connectString = this.loginDialogSA.getConnectString();
				}
				else
				{
					connectString = this.loginDialogOEM.getConnectString();
				}			
				Object[] params = { connectString };

				setStatusMsg(  MessageFormat.format( Global.getMessage( "00012" ), params ) );
			}
		} 
		catch(SecurityException se) 
		{
			System.err.println("\tFailed! Security Violation.");
			se.printStackTrace( System.err );
		} 
		catch(Exception ex) 
		{
			System.err.println("\tFailed! Unknown exception while accessing property.");
			ex.printStackTrace( );
		} 	
		finally 
		{
			// Runs even when an exception was caught, so the wait cursor set for the dialog does
			// not stay.
			this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR ) );
		}
	}

	/**
	 * Acts only when connected and the user confirms. A connection handed over by an outside
	 * application is not closed here, so isConnected stays true afterwards. In each confirmed case
	 * the title is cleared and any large report window is disposed.
	 */
	public void Disconnect() 
	{
		if(isConnected())      
		{
			if ( confirmDisconnect() )
			{
				if ( !launchedFromOutsideApp )
					closeDown();

                ((BaseMgr)_applet).setAppName( "" );

				if ( lr != null )
					( (BufferedFrame) lr ).dispose();
			}
		}

		WksDebug.println( this, "Disconnect() : Disconnected JDBC Connection" );

	}


	public boolean UpdateAllRWDatabases(boolean query) {
		return true;
	}


    private void clearQuery()
    {
    	txtQuery.setText( "" );
	}

	public void clearResult()
	{
		txtResult.setText( "" );
	}

	/**
	 * Stops and destroys the shared application and disposes its parent frame; because it is
	 * static, it works on whichever manager _applet last received.
	 */
	static void close() {
		_applet.stop();
		( (WebApplication)_applet ).destroy();

		( (Frame)_applet.getParent() ).dispose();
 	}

	public boolean closeAllEditors()
	{
		return editManager.closeAllEditWindows();
	}

	/**
	 * Closes the connection and disables the controls, and does nothing when already disconnected.
	 * The finally block sets jdbcConnection to null even when close throws, so isConnected is
	 * false afterwards whatever happened; the debug log file is closed only when close succeeds.
	 */
	public void closeDown() 
	{
		if(isConnected() ) 
		{
			if(jdbcConnection != null) {
				setStatusMsg( Global.getMessage( "00014" ) );
				try {
					jdbcConnection.close();
					jdbcConnection = null;
					WksDebug.closeLogFile();
				}			
				catch(SQLException se) 
				{
					WksDebug.println( this, "closeDown() : SQLException in closeDown(), ErrorCode = " + se.getErrorCode() );
					se.printStackTrace();
				}
				catch(Exception we) 
				{	
					WksDebug.println( this, "closeDown() : Exception in closeDown() = " + we );
				}
				finally
				{
					jdbcConnection = null;
				}
			}
			setStatusMsg( Global.getMessage( "00014" ) );
			setActiveControls( false );
		}
	}



	/**
	 * Disposes the parent frame and tells any calling application through
	 * setExternalApplicationCallingInstanceToNull. It ends the VM only for a stand-alone run, the
	 * same test isLaunchedStandAlone makes.
	 */
	public void closeWindowAndSocket()
	{
		System.out.println("close window and socket");
		
		resetCursors();
		
		((Frame)_applet.getParent()).dispose();

		setExternalApplicationCallingInstanceToNull();

		// Only exit the VM when run stand-alone
		if ( ! launchedFromOutsideApp && !oemLaunched)
			System.exit(0);
	}


	/**
	 * Handles commands from the CommandAdapter by comparing the command text with the localized
	 * labels used for the menu items in createMenubar. The tests are separate ifs, not an else-if
	 * chain, so every branch whose label matches runs. The edit branches repeat the logic of the
	 * matching menu listeners and must be kept in step with them.
	 */
	public void commandIssued(CommandEvent e) 
	{
		WksDebug.println( this,  "Event = " + e.getCommand() );
		
		// Key 00017 is the same label given to itConnect and connectMenu.
		if ( e.getCommand().equals( Global.getMessage( "00017" ) ) )
		{
			// Connect to database by giving Credentials

			resetCursors();

			Connect(false);
		}

		if ( e.getCommand().equals( Global.getMessage( "00018" ) ) )
		{
			resetCursors();
			Disconnect();
		}


		// Cut works only on the query area: the selection goes to the clipboard and the text is
		// rebuilt without the range from start to end. For example, with text abcdef and selection
		// 2 to 4, the clipboard gets cd and the area becomes abef.
		if ( e.getCommand().equals( Global.getMessage( "00022" ) ) ) 
		{
			if ( cursorInQueryArea )
			{
				Clipboard c = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtQuery.getSelectedText());
				c.setContents(ss, ss);
	
				int startPos, endPos;
				startPos = txtQuery.getSelectionStart();
				endPos = txtQuery.getSelectionEnd();

				String currStr = txtQuery.getText();			
				StringBuffer sb = new StringBuffer ( currStr.substring (0, startPos));
				sb.append(currStr.substring(endPos, currStr.length()));
				txtQuery.setText (sb.toString());
			}
        }

		// If neither area was clicked since the last reset, the clipboard is set to an empty
		// string. The result area is tested last, but the mouse listeners never set both flags at
		// once.
		if ( e.getCommand().equals( Global.getMessage( "00023" ) ) ) 
		{
			Clipboard c = ClipboardProxy.getSystemClipboard();
			StringSelection ss = new StringSelection("");
			
			
			if ( cursorInQueryArea )
			{
				ss = new StringSelection(txtQuery.getSelectedText());
			}
			
			if ( cursorInResultArea )
			{
				ss = new StringSelection(txtResult.getSelectedText());
			}

			c.setContents(ss, ss);

        }
		
		
		
		// Paste inserts the clipboard text at the selection start without removing any selected
		// text; for example, pasting cd into abef with the caret at 2 gives abcdef. A clipboard
		// without a string flavor makes getTransferData throw, and that exception is logged and
		// ignored.
		if ( e.getCommand().equals( Global.getMessage( "00024" ) ) ) 
		{
			try {
				if ( cursorInQueryArea )
				{
					Clipboard c = ClipboardProxy.getSystemClipboard();

					Transferable t = c.getContents( this );

					String transferStr = (String)t.getTransferData(DataFlavor.stringFlavor);

					StringBuffer sb = new StringBuffer(txtQuery.getText());
					int pos = txtQuery.getSelectionStart();
					char [] chArr = transferStr.toCharArray();
					sb.insert(pos, chArr);
					txtQuery.setText( sb.toString() );
				}
			} 
			catch( Exception exp ) 
			{
				WksDebug.println( this, "Exception in Paste Action. Exception = " + exp );
			}
        }
		
		
		
		// Select all also copies the selection to the clipboard. When the query area was not the
		// last one clicked, including right after resetCursors, the result area is selected.
		if ( e.getCommand().equals( Global.getMessage( "00025" ) ) ) 
		{
			// select all

			if ( cursorInQueryArea )
			{
				txtQuery.selectAll();
				Clipboard c = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtQuery.getSelectedText());
				c.setContents(ss, ss);
			}
			else
			{
				txtResult.selectAll();
				Clipboard c = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtResult.getSelectedText());
				c.setContents(ss, ss);
			}
        }


		if ( e.getCommand().equals( Global.getMessage( "00029" ) ) ) 
		{
			clearQuery();
			this.resetCursors();
    	}


		if ( e.getCommand().equals( Global.getMessage( "00028" ) ) ) 
		{
			clearResult();
			this.resetCursors();
    	}

		// The Run button is disabled while execute-on-enter is on, because the Enter key then runs
		// the query itself.
		if ( e.getCommand().equals( Global.getMessage( "000031" ) ) ) 
		{
			LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
			Boolean executeOnEnter = new Boolean( cb.getState() );
			preferences.setExecuteOnEnter( executeOnEnter.booleanValue() );
			Run.setEnabled( !executeOnEnter.booleanValue() );
			this.resetCursors();
		}


		if ( e.getCommand().equals( Global.getMessage( "00026" ) ) ) 
		{
			this.showLog();
		}

		
		// Color coding and tool tips are applied through the edit manager, which the query editor
		// was built with.
		if ( e.getCommand().equals( Global.getMessage( "000032" ) ) ) 
		{
			LWCheckboxMenuItem cb   = (LWCheckboxMenuItem)e.getSource();
			Boolean            useColor = new Boolean( cb.getState() );


			editManager.setColorCoding( useColor.booleanValue() );
			this.resetCursors();
		}

		
		if ( e.getCommand().equals( Global.getMessage( "000033" ) ) ) 
		{
			LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
			editManager.setDisplayToolTips( cb.getState() );
			this.resetCursors();
		}

	}


	/**
	 * Disconnect goes ahead only when this confirmation, which shows message key 000109, returns
	 * true.
	 */
	public boolean confirmDisconnect() 
	{		
		String Msg = Global.getMessage( "000109" );

		return Box.Confirm(Msg, false);
	}


	/**
	 * Takes the first argument that does not start with '-'; for example, arguments -v, host1 and
	 * host2 give host1. When there is no such argument, getDefaultServer supplies the name.
	 */
	public void createInitialConnectionInfo(String args[]) {
		
		String server = null;

		for(int i = 0; server == null && i < args.length; i++) {
			if(!args[i].startsWith("-")) {	
				server = args[i];
			}
		}
		if(server == null) {
			server = getDefaultServer();
		}
	}

	/**
	 * Creates the menus for this component.
	 */
	private LWMenu[] createMenubar()
	{
	        ((BufferedApplet)getContainer()).setReadingDirection( 1 );

			// Builds the four worksheet menus and rewrites the host's File and Help menus. Entry 0
			// holds the edit items, entry 1 the log, execute and history items, entry 2 the option
			// checkboxes and the SQL switch, and entry 3 the help and about items. jbInit calls it
			// and hands the array to the CommandAdapter.
			LWMenu[] array = new LWMenu[4];

			// An outside launch gets no connect or disconnect entries, only a Close item in place
			// of the host's first File item.
			if ( !launchedFromOutsideApp )
			{
				itConnect = new LWMenuItem(Global.getMessage( "00017" ) );
				itDisconnect = new LWMenuItem(Global.getMessage( "00018" ) );
				
				itConnect.addActionListener( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						FrontEnd.this.resetCursors();
						FrontEnd.this.Connect(false);
						txtQuery.requestFocus();
					}
				});

				itDisconnect.addActionListener( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						FrontEnd.this.resetCursors();
						FrontEnd.this.Disconnect();
					}
				});

				// Update File Menu and add Connect, Disconnect Menu Items
				connectMenu = new MenuCommandItem( 1, Global.getMessage( "00017"));
				disconnectMenu =  new MenuCommandItem( 2, Global.getMessage( "00018" ));
				// The three inserts below place Connect, Disconnect and a separator at positions 0
				// to 2, which pushes the host's original first File item to position 3. remove(3)
				// drops that item and Close takes its place, so a File menu that held only X
				// becomes Connect, Disconnect, separator, Close.
				closeMenu = new MenuCommandItem( 3, "Close");
				
				
				((Container)this.getContainer().getFileMenu().getSubMenu()).add( connectMenu, 0);	
				((Container)this.getContainer().getFileMenu().getSubMenu()).add( disconnectMenu, 1);
				((Container)this.getContainer().getFileMenu().getSubMenu()).add( new LWMenuSeparator(), 2);
				((BaseMIContainer)this.getContainer().getFileMenu().getSubMenu()).remove( 3 );
				((Container)this.getContainer().getFileMenu().getSubMenu()).add( closeMenu, 3);
				
									
				((LWMenuItem)connectMenu).setAccelerator(new KeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK) );
				((LWMenuItem)connectMenu).addActionListener(new ActionListener() {
					// After connecting, the title is rebuilt from the text after '@' in the
					// connect string and replaces the title Connect itself set. For example,
					// user@db gives db, and a string without '@' is used whole.
					public void actionPerformed(ActionEvent e) 
					{
						FrontEnd.this.resetCursors();
						
						FrontEnd.this.Connect(false);
						
						int index = FrontEnd.this.connectString.indexOf('@');
						String str = "";
						if ( index != -1 )
							str = FrontEnd.this.connectString.substring( index + 1, FrontEnd.this.connectString.length() );
						else
							str = FrontEnd.this.connectString;

				                String version = "10.2.0.0.0";

						version = FrontEnd.VERSION;

						Object[] params1 = { Global.getMessage( "00004", version ), str };

				                ( (BaseMgr)_applet ).setAppName( MessageFormat.format( Global.getMessage( "000111" ), params1 ) );
					
						txtQuery.requestFocus();
					}
				});
			
	
				((LWMenuItem)disconnectMenu).setAccelerator(new KeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK) );
				((LWMenuItem)disconnectMenu).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						FrontEnd.this.resetCursors();
						FrontEnd.this.Disconnect();
					}
				});

			}
			else
			{
				// Only a Close item in the File menu
				closeMenu = new MenuCommandItem( 1, "Close");
				((BaseMIContainer)this.getContainer().getFileMenu().getSubMenu()).remove( 0 );
				((Container)this.getContainer().getFileMenu().getSubMenu()).add( closeMenu, 0);
			}

			((LWMenuItem)closeMenu).setAccelerator(new KeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK) );
			((LWMenuItem)closeMenu).addActionListener( new ActionListener() {
				// Close disposes the frame, exits the VM only for a stand-alone run, and otherwise
				// tells the calling application that the worksheet is gone.
				public void actionPerformed(ActionEvent e) 
				{
					FrontEnd.this.resetCursors();

					( (Frame)_applet.getParent() ).dispose();
					
					
					// Any exception from System.exit, such as a SecurityException, is swallowed so
					// the notification below still runs.
					try { 
						if ( !launchedFromOutsideApp && !oemLaunched)
							System.exit( 0 );

					} catch (Exception ie) {
					}

					setExternalApplicationCallingInstanceToNull();
				}
			});
			
			
			
			// The edit menu items below repeat the matching branches of commandIssued, so a change
			// to one must be made to both.
			cut       = new LWMenuItem(Global.getMessage( "00022" ) );
			copy      = new LWMenuItem(Global.getMessage( "00023" ) );
			paste     = new LWMenuItem(Global.getMessage( "00024" ) );
			selectAll = new LWMenuItem(Global.getMessage( "00025" ) );
			
			mnuClearResult  = new LWMenuItem(Global.getMessage( "00028" ) );
			mnuClearQuery  = new LWMenuItem(Global.getMessage( "00029" ) );
		
			cut.setAccelerator(new KeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK) );
			// Uses the same cut arithmetic as commandIssued: the text before the selection start
			// plus the text after its end.
			cut.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					if ( cursorInQueryArea )
					{
						Clipboard c = ClipboardProxy.getSystemClipboard();

						StringSelection ss = new StringSelection(txtQuery.getSelectedText());
					
						c.setContents(ss, ss);
					
						int startPos, endPos;
						startPos = txtQuery.getSelectionStart();
						endPos = txtQuery.getSelectionEnd();
							
						String currStr = txtQuery.getText();			
						StringBuffer sb = new StringBuffer ( currStr.substring (0, startPos));
						sb.append(currStr.substring(endPos, currStr.length()));
						txtQuery.setText (sb.toString());
					}
					}
			});
			copy.setAccelerator(new KeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK) );
			copy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					Clipboard c = ClipboardProxy.getSystemClipboard();
					StringSelection ss = new StringSelection("");
					
					if ( cursorInQueryArea )
					{
						ss = new StringSelection(txtQuery.getSelectedText());
					}
					
					if ( cursorInResultArea )
					{
						ss = new StringSelection(txtResult.getSelectedText());
					}
			
					c.setContents(ss, ss);
		        }
			});
			
			paste.setAccelerator(new KeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK) );
			paste.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						if ( cursorInQueryArea )
						{
							Clipboard c = ClipboardProxy.getSystemClipboard();
					
							Transferable t = c.getContents( this );
					
							String transferStr = (String)t.getTransferData(DataFlavor.stringFlavor);
					
							StringBuffer sb = new StringBuffer(txtQuery.getText());
							int pos = txtQuery.getSelectionStart();
							char [] chArr = transferStr.toCharArray();
							sb.insert(pos, chArr);
							txtQuery.setText( sb.toString() );
						}
					} 
					catch( Exception exp ) 
					{
						WksDebug.println( this, "Exception in Paste Action. Exception = " + exp );
					}
				}
			});
			
			selectAll.setAccelerator(new KeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK) );
			selectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if ( cursorInQueryArea )
					{
						txtQuery.selectAll();
						Clipboard c = ClipboardProxy.getSystemClipboard();
						StringSelection ss = new StringSelection(txtQuery
								.getSelectedText());
						c.setContents(ss, ss);
					}
					else
					{
						txtResult.selectAll();
						Clipboard c = ClipboardProxy.getSystemClipboard();
						StringSelection ss = new StringSelection( txtResult.getSelectedText() );
						c.setContents(ss, ss);
					}
					
				}
			});
			
			mnuClearResult.setAccelerator(new KeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK) );
			mnuClearResult.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.resetCursors();
					clearResult();
				}
			});

			mnuClearQuery.setAccelerator(new KeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK) );
			mnuClearQuery.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.resetCursors();
					clearQuery();
				}
			});


			array[0] = new LWMenu( Global.getMessage( "000052" ), new LWPopupMenu() );
			((Container)array[0].getSubMenu()).add(cut);
			((Container)array[0].getSubMenu()).add(copy);
			((Container)array[0].getSubMenu()).add(paste);
			((Container)array[0].getSubMenu()).add( selectAll );
			((Container)array[0].getSubMenu()).add( new LWMenuSeparator() );
			((Container)array[0].getSubMenu()).add( mnuClearResult );
			((Container)array[0].getSubMenu()).add( mnuClearQuery );


			viewLog  = new LWMenuItem( Global.getMessage( "00026" ) );
			execute  = new LWMenuItem( Global.getMessage( "00027" ) );

			/**
			 * Previous / next command from the command log
			 */
			prevMenuCommand = new LWMenuItem( Global.getMessage( "000114" ) );
			// Starts disabled; processCommand enables it once at least two commands have been
			// logged.
			prevMenuCommand.setAccelerator(new KeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK) );
			((LWComponent)prevMenuCommand).setEnabled( false );
		

			prevMenuCommand.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Previous shows the entry before the pointer and next the entry after it;
					// the pointer then rests on the entry shown. After processCommand the pointer
					// is count-1, so "previous" first shows count-2.
					String commandString = Log.getLineCommand( currentCommandPointer - 1  );
					if ( commandString != null )
					{
						txtQuery.setText( "" );
						txtQuery.setText( commandString );
					
						if ( currentCommandPointer != 0 )
							currentCommandPointer--;
						else
							( (LWComponent)prevMenuCommand ).setEnabled( false );


						// After moving back, the pointer is below the log size, so next becomes
						// usable again; for example, with three entries and the pointer moving
						// from 2 to 1, next is enabled.
						if ( currentCommandPointer < Log.getLineCount() )
							( (LWComponent)nextMenuCommand ).setEnabled( true );
					}
				}
			});

			nextMenuCommand = new LWMenuItem( Global.getMessage( "000115" ) );
			nextMenuCommand.setAccelerator(new KeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK) );
			((LWComponent)nextMenuCommand).setEnabled( false );


			// Shows the entry after the pointer. For example, with three entries and the pointer
			// at 0, next shows entry 1 and moves the pointer to 1.
			nextMenuCommand.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					String commandString = Log.getLineCommand( currentCommandPointer + 1 );
					if ( commandString != null )
					{
						txtQuery.setText( "" );
						txtQuery.setText( commandString );


						// The pointer moves to the entry shown; past the last entry
						// getLineCommand returns null and nothing changes.
						if ( currentCommandPointer != Log.getLineCount() )
							currentCommandPointer++;
						else
							( (LWComponent)nextMenuCommand ).setEnabled( false );


						// Moving forward leaves an earlier entry to return to, so previous is
						// enabled while the pointer is below the log size.
						if ( currentCommandPointer < Log.getLineCount() )
							( (LWComponent)prevMenuCommand ).setEnabled( true );

					}
				}
			});




			// F2 opens the log dialog on its own thread through showLog.
			viewLog.setAccelerator(new KeyStroke(KeyEvent.VK_F2, 0) );
			viewLog.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.showLog();
				}
			});

			
			// F5 runs the query text without setting replacedSemiColons, so multi-line text is
			// joined with spaces unless the flag is already set.
			execute.setAccelerator(new KeyStroke(KeyEvent.VK_F5, 0) );
			execute.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    FrontEnd.this.resetCursors();
                    runBufferCommands();
				}
			});
                  

			array[1] = new LWMenu(  Global.getMessage( "000053" ), new LWPopupMenu() );
			((Container)array[1].getSubMenu()).add(viewLog);
			((Container)array[1].getSubMenu()).add(execute);
			((Container)array[1].getSubMenu()).add( new LWMenuSeparator() );
			((Container)array[1].getSubMenu()).add( prevMenuCommand );
			((Container)array[1].getSubMenu()).add( nextMenuCommand );


			// Initial checkbox states come from preferences; the setState call below repeats the
			// same value for executeOn.
			executeOn    = new LWCheckboxMenuItem( Global.getMessage( "000031" ), getPreferences().getExecuteOnEnter() );
			boolean enterState = getPreferences().getExecuteOnEnter();

			colorCoding     = new LWCheckboxMenuItem( Global.getMessage( "000032" ), getPreferences().getUseColor() );
			displayToolTips = new LWCheckboxMenuItem( Global.getMessage( "000033" ), getPreferences().getDisplayToolTips() );

			executeOn.setState( enterState );
			// Behaves like the matching branch of commandIssued: the preference is saved and Run
			// is disabled while Enter executes.
			executeOn.addActionListener( new ActionListener(){
                                        public void actionPerformed( ActionEvent e ) {
						WksDebug.println( this, "Into EXECUTEONENTER" );
                                                LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
                                                Boolean executeOnEnter = new Boolean( cb.getState() );
												preferences.setExecuteOnEnter( executeOnEnter.booleanValue() );
												Run.setEnabled( !executeOnEnter.booleanValue() );
												FrontEnd.this.resetCursors();
                                        }
                                });
			


			colorCoding.addActionListener( new ActionListener(){
	                        public void actionPerformed( ActionEvent e ) {
					WksDebug.println( this, "Into COLORCODING" );
                                        LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
                                        Boolean    useColor = new Boolean( cb.getState() );

											editManager.setColorCoding( useColor.booleanValue() );
											FrontEnd.this.resetCursors();
	                        }
	                });


		        displayToolTips.addActionListener( new ActionListener(){
	                        public void actionPerformed( ActionEvent e ) {
					WksDebug.println( this, "Into DISPLAYTOOLTIPS" );
                                        LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
                                            editManager.setDisplayToolTips( cb.getState() );
											FrontEnd.this.resetCursors();
	                        }
	                });


                // The checkbox starts unchecked and sql starts false. The listener flips the field
                // instead of reading the checkbox, so the two agree only while every change goes
                // through this listener.
                sqlSwitch = new LWCheckboxMenuItem();
                Utils.setLabelForComponent( sqlSwitch, Global.getMessage( "000055" ) );
		sqlSwitch.addActionListener( new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
						    LWCheckboxMenuItem cb = (LWCheckboxMenuItem)e.getSource();
							FrontEnd.this.sql = !FrontEnd.this.sql;
                            if ( FrontEnd.this.sql )
                                setStatusMsg( Global.getMessage( "000070" ) );
                            else
                                setStatusMsg( Global.getMessage( "000071" ) );
							FrontEnd.this.resetCursors();
			 }
		});


                                
			// Options menu: execute-on-enter, color coding, a separator and the SQL switch.
			array[2] = new LWMenu(Global.getMessage( "000043" ),   new LWPopupMenu() );
			((Container)array[2].getSubMenu()).add(executeOn);
			((Container)array[2].getSubMenu()).add(colorCoding);
			((Container)array[2].getSubMenu()).add( new LWMenuSeparator() );
			((Container)array[2].getSubMenu()).add( sqlSwitch );



			
			/** 
			 * Code to update help menu
			 */
			MenuCommandItem olapLangHelpMenu = new MenuCommandItem( Global.getMessage( "000068" ) );


			((Container)this.getContainer().getHelpMenu().getSubMenu()).add( olapLangHelpMenu, 0);


			// F1 shows help for the editor's current topic; the item is also inserted at the top
			// of the host Help menu.
			olapLangHelpMenu.setAccelerator(new KeyStroke(KeyEvent.VK_F1, 0) );
			// Falls back to the navigator window when the help manager has no entry for the
			// editor's help topic.
			olapLangHelpMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
									FrontEnd.this.resetCursors();
									FrontEnd.this.showSPLHelpNavigation();
								}
							});

			MenuCommandItem wksHelpMenu = new MenuCommandItem( Global.getMessage( "000069" ) );
			wksHelpMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.resetCursors();				
					FrontEnd.this.showWKSHelpNavigation();
				}
			});

			LWMenuItem aboutMenu = new MenuCommandItem( Global.getMessage( "000045" ) );
			aboutMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.resetCursors();	
					FrontEnd.this.showAboutBox();
				}
			});

			LWMenuItem aboutMenuSystemInfo = new MenuCommandItem( Global.getMessage( "000112" ) );
			aboutMenuSystemInfo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrontEnd.this.resetCursors();	
					FrontEnd.this.showAboutSystemInfoBox();
				}
			});


			// Help menu holding the language help, worksheet help, about and system information
			// items.
			array[3] = new LWMenu( Global.getMessage( "000046" ),  new LWPopupMenu() );
			((Container)array[3].getSubMenu()).add(olapLangHelpMenu);
			((Container)array[3].getSubMenu()).add(wksHelpMenu);
			((Container)array[3].getSubMenu()).add(aboutMenu);
			((Container)array[3].getSubMenu()).add(aboutMenuSystemInfo);
			

			return array;
		}
	
	
	/**
	 * Builds the vertical toolbar. Connect and Disconnect buttons exist only when the worksheet
	 * was not launched from an outside application, which is why setConnectEnabled and
	 * setDisconnectEnabled test the launch flag first. The help button's enabled state is read
	 * from editManager while the toolbar is built, so editManager must already exist when jbInit
	 * calls this.
	 */
	private ToolBar createToolbar() {
		ToolBar
		_toolbar = new ToolBar();
		_toolbar.setHorizontal( false );

		// Connect and Disconnect are left out when launched from an outside application
	
		if ( !launchedFromOutsideApp )
		{
			Connect = new ToolBarButton(1, ImageUtils.getImageResource(getClass(), "images/connect.gif"));


			((ToolBarPainterItem)Connect).setHelpText( Global.getMessage( "000074" ) );
			((ToolBarPainterItem)Connect).addToolBarActionListener(new ToolBarActionListener() {
				public void toolBarItemActionPerformed(ToolBarEvent e) {
					FrontEnd.this.resetCursors();
					FrontEnd.this.Connect(false);
					txtQuery.requestFocus();
				}
			});
			
			Disconnect = new ToolBarButton( 2, ImageUtils.getImageResource(getClass(), "images/stop.gif") );
			((ToolBarPainterItem)Disconnect).setHelpText( Global.getMessage( "000075" ) );
			((ToolBarPainterItem)Disconnect).addToolBarActionListener(new ToolBarActionListener() {
				public void toolBarItemActionPerformed(ToolBarEvent e) 
				{
					FrontEnd.this.resetCursors();				
					FrontEnd.this.Disconnect();
				}
			});
						
			_toolbar.addItem(Connect);
			_toolbar.addItem(Disconnect);
			_toolbar.addItem(new ToolBarSeparator(true));
		}
	
		// Run resets the area flags, marks multi-line text for line-by-line execution, and then
		// hands the query to runBufferCommands.
		Run =  new ToolBarButton(3, ImageUtils.getImageResource(getClass(), "images/execute.gif") );
		((ToolBarPainterItem)Run).setHelpText( Global.getMessage( "000076" ) );
		((ToolBarPainterItem)Run).addToolBarActionListener(new ToolBarActionListener() {
			public void toolBarItemActionPerformed(ToolBarEvent e) 
			{
				FrontEnd.this.resetCursors();
				String tempStr = txtQuery.getText();
				tempStr.replace(';','\n');
				// A newline in the text sets replacedSemiColons, so runCommands processes each
				// line separately; for example, a, newline, b runs a and then b, while a b runs as
				// one command.
				if ( tempStr.indexOf ("\n") != -1 )
					replacedSemiColons=true;
				FrontEnd.this.runBufferCommands();
			}
		});

		CLog = new ToolBarButton( 4, ImageUtils.getImageResource(getClass(), "images/log.gif") );
		((ToolBarPainterItem)CLog).setHelpText( Global.getMessage( "000077" ) );
		((ToolBarPainterItem)CLog).addToolBarActionListener(new ToolBarActionListener() {
			public void toolBarItemActionPerformed(ToolBarEvent e) 
			{
				FrontEnd.this.resetCursors();	
				FrontEnd.this.showLog();
			}
		});
		
		
		
		ClearResult = new ToolBarButton( 5, ImageUtils.getImageResource(getClass(), "images/clear_result.gif" ) );
		((ToolBarPainterItem)ClearResult).setHelpText( Global.getMessage( "000078" ) );
		((ToolBarPainterItem)ClearResult).addToolBarActionListener(new ToolBarActionListener() {
			public void toolBarItemActionPerformed(ToolBarEvent e) 
			{
				FrontEnd.this.resetCursors();	
				clearResult();
			}
		});
		
		
		
		ClearQuery = new ToolBarButton( 6, ImageUtils.getImageResource(getClass(), "images/clear_command.gif" ) );
		((ToolBarPainterItem)ClearQuery).setHelpText( Global.getMessage( "000079" ) );
		((ToolBarPainterItem)ClearQuery).addToolBarActionListener(new ToolBarActionListener() {
			public void toolBarItemActionPerformed(ToolBarEvent e) {
				FrontEnd.this.resetCursors();	
				clearQuery();
			}
		});
		
			
		
		// The help button opens the SPL navigator window through showHelpNavigation.
		helpButton =  new ToolBarButton( 7, ImageUtils.getImageResource(getClass(), "images/note.gif" ) );
		( (ToolBarPainterItem)helpButton).setHelpText( Global.getMessage( "000081" ) );
		( (ToolBarPainterItem)helpButton).addToolBarActionListener(new ToolBarActionListener() {
			public void toolBarItemActionPerformed(ToolBarEvent e) 
			{
				FrontEnd.this.resetCursors();	
				FrontEnd.this.showHelpNavigation();
			
			}
		});

		( (ToolBarBaseItem)helpButton).setEnabled(editManager.getHelpManager().hasBooks());
		
		
	
		// Items appear as Run, log, separator, clear result, clear query, separator, help, after
		// the connect buttons if those were added.
		_toolbar.addItem(Run);	
		_toolbar.addItem(CLog);
		_toolbar.addItem(new ToolBarSeparator(true));
		_toolbar.addItem(ClearResult);
		_toolbar.addItem(ClearQuery);
		_toolbar.addItem(new ToolBarSeparator(true));
		_toolbar.addItem(helpButton);
		
		return _toolbar;
	}
	
	/**
	 * Delegates to closeDown, which does nothing when already disconnected.
	 */
	public void destroy() {
		// A connection handed over by another application stays open for that application.
		if ( !launchedFromOutsideApp )
			closeDown();
	}

	private void disposeCommandHandlers() {
		BaseCommandHandler.dispose();
	}

	public void editObject(String objectName, String component) {
		editManager.getProgram(objectName);
	}

	private void enableCommands(boolean idle) {
	}

	
	private void enableKXKeys(boolean enable) {
	}


	public void fileOpen() {
           FileDialog fd = new FileDialog(WindowUtils.parentFrame( this ), Global.getMessage( "000048" ), FileDialog.LOAD);
               fd.show();
	}

		public void fileSaveInput(String s) {
           		FileDialog fd = new FileDialog(WindowUtils.parentFrame(this), Global.getMessage( "000047" ), FileDialog.SAVE);
		fd.show();
	}

	/**
	* Writes the given output to a file chosen by the user
	*/

	public void fileSaveOutput(String saveStr) {
	      // Writes saveStr to a file the user picks in a save dialog parented to the frame from
	      // OEMHelper. A cancelled dialog leaves the file name null and nothing is written. The
	      // path is the dialog's directory followed directly by the file name. The bytes use the
	      // platform default charset because getBytes takes no charset, and errors are only
	      // logged.
	      FileDialog fd = new FileDialog(OEMHelper.getDataDrivenTreeFrame(null), Global.getMessage( "000047" ), FileDialog.SAVE);
	
		fd.show();
		String fileDir = fd.getDirectory();
		String fileName = fd.getFile();

		WksDebug.println( this, "fileSaveOutput(String saveStr) : File Dir = " + fileDir );
		WksDebug.println( this, "fileSaveOutput(String saveStr) : File Name = " + fileName );

		// dialog was cancelled
		if ( fileName == null )
			return;

		StringBuffer sb = new StringBuffer("");

		sb.append( fileDir );
		sb.append( fileName );

	        FileOutputStream out = null;
		try {
		            out = new FileOutputStream( sb.toString() );
		            out.write(saveStr.getBytes());
		            out.close();
		} catch (Exception e) {
			WksDebug.println( this, "fileSaveOutput(String saveStr) : Exception in fileSaveOutput" );
			WksDebug.println( this, "fileSaveOutput(String saveStr) : Exception = " + e );
 		}
    }

    public String getAppletInfo() {
		return "Applet Information";
       }



	public Connection getConnection()
	{
		return jdbcConnection;
	}


	/**
	 * Prefers the last server stored in preferences. When that is empty it uses the local host
	 * name, and when the lookup fails with an unknown host or security error it uses localhost.
	 * For example, an empty preference on a machine named box1 returns box1.
	 */
	public String getDefaultServer() 
	{
		String server = preferences.getLastServer();
		if ( server.length() != 0 )
			return server;
		try 
		{
			try 
			{
				WksDebug.println( this, "getDefaultServer() : Codebase = " + server );

				
				if ( server == null || 
					 server.length() == 0 ) 
				{


					server = InetAddress.getLocalHost().getHostName();

					WksDebug.println( this, "getDefaultServer() : localhost = " + server );

				}
			} catch (UnknownHostException e) {
				server = null;
			} catch (SecurityException e) {
				server = null;
			}
		} catch (Throwable e) {
		}
		// Any failure above leaves server null, which becomes localhost.
		return server == null ? "localhost" : server;
    }


        public String[][] getParameterInfo() {
		String[][] pinfo = {
			{ "OWA.PREFIX", "String", "" },
			{ "SERVER", "String", "" },
			{ "PORT", "Integer",  "" },
            { "USERNAME", "String", "" },
            { "DOMAIN", "String", "" }
		};
		return pinfo;
        }


    public Preferences getPreferences() {
        return preferences;
    }

	/**
	 * Builds everything after the constructor, and the order matters. The frame goes to OEMHelper
	 * for dialog parenting, the splash starts, editManager and both login dialogs are created, and
	 * only then does initThis build the UI, because the toolbar and editor need editManager. The
	 * splash progress is cancelled on both the success and the failure path. When launchedFromOEM
	 * is set, the worksheet then connects at once through the prefilled dialog.
	 */
	public void initClient() 
	{
		super.initClient();

		System.out.println( "InitClient of FrontEnd.java" );

		 
		/**
		 * The frame is stored so that it can be used
		 * for parenting the various dialogs
		 */
		OEMHelper.setFrame( ( (WebApplication)_applet ).getFrame() );


		BufferedFrame frame = (BufferedFrame) ( (WebApplication)_applet ).getFrame();


		// Application icon for the parent frame
		iconImage = getImage( "images/Application.gif" );
		((Frame)frame).setIconImage( iconImage);

		// Closing the host frame destroys the application and disposes m_frame, which jbInit set
		// to this same application frame.
		frame.addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent we){
			 	( (WebApplication)_applet ).destroy();
				( (Frame) m_frame).dispose();
				// as Close does, the calling application learns the worksheet is gone
				setExternalApplicationCallingInstanceToNull();
			}
		});

		showSplash();


		String version = "10.2.0.0.0";

		version = FrontEnd.VERSION;

		( (BaseMgr)_applet ).setAppName(  Global.getMessage( "00004", version ) );


  		try {


	
			// A second frame with its own closing listener, which closes the connection; it is
			// sized and centered below.
			BufferedFrame _frame = new BufferedFrame(Global.getMessage( "00004", version));
			
			_frame.addWindowListener( new WindowAdapter(){
				public void windowClosing(WindowEvent we){
					FrontEnd.this.closeDown();
					( (Frame)we.getComponent() ).dispose();
				}
			});
			
			
			// Created before jbInit because the query editor, the toolbar help button and the
			// log's help registration all use it; the connection passed here may still be null.
			editManager = new XCAEditManager( jdbcConnection );

		  	// Dialogs opened through Box, and both login dialogs, are parented to the frame
		  	// OEMHelper supplies.
		  	Box.setFrame( OEMHelper.getDataDrivenTreeFrame( null ) );
		  	// Prefilled with the values from setDatabaseInfo; Connect(true) asks it for a
		  	// connection without showing it.
		  	loginDialogOEM = new DatabaseAuthDialog( 
		  					OEMHelper.getDataDrivenTreeFrame( null ) , 
							Global.getMessage( "000040" ), 
							_dbuserid, 
							_dbpasswd, 
							_dbrole, 
							_dbconnection, 
							iconImage );



		  	loginDialogSA = new DatabaseAuthDialog(OEMHelper.getDataDrivenTreeFrame( null ), Global.getMessage( "000040" ), iconImage );


			// Half the screen in each direction; a 1920 by 1080 screen gives 960 by 540.
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

			((Component)_frame).setSize( d.width/2, d.height/2 );

			WindowUtils.centerWindow( _frame );

			isStandalone = true;
			((Component)_frame).setSize( d.width/2, d.height/2 );
			// Builds the UI, which needs the dialogs above and editManager.
			initThis();


			m_splashR.cancelProgress();	

		} 
		catch ( Exception e ) 
		{
			m_splashR.cancelProgress();	

			e.printStackTrace();
		}


	// Connect right away when launched from OEM
	if (launchedFromOEM) 
	{
			// Connect(true) uses the prefilled dialog; the flag is then cleared so later calls do
			// not repeat the automatic connect.
			Connect( true );
		launchedFromOEM = false;
	}
}
	/**
	 * Gives BaseCommandHandler this FrontEnd, constructs the four nested handlers with a reference
	 * to it, and loads five more handler classes by reflection through loadCommandHandler. It runs
	 * after each successful connect and once for an outside launch.
	 */
	private void initCommandHandlers() 
	{
		BaseCommandHandler.setFrontEnd( this );

		new SPLCommandHandler(  this );
		new EditCommandHandler( this );
		new SQLFileHandler( this );
		new SPLFileHandler( this );
		
		Class[] listOfHandlers = { ExitCommandHandler.class,
				DumpMessagesCommandHandler.class,
				GCCommandHandler.class,
				MemoryCommandHandler.class,
				LoadCommandHandler.class };
		
		
		
		// A class that cannot be instantiated is reported by loadCommandHandler and skipped, and
		// the rest still load.
		int i = 0;
		for(int j = listOfHandlers.length; i < j; i++)
			loadCommandHandler(listOfHandlers[i]);

	}


	public void initFrontEnd() {
	       initCommandHandlers();
	}

	/**
	 * Builds the UI through jbInit, shows the startup status messages and disables the controls
	 * until a connection exists. An outside launch skips the login: the controls except Run are
	 * enabled, the title is built from the service string, and the handlers are registered. The
	 * edit manager then gets the handed-over connection, and any command passed to the constructor
	 * runs once and is logged. Exceptions are only printed.
	 */
	public void initThis() {

		try {

			// jbInit must run first because it creates the status bar that setStatusMsg writes to
			// and the controls that setActiveControls changes.
			jbInit();

			setStatusMsg( Global.getMessage( "00007" ) ); 
			setActiveControls( false );


			setStatusMsg(  Global.getMessage( "00015" ) );


			if ( launchedFromOutsideApp )
			{
				setActiveControls( true );
				setDisconnectEnabled( false );
				setConnectEnabled( false );

			    // Run stays disabled here; execute-on-enter stays available through its menu item.
			    Run.setEnabled ( false );


				
				((LWComponent)executeOn).setEnabled(true);

				// An empty service string is shown with a fixed label instead.
				if ( m_service != null && m_service.equals( "" ) )
					m_service = "LOCAL MACHINE";

	
				Object[] params = { m_service };
				setStatusMsg(  MessageFormat.format( Global.getMessage( "00016" ), params ) );
					
				// Unlike the connect menu title, this keeps the '@': service user@db gives @db,
				// and a service without '@' is used whole.
				int index = m_service.indexOf('@');

				String str = "";
				if ( index != -1 )
					str = m_service.substring( index, m_service.length() );
				else
					str = m_service;

	            			String version = "10.2.0.0.0";

					version = FrontEnd.VERSION;

		
				Object[] params1 = { Global.getMessage( "00004", version ), str };
				( (BaseMgr)_applet ).setAppName( MessageFormat.format( Global.getMessage( "000111" ), params1 ) );

				unlockUI();
				initFrontEnd();
				editManager.setConnection(jdbcConnection);
				editManager.setColorCoding( editManager.getColorCoding() );
				txtQuery.updateFromManager();

				txtQuery.setFocusable( true );
				txtQuery.setText( "" );
    				txtQuery.requestFocus();
		
				this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR ) );


				// The caller's command runs only now, after the frame and controls exist, and it
				// is added to the log.
				if ( m_commandToExecute != null )
				{
					FrontEnd.this.processCommand( m_commandToExecute, true );
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isConnected() {
		return jdbcConnection != null;
	}

    public boolean isExitAllowed() { return false; }

    /**
     * True only when neither launch flag is set; the same test guards both System.exit calls in
     * this class.
     */
    public boolean isLaunchedStandAlone() 
    {
    	 if ( !launchedFromOutsideApp && !oemLaunched )
    		 return true;

    	return false;
    }



    /**
     * Accepts every command, so processCommand does not reach its unsupported-command message
     * through this implementation.
     */
    public boolean isValidCommand(String cmd) {
        return true;
    }


	/**
	 * Creates the UI. Menus and the toolbar go to the CommandAdapter, which sends their commands
	 * to commandIssued. Then the status bar goes south, a panel with an image on its east side
	 * goes north, and a splitter holding the result and query areas fills the center. The command
	 * log dialog is created last and registered with the help manager.
	 */
	private void jbInit() throws Exception 
	{
		_commandAdapter = new CommandAdapter(_applet);
		_myMenus = createMenubar();
		_commandAdapter.addMenus(_myMenus);

		_commandAdapter.addCommandListener(this);

		_commandAdapter.addToolBar( createToolbar() );
		
		
		
		this.setLayout( new BorderLayout() );

			// Created before anything calls setStatusMsg, which initThis does right after jbInit
			// returns.
			_statusBar = new FrontEndStatusBar( Global.getMessage( "00006" ) );
			this.add(_statusBar, BorderLayout.SOUTH);


                LWContainer top = new LWContainer();
                top.setLayout( new BorderLayout() );
	
		m_frame =(BufferedFrame) ( (WebApplication)_applet ).getFrame();
		
		
		Image oracle = ImageUtils.getImageResource(this.getClass(), "images/oracle_bw.gif");
		ImageCanvas pic = new ImageCanvas(oracle);
		pic.setScalingMode(0);
		top.add( pic, BorderLayout.EAST);
		
		this.add( top,BorderLayout.NORTH );
		
		/* Creating the Result Text Window for Outputting the Result */
		                
		txtResult = new LWTextArea();
		txtResult.setFont( new Font( "monospaced", Font.PLAIN, 12 ) );
		scrResult = new ScrollBox( txtResult, 0, 0 );
		// Output only; users can still select and copy from it.
		txtResult.setEditable(false);
		

		// remembers that the edit commands work on the result area
		txtResult.addMouseListener( 
		        new MouseAdapter() {
				  public void mousePressed( MouseEvent e ) {
					  cursorInResultArea = true;
					  cursorInQueryArea = false;
			      }
	    });	


		       
		// The editor is built on editManager, so color coding and tool tip settings made on the
		// manager reach it.
		txtQuery = new SPLCodeEditor( editManager );


		txtQuery.setFont( new Font( "monospaced", Font.PLAIN, 12 ) );


		scrQuery = new ScrollBox(txtQuery, 0, 0 );
		
		txtQuery.addTextListener( this );

		// Enter runs the query only while the execute-on-enter preference is set; otherwise it is
		// ordinary typing.
		txtQuery.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
		        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if ( FrontEnd.this.preferences.getExecuteOnEnter() ) 
						FrontEnd.this.process_EnterKey();
				}
			}
		});


		// remembers that the edit commands work on the query area
		txtQuery.addMouseListener( 
		        new MouseAdapter() {
			  public void mousePressed( MouseEvent e ) {
				  cursorInQueryArea = true;
				  cursorInResultArea = false;
		      }
	    });

				
	
		splMain = new Splitter( scrResult, scrQuery, true );
		splMain.setSizeRatio(0.75);
		this.add(splMain, BorderLayout.CENTER);
		
    	        // Parented to the OEMHelper frame like the other dialogs and centered on this
    	        // component.
    	        Log = new CommandLog( OEMHelper.getDataDrivenTreeFrame( null ), Global.getMessage( "000049" ), this, iconImage );
		Log.center( this );


		((CSHManager)editManager.getHelpManager()).addComponent(Log, Global.getMessage( "000042" ), true, true);
	}
	
	
    /**
     * Instantiates a handler class by reflection, which needs a public no-argument constructor,
     * and calls initialize on it. Any Throwable, including a ClassCastException for a class that
     * is not a BaseCommandHandler, is printed and gives false.
     */
    public boolean loadCommandHandler(Class pClass)
    {
        try
        {
            Object obj = pClass.newInstance();
            BaseCommandHandler handler = (BaseCommandHandler)obj;
            handler.initialize();
            return true;
        }
        catch(Throwable e)
        {
	        System.err.println("Could not load command handler "+pClass.getName()+":");
            System.err.println("Exception: "+e);
        }
        return false;
    }

	/**
	 * Disconnects after asking for confirmation, cleans up any large report, and disposes the
	 * frame only if the worksheet ended up disconnected. If the user declines, or the connection
	 * came from an outside application and so stays open, the frame is left alone.
	 */
	public void performExit()
    {
		this.Disconnect();

		if ( lr != null )
			lr.cleanUp();


		if ( !this.isConnected() )
		{

                ( (Frame)_applet.getParent() ).dispose();

		}
	}

	/**
	 * Turns one line of input into a command. With addToLog the line is recorded and the history
	 * pointer moves to the newest entry; for example, logging a third command sets the pointer to
	 * 2 and enables previous. The trimmed line then starts a buffer or is appended after a
	 * newline. A line ending in '-' is stored without the marker and waits for more; any other
	 * line completes the buffer, which is parsed, handed to BaseCommandHandler and cleared.
	 */
	public void processCommand( String Cmd, boolean addToLog) 
	{
		WksDebug.println( this, "processCommand(String Cmd, boolean addToLog) : Command = " + Cmd );
		
		if (addToLog) 
		{
			Log.addCommand(Cmd);
			
			currentCommandPointer = Log.getLineCount() - 1;
			
			if ( currentCommandPointer > 0 )
				(( LWComponent)prevMenuCommand).setEnabled( true );
			
			(( LWComponent)nextMenuCommand).setEnabled( false );
			
			
		}

		String tempCmd = Cmd.trim();
		Cmd = tempCmd;

		// A null buffer means no continued command is pending.
		if ( cmd_buffer == null ) 
		{
			WksDebug.println( this, "processCommand(String Cmd, boolean addToLog) : Into processCommand() : cmd_buffer == null" );
			if ( !isValidCommand(Cmd) ) 
			{
				sendToOutputArea("This command is not supported.");
				return;
			}
			cmd_buffer = new StringBuffer(100);
		} 
		else 
		{
			// A continued command keeps its pieces on separate lines; for example, the lines show
			// - and x build a buffer of show, a space, a newline and x.
			cmd_buffer.append('\n');
		}

		// Painted at once so earlier output is visible before a possibly long-running handler
		// starts.
		updateOutputArea( true );
		// Tested on the trimmed line, so blanks after the marker do not hide it.
		boolean continuation = Cmd.endsWith( "-" );

		// getting rid of Hyphen if a new line is detected
		int isThereAHyphen = Cmd.indexOf( "-\n" );

		String newCommand = Cmd;

		if ( isThereAHyphen != -1 )
		{
			WksDebug.println( this, "HYPHEN at END OF LINE DETECTED" );
			// replace turns every '-' in the line into a space; for example, a-b becomes a b.
			newCommand = Cmd.replace( '-', ' ' );
			Cmd = newCommand;
			WksDebug.println( this, "New Command = " + Cmd );
		}

		if ( continuation )
		{
			cmd_buffer.append( Cmd.substring( 0, Cmd.length() - ( CONTINUATION.length() ) ) );
		}
		else 
		{
			cmd_buffer.append(Cmd);
			WksDebug.println( this, "processCommand(String Cmd, boolean addToLog) : Into processCommand() : Before BaseCommandHandler.handle()" );

			// The parsing mode depends on whether this last piece holds a single quote; earlier
			// pieces in the buffer are not checked.
			if ( Cmd.indexOf("'") == -1 ) 
					BaseCommandHandler.handle( CommandString.parseLine(cmd_buffer.toString(), false) );
			else		
					BaseCommandHandler.handle( CommandString.parseLine(cmd_buffer.toString(), true) );

				cmd_buffer = null;
		}
	}
	/**
	 * Runs on Enter when execute-on-enter is set. The exact text set serveroutput on, case and
	 * spacing included, enables DBMS_OUTPUT for the connection with 100000 passed to enable, and
	 * clears the query only when that succeeds. Any other text is split by SPLCommandTokenizer,
	 * each piece is processed and logged, and the query is then cleared.
	 */
	final void process_EnterKey() 
	{
		String commandStr = txtQuery.getText();

		// Enter in an empty query does nothing.
		if ( commandStr.length() == 0 )
			return;

		WksDebug.println( this, "Into process_EnterKey() Command = " + txtQuery.getText() );


		if ( commandStr.equals( "set serveroutput on" ) )
		{
			WksDebug.println( this, "Setting up the DBMS_OUTPUT Calls" );

			if ( dbms_output == null )
			{
				try 
				{
					WksDebug.println( this, "Setting up the DBMS_OUTPUT Calls - Creating " );
					// The DbmsOutput object is created once and reused; later requests only enable
					// it again.
					dbms_output = new DbmsOutput( jdbcConnection );
					dbms_output.enable( 100000 );
					dbms_output_show = true;
					clearQuery();
				}
				catch ( Exception e )
				{
					WksDebug.println( this, "Exception while dbms_output.enable()" );
				}
			}
			else
			{
				try 
				{
					WksDebug.println( this, "Setting up the DBMS_OUTPUT Calls - Enabling to show results" );
					dbms_output.enable( 100000 );
					dbms_output_show = true;
					clearQuery();
				}
				catch ( Exception e )
				{
					WksDebug.println( this, "Exception while dbms_output.enable()" );
				}
			}
		}

		else
		{

			String commandText = txtQuery.getText();

				SPLCommandTokenizer st = new SPLCommandTokenizer( commandText );
				while( st.hasMoreTokens() )
				{
					String nextCommand = st.nextToken();
					processCommand( nextCommand, true );
				}

				clearQuery();
		}
	}

	/**
	 * After this, cut and paste do nothing and copy gives an empty string until an area is clicked
	 * again, and select all goes to the result area.
	 */
	private void resetCursors()
	{
		cursorInQueryArea = false;
		cursorInResultArea = false;
	}

	/**
	 * Runs the whole query text and then clears the area whether or not anything ran; when
	 * disconnected the text is discarded.
	 */
	public void runBufferCommands()
	{
		runCommands( txtQuery.getText() );
		clearQuery();
	}


	/**
	 * Same as above for text that does not come from the query area; the query area is still
	 * cleared.
	 */
	public void runBufferCommands(String commandStr)
	{

		runCommands( commandStr );
		clearQuery();
	}


        /**
         * Executes only while connected. With replacedSemiColons set, the text gets a trailing
         * newline if it lacks one and every non-blank line is processed as its own logged command;
         * for example, x, a blank line and y runs x and then y. Otherwise newlines become spaces
         * and the text runs as one command. Exceptions are swallowed.
         */
        private void runCommands( String cmd )
        {
                boolean first          = true;

                if( isConnected() )
                {
                        try
                        {
				if (replacedSemiColons)
				{
					// The trailing newline makes sure the indexOf loop below also picks up the
					// last line.
					if ( !cmd.endsWith ( "\n" ) )
						cmd = cmd + "\n";


					int bIndex = 0;
					int eIndex = cmd.indexOf( "\n", bIndex );
					while( eIndex != -1 )
					{
						String CurCommand = cmd.substring( bIndex, eIndex );
						bIndex = eIndex + 1;
		
						eIndex = cmd.indexOf( "\n", eIndex + 1 );
		
						if( first )
								first = false;
						if ( CurCommand.trim().length() != 0 )
							processCommand( CurCommand, true );
						// Cleared inside the loop after each line; a SQL statement processed for
						// that line may set it again.
						replacedSemiColons = false;
					}
				}
				else
				{
					// For example, a, newline, b becomes a b, which processCommand receives as one
					// command.
					String commandStrNoNewLines = cmd.replace( '\n', ' ' );

					processCommand(commandStrNoNewLines, true);
				}
                }
                catch(Exception e){}
        }
    }

	/**
	 * Appends the first len characters of charArray; for example, a 1024-character buffer with len
	 * 10 adds only 10 characters.
	 */
	public void sendToOutput( char[] charArray, int len )
	{
		txtResult.append( new StringBuffer().append( charArray, 0, len ).toString() );
	}

	public void sendToOutputArea( String msg )
	{
		sendToOutput( msg.toCharArray(), msg.length() );
	}

	/**
	 * Enables the editor, Run, log and clear buttons for a live connection and disables them
	 * otherwise; Connect gets the opposite state of Disconnect.
	 */
	private void setActiveControls( boolean connected )
	{
		
		 txtQuery.setEnabled( connected );

		 Run.setEnabled( connected );

		 CLog.setEnabled( connected );
		ClearResult.setEnabled( connected );
		ClearQuery.setEnabled( connected );

		setDisconnectEnabled(connected);
		setConnectEnabled( !connected );
	}

	public void setConnectEnabled( boolean enable )
	{
			// The connect components are null for an outside launch, so they are touched only when
			// this flag is clear.
			if ( !launchedFromOutsideApp )
			{
			Connect.setEnabled( enable );
			itConnect.setEnabled( enable );

				(( LWComponent)connectMenu).setEnabled( enable );
			}
	}

	/**
	 * Only swaps the field; it does not touch the controls or the edit manager.
	 */
	public void setConnection(Connection conn)
	{
		this.jdbcConnection = conn;
	}

	/**
	 * Must be called before initClient, which reads these values into loginDialogOEM.
	 */
	public void setDatabaseInfo( String dbuserid, String dbpasswd, String role, String dbconnection )
	{
		this._dbuserid = dbuserid;
		this._dbpasswd = dbpasswd;
		this._dbrole = role;
		this._dbconnection = dbconnection;
	}

	public void setDisconnectEnabled( boolean enable )
	{
		if ( !launchedFromOutsideApp )
		{
			Disconnect.setEnabled( enable );
			itDisconnect.setEnabled( enable );
				(( LWComponent)disconnectMenu).setEnabled( enable );
		}
	}

        /**
         * Calls, by reflection, the first public method named setWorksheet, in any case, on the
         * calling frame's class and passes a single null. A call that throws is printed and the
         * search goes on with the next match; the first successful call ends it. Nothing happens
         * without a calling frame.
         */
        private void setExternalApplicationCallingInstanceToNull()
        {
        // Tells the calling application, through its setWorksheet
        // method, that the worksheet has gone away
        if ( m_callingApplicationCallingFrameWindow != null )
        {
                        Class classOne = m_callingApplicationCallingFrameWindow.getClass();

                        Method[] methods = classOne.getMethods();

                        for ( int m = 0; m < methods.length; m++ )
                        {
                                Method meth = methods[m];

                                // getMethods includes inherited public methods, so a setWorksheet
                                // declared in a superclass is found too.
                                if ( meth.getName().equalsIgnoreCase( "setWorksheet" ) )
                                {
                        try {

                        WKSMgr mgr = null;
                                                Object [] o = { mgr };

                                                meth.invoke( m_callingApplicationCallingFrameWindow, o );
                        return;
                        }
                                        catch( Exception e )
                                        {
                                           System.out.println( "Worksheet Closing - CallbackHandler error = " + e );
					}
                                }
                        }
                }
        }


        /**
         * Run is usable only when idle and execute-on-enter is off; for example, idle with the
         * preference on still disables it. The log button follows idle alone.
         */
        private void setRunControls(boolean idle)
        {

		WksDebug.println( this, "getPreferences().getExecuteOnEnter() = " + getPreferences().getExecuteOnEnter() );


		Run.setEnabled( idle && ( !getPreferences().getExecuteOnEnter() ) );

        CLog.setEnabled( idle );


		enableKXKeys(!idle);
		enableCommands( idle );
        }


	/**
	 * Needs the status bar created by jbInit.
	 */
	public void setStatusMsg( String msg )
	{
		_statusBar.setText(msg);
	}




	
	protected void showAboutBox() {
                String version = "10.2.0.0.0";

		version = FrontEnd.VERSION;

		String txt = Global.getMessage( "00005", version, "1998, 2005" );
		
		Box.Info( txt );
            }

	/**
	 * Each missing system property becomes an empty string; message key 00003 and the seven values
	 * fill message key 000113 in that order.
	 */
	protected void showAboutSystemInfoBox() {


		String home = System.getProperty( "java.home" ) != null ? System.getProperty( "java.home" ) : "";
		String ver  = System.getProperty( "java.version" ) != null ? System.getProperty( "java.version" ) : "";
		String name = System.getProperty( "os.name" ) != null ? System.getProperty( "os.name" ) : "";
		String osver = System.getProperty( "os.version" ) != null ? System.getProperty( "os.version" ) : "";
		String lang = System.getProperty( "user.language" ) != null ? System.getProperty( "user.language" ) : "";
		String region = System.getProperty( "user.region" ) != null ? System.getProperty( "user.region" ) : "";
		String userhome = System.getProperty( "user.home" ) != null ? System.getProperty( "user.home" ) : "";


		Object[] params = { Global.getMessage( "00003" ), home, ver, name, osver, lang, region, userhome };

		String txt = MessageFormat.format( Global.getMessage( "000113" ), params );	
		
		
		Box.Info( txt );

	}




private void showHelpAbout() {
	String version = "10.2.0.0.0";

	version = FrontEnd.VERSION;

    	Object[] params = { Global.getMessage( "00004", version ), Global.getMessage( "00002" ), Global.getMessage( "00003" ) };

		String txt = MessageFormat.format( Global.getMessage( "00005", version, "1998, 2005" ), params );

		Box.Info( txt );


   }


	public void showHelpContents() {
					showWKSHelpNavigation();
	}


	/**
	 * Opens the SPL navigator from the help manager; the toolbar help button calls this.
	 */
	public void showHelpNavigation() {
		editManager.getHelpManager().showSPLNavigatorWindow();
	}

	/**
	* show log dialog
	*/
	private void showLog()
	{
		// The ShowLogThread constructor starts its own thread, so the caller returns at once while
		// the dialog is open.
		new ShowLogThread();
	}

	/**
	 * Shows topic help when the help manager knows the editor's current topic, otherwise the
	 * navigator window.
	 */
	public void showSPLHelpNavigation() {

			String topic = txtQuery.getHelpTopic();
		if( editManager.getHelpManager().hasSPLTopic( topic ) )
			editManager.getHelpManager().showSPLHelp(topic);
		else
			editManager.getHelpManager().showSPLNavigatorWindow();
		}
                

	/**
	 * This method brings up the Splash Screen
	 */
	public void  showSplash()
	{
                getImage( "images/cvsplash.gif" );

                 String version = "10.2.0.0.0";

		version = FrontEnd.VERSION;

			// The splash renderer runs on its own thread; initClient cancels its progress when
			// setup ends.
			m_splashR = EMSplashScreen.create( null, Global.getMessage( "00004", version ), Global.getMessage( "00006" ) );
                Thread m_splashT = new Thread( m_splashR );
                m_splashT.start();
        }



	public void showWKSHelpNavigation() {
					editManager.getHelpManager().showWKSNavigatorWindow();
		}


	public void start() 
	{
	}

	/**
	 * Compares the start of str with pattern, ignoring case; for example, SELECT x with sel gives
	 * true, and a pattern longer than str gives false.
	 */
	public static boolean startsWithIgnoreCase(String str, String pattern) {
		return str.regionMatches(true, 0, pattern, 0, pattern.length());
	}

	public void stop() 
	{
	}

    public void textValueChanged(TextEvent e) {}


	/**
	 * Undoes what SPLCommandHandler.doHandle locks while a command runs: run controls, cursor and
	 * editing, followed by an immediate repaint of the output.
	 */
	protected void unlockUI()
	{
		setRunControls(true);	
		this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR ) );

		txtQuery.setEditable(true);	
		updateOutputArea(true);
	}


	/**
	 * Immediate paints the result area now; otherwise a repaint is requested for later.
	 */
	protected void updateOutputArea( boolean immediate )
	{
		if ( immediate )
			txtResult.paintImmediateInterior();
		else 
			txtResult.repaintInterior();
	}
        

	
	/**
	 * Handles EDIT and EDT: fetches an object's source with dbms_aw.interp and opens it in an edit
	 * window. It claims the command once the command word matches, even when the fetch fails.
	 */
	static class EditCommandHandler extends BaseCommandHandler {
	
	    private final FrontEnd frontEnd;

	    public EditCommandHandler(FrontEnd frontEnd) {
	        this.frontEnd = frontEnd;
	    }

	    public boolean doHandle(CommandString command) {
		   
	        try 
		{
	        WksDebug.println( this, "Edit Command Handler - doHandle()" );

	        String cmd = command.getCommand();

			if (!"EDIT".equals(cmd) && !"EDT".equals(cmd))
				return false;
			
	        int numArgs = command.getArgCount();

			// One to three arguments are accepted; anything else prints a usage message and a
			// prompt.
			if ((numArgs < 1) || (numArgs > 3))
		    {
		    	getFrontEnd().sendToOutputArea(Global.getMessage("000106"));
		    	getFrontEnd().sendToOutputArea( "-> ");
		    	return true;
		    }
			
			// Argument 1 is the object type and argument 2 its name. With no name, argument 1 is
			// taken as a program name instead; for example, EDIT myprog builds show obj(program
			// ''myprog'').
			String commandType = command.getArg(1);
			String progName = command.getArg(2);
			WksDebug.println( this, "Type  = " + commandType  );
			WksDebug.println( this, "Name  = " + command.getArg(2) );

			StringBuffer sb = new StringBuffer ( "" );
			// object type: 0 program, 1 aggmap, 2 model, 3 formula
			int type = 0;
			boolean oldFormat = false;
			
			if ( progName != null && progName.length() != 0 )
			{
			    if(commandType.equalsIgnoreCase("Program"))
				{
					// Doubled single quotes are escapes inside the SQL string literal, so interp
					// receives show obj(program 'name'); for example, name p1 gives begin ? :=
					// dbms_aw.interp('show obj(program ''p1'')'); end;.
					sb.append( "begin ? := dbms_aw.interp('show obj(program ''" );
					type = 0;
				}
			    
				// The type word is compared ignoring case, so AGGMAP and aggmap both give type 1.
				if(commandType.equalsIgnoreCase("AggMap"))
				{
					sb.append( "begin ? := dbms_aw.interp('show obj(aggmap ''" );
					type = 1;
				}
				
				if(commandType.equalsIgnoreCase("Model"))
				{
					sb.append( "begin ? := dbms_aw.interp('show obj(model ''" );
					type = 2;
				}
				
				if(commandType.equalsIgnoreCase("Formula"))
				{
					sb.append( "begin ? := dbms_aw.interp('show obj(formula ''" );
					type = 3;
				}
			}
			else
			{
				WksDebug.println( this, "Program Name is Null" );

				sb.append( "begin ? := dbms_aw.interp('show obj(program ''" );
				type = 0;
				oldFormat = true;
			}
			
			if(!oldFormat)
				sb.append(command.getArg(2));
			else
				sb.append(command.getArg(1));
			sb.append("'')'); end;");
		    
		    WksDebug.println( this, "EditComamndHandler.doHandle(): Prepared Command = " + sb.toString() );

	 		// No input is bound; the object name is written into the block text itself.
	 		OracleCallableStatement ocs =
			    (OracleCallableStatement)(frontEnd.jdbcConnection.prepareCall( sb.toString() ) );
			   
	        // The function result comes back in parameter 1 as a CLOB.
	        ocs.registerOutParameter(1, java.sql.Types.CLOB);
	        ocs.execute();
	
			CLOB clob = ocs.getCLOB(1);
	
			if ( clob == null )
			{
				WksDebug.println( this, "EditComamndHandler.doHandle() - clob is NULL" );
			}
			
			Reader instream = clob.getCharacterStream();
	
			if ( instream == null )
			{
				WksDebug.println( this, "EditComamndHandler.doHandle() - Input Stream is NULL" );
			}
	
			char[] buffer1 = new char[1024];
			int length = 0;
			
			StringBuffer outStr = new StringBuffer( "" );
			

			// The CLOB text is read in chunks of up to 1024 characters into one string.
			while ( (length = instream.read( buffer1 ) ) != -1 )
			{
				outStr.append( buffer1,0,length );
			}
			
			
			instream.close();

			WksDebug.println( "EditComamndHandler.doHandle() - trying to bring up the editor" );

			ocs.close();
			
			// A result of NA, after trimming, counts as no source, so the editor opens empty.
			if ( outStr.toString().trim().equals( "NA" ) )
				outStr.setLength( 0 );

	        		// The old format always opens as a program, type 0, named by argument 1.
	        		if(oldFormat)
	        			frontEnd.editManager.createEditWindow( OEMHelper.getDataDrivenTreeFrame( null ), outStr.toString(),
	        	                			command.getArg(1), 0, frontEnd.iconImage );
                       	else 
					frontEnd.editManager.createEditWindow( OEMHelper.getDataDrivenTreeFrame( null ), outStr.toString(),
	        	                			command.getArg(2), type, frontEnd.iconImage );
			
		} 	
		catch (Exception e) 
		{
			WksDebug.println( this, "EditComamndHandler.doHandle() - Catching Exception = " + e );
			String msg = e.getLocalizedMessage();
			// cut off the PL/SQL call stack
			int stackIndex = msg.indexOf("ORA-06512:");
			if ( stackIndex != -1 )
				msg = msg.substring(0, stackIndex);
			getFrontEnd().sendToOutputArea(msg);
			// A prompt follows the error text so the output ends the same way as after a normal
			// command.
			getFrontEnd().sendToOutputArea( "-> ");
		}
		return true;
	    }
	
	    public String toString() {
	        return "EDIT command handler";
	    }
	
	}





	/**
	 * SQL File Command Handler
	 */
	static class SQLFileHandler extends BaseCommandHandler {
	
	    private final FrontEnd frontEnd;
	
	
	    public SQLFileHandler(FrontEnd frontEnd) {
	        this.frontEnd = frontEnd;
	    }
	
	    public boolean doHandle(CommandString command) {
		   
	        try 
		{
				WksDebug.println( this, "SQL File Command Handler - doHandle()" );
		        String cmd = command.getCommand();
		        
				// An empty command is claimed here and nothing runs.
				if (cmd.length() == 0)
				    return true;
	            
				// A whitespace-only command passes the length test but makes charAt throw after
				// trim, which lands in the catch below with the usage message.
				if ( cmd.trim().charAt(0) != '@')
				    return false;

				// SPLFileHandler tests the opposite value of the same flag, so exactly one of the
				// two accepts a given '@' command.
				if ( frontEnd.sql )
				{
					// Remove the '@' Symbol from the currently
					// executed command
					String fileName = command.toString().substring( 1, command.toString().length() );

					// The name is the command's string form minus its first character; a relative
					// name is resolved against the working directory.
					File file = new File( fileName );
				    if ( file.exists() )
					{
				        runFromFile( fileName );
					    return true;
				    }
			    		else
			    		{
		                        getFrontEnd().sendToOutputArea( "\nFile "+fileName+" does not exist.\n" );
				    		return true;
			    		}
				}
				else
					return false;
	    	
	    	}
	
		catch (Exception e) {           		
				WksDebug.println( this, "SQLFileHandler.doHandle() - Catching Exception = " + e );
				getFrontEnd().sendToOutputArea( "\nWrong format for invoking File Command\n" );
				getFrontEnd().sendToOutputArea( "Use @fileName" );
				return true;
			}
		}
	    
	/**
	 * Runs one PL/SQL call: semicolons become newlines, the text is prepared as an Oracle callable
	 * statement and executed, and any result set is only printed to standard output. It also sets
	 * the worksheet's replacedSemiColons flag. The statement is closed in finally and exceptions
	 * are rethrown to the caller.
	 */
	private void executePLSQL( String commandToExecute, Connection jdbc )throws Exception
	    {
	        OracleCallableStatement cs
	                   = null;

		// For example, call p(1); becomes call p(1) followed by a newline.
		String CommandStr = commandToExecute.replace( ';','\n' );

		frontEnd.replacedSemiColons = true;				
			
		WksDebug.println( this, "Into executePLSQL = " + CommandStr );			
		
		try {
	                cs = (OracleCallableStatement)jdbc.prepareCall( CommandStr );
	            
		    cs.execute();

		    ResultSet rs = ( (OracleStatement) cs).getResultSet();

		    if ( rs != null )
		    {
			System.out.println("Result Set = " + rs.toString() );

		    }
	        }
	        
			catch (SQLException exp) {
				throw exp;
			} catch (Exception exp) {
				throw exp;
			} finally {
				try {
				    if (cs != null) {
				        ( (OracleStatement) cs).close();
				    }
				} catch (Exception e) {
					System.out.println("Exception while closing Statement Object in executePLSQLCommand = " + e );
				}
			}
	    }
	    
	
	    	/**
	    	 * Only statements whose first word is SELECT, COMMIT, ROLLBACK, UPDATE, CREATE, DROP,
	    	 * DELETE, INSERT, GRANT, REVOKE, ALTER, TRUNCATE or MERGE are executed. Any other
	    	 * first word is silently skipped. SELECT results are not read.
	    	 */
	    	private void executeSQLCommand( String commandToExecute, Connection jdbc )throws Exception
		    {
		        // A statement is created for every command, even when the first word matches
		        // nothing below, and closed in finally.
		        Statement stmt = null;
		        
	    	try {
	    		stmt = jdbc.createStatement();
	    		String commandStartsWith = "";
	    		// The first word is everything before the first space; a command with no space,
	    		// such as commit, is its own first word.
	    		int indexOfSpace = commandToExecute.indexOf( " " );

	    		if ( indexOfSpace == -1 )
	    			commandStartsWith = commandToExecute;
	    		else
		    		commandStartsWith = commandToExecute.substring( 0, indexOfSpace  );

				
			// The keyword tests use the original text, while the statement sent to the database
			// has semicolons turned into newlines.
			String CommandStr = commandToExecute.replace( ';','\n' );

			frontEnd.replacedSemiColons = true;
				
			
			WksDebug.println( this, "Into executeSQLCommand = " + CommandStr );

			WksDebug.println( this, "CommandStartsWith = " + commandStartsWith );

			// These are separate ifs; COMMIT and ROLLBACK use the connection's methods rather than
			// sending the text.
			if( commandStartsWith.equalsIgnoreCase( "SELECT" ) )
			{
				WksDebug.println( this, "SELECT" );
				stmt.execute( CommandStr );
			}


			if ( commandStartsWith.equalsIgnoreCase( "COMMIT" ) )
			{
				WksDebug.println( this, "COMMIT" );
				jdbc.commit();
			}


			if ( commandStartsWith.equalsIgnoreCase( "ROLLBACK" ) )
			{
				WksDebug.println( this, "ROLLBACK" );
				jdbc.rollback();
			}


				if ( ( commandStartsWith.equalsIgnoreCase("UPDATE")
					|| commandStartsWith.equalsIgnoreCase("CREATE")
					|| commandStartsWith.equalsIgnoreCase("DROP")
					|| commandStartsWith.equalsIgnoreCase("DELETE")
				|| commandStartsWith.equalsIgnoreCase("INSERT")
					|| commandStartsWith.equalsIgnoreCase("GRANT")
					|| commandStartsWith.equalsIgnoreCase("REVOKE")
					|| commandStartsWith.equalsIgnoreCase("ALTER")
					|| commandStartsWith.equalsIgnoreCase("TRUNCATE")
					|| commandStartsWith.equalsIgnoreCase("MERGE") )  )
				{
					WksDebug.println( this, "DDL Commands" );
					stmt.executeUpdate( CommandStr );
				}
	    	} catch (SQLException exp) {
				throw exp;
			} catch (Exception exp) {
				throw exp;
			} finally {
				try {
				    if (stmt != null) {
				        stmt.close();
				    }
				} catch (Exception e) {
					System.out.println("Exception while closing Statement Object in executeSQLCOmmand = " + e );
				}
			}

		    }
	    
	    /**
	     * Reads a SQL script line by line and groups lines into statements. A statement runs when
	     * the next one starts: an "execute ..." line, a line starting with
	     * create/drop/insert/grant/revoke/delete/update/alter/truncate/merge, a bare
	     * commit/rollback line, or end of file. Blank lines and any line containing '/' are
	     * skipped. commandISSql is 1 while the pending statement is an execute (PL/SQL) call and 0
	     * for plain SQL.
	     */
	    private void runFromFile(String fileName) 
	    {
	    	// Each statement is held in commandToExecute until a later line shows that a new one
	    	// starts; it is then echoed, run and reported, and the buffer is emptied.
	    	BufferedReader bufReadTempFile= null;
	    	StringBuffer commandToExecute = new StringBuffer ( "" );
	    	int commandIndex;
	    	String prevCommand = "";
			// Trace for the lines insert into t, values (1), commit: insert starts a plain SQL
			// statement, values has no keyword and is appended after a space, and commit runs
			// insert into t values (1) and then becomes the buffer itself, so it runs at end of
			// file.
			int commandISSql = 0;
	 
	    	try {
	          bufReadTempFile= new BufferedReader(new FileReader( fileName ));
	    
	            String strReadLine, strRead;
		    String command;

	          while ( ( strReadLine = bufReadTempFile.readLine() ) != null) {
		   
	        	  try {

	        		  // Lines are trimmed first, so indentation does not affect the keyword tests.
	        		  strRead = strReadLine.trim();

	        		// lines holding a '/' are skipped
	        		if ( ( strRead.indexOf('/') == -1 ) && ( strRead.length() != 0 ) )
				    {
					    // Only lines with a space are checked for a keyword; a one-word line is
					    // either commit, rollback or a continuation.
					    commandIndex = strRead.indexOf( ' ' );
					    if ( commandIndex != -1 )
					    {
						    String commandRead = strRead.substring( 0, commandIndex );
						    command = commandRead.trim();
	
						    // Execute the collected statement only when a new statement begins
						    if( command.equalsIgnoreCase( "execute" ) )
							{
							if (commandToExecute.length() != 0)
			                {
			    				if ( commandISSql == 0 )
			    				{
			    					getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
				    				executeSQLCommand( commandToExecute.toString(), frontEnd.jdbcConnection );
				    				getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");
					    			commandToExecute.setLength( 0 );
				    			}
				    	  
							    if ( commandISSql == 1 )
				    			{
					    	  		getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
						    		// The first commandIndex characters are replaced with call and
						    		// a space. commandIndex comes from the current execute line,
						    		// whose keyword has the same length as the pending one, so a
						    		// pending execute p(1) becomes call, two spaces, p(1).
						    		commandToExecute.replace( 0, commandIndex, "call " );
						    		executePLSQL( commandToExecute.toString(), frontEnd.jdbcConnection );
	
						    		if ( frontEnd.dbms_output_show )
						    		{
						    			String result = frontEnd.dbms_output.show();
						    			getFrontEnd().sendToOutputArea(result+"\n");
						    		}
						    		getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");
	
					    	  		commandToExecute.setLength( 0 );
				    			}
	
			                }
	
			                
							commandISSql = 1; 
			                // Later lines of the statement are appended after a single space.
			                // For example, "insert into t" + "values (1)" gives "insert into t
			                // values (1)".
			                commandToExecute.append( strRead );
							}
	
						else if ( command.equalsIgnoreCase( "create" )|| 
			        		  command.equalsIgnoreCase( "drop" ) ||
			        		  command.equalsIgnoreCase( "insert" ) ||
			        		  command.equalsIgnoreCase( "grant" ) ||
			        		  command.equalsIgnoreCase( "revoke" ) ||
			        		  command.equalsIgnoreCase( "delete" ) ||
			        		  command.equalsIgnoreCase( "update" ) ||
			        		  command.equalsIgnoreCase( "alter" ) ||
			        		  command.equalsIgnoreCase( "truncate" ) ||
			        		  command.equalsIgnoreCase( "merge" ))
						
			 {
				// When a new statement begins, the previous one is run
			      if ( commandToExecute.length() != 0)
			      {
			    		if ( commandISSql == 0 )
			    		{
			    			getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");

			    			executeSQLCommand( commandToExecute.toString(), frontEnd.jdbcConnection );

			    			getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");

					    	commandToExecute.setLength( 0 );
				    	}
			    	  
					    if ( commandISSql == 1 )
				    		{
					    		getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
						    	// Here the keyword length comes from the first space in the
						    	// buffer, which gives the same call rewrite for a pending execute
						    	// statement.
						    	commandToExecute.replace( 0, commandToExecute.toString().indexOf( ' ' ), "call " );
						    	executePLSQL( commandToExecute.toString(), frontEnd.jdbcConnection );
					    		getFrontEnd().sendToOutputArea(prevCommand+" executed successfully");
					    	commandToExecute.setLength( 0 );
				    		}
			    	}
				       // As in the execute branch, a PL/SQL statement run here has its
				       // "execute" keyword replaced with "call ".
				       commandISSql = 0;
			       commandToExecute.append( strRead );
			 }
	
			 else
			 {
			    	commandToExecute.append( commandToExecute.length() != 0 ? " " : "" ).append( strRead );
			 }
	    		
			     // prevCommand holds the first word of the latest line that had a space, and it is
			     // used in the success messages.
			     prevCommand = command;
				
			}
			else if ( ( strRead.equalsIgnoreCase("commit") ) || 
						 ( strRead.equalsIgnoreCase("rollback") ) )
			{
					     // A bare commit or rollback runs the pending statement and then becomes
					     // the pending statement itself, so it runs when the next statement starts
					     // or at end of file.
					     if ( commandToExecute.length() != 0)
					        {
					    			if ( commandISSql == 0 )
					    			{
					    				getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
						    			executeSQLCommand( commandToExecute.toString(), frontEnd.jdbcConnection );
						    			getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");
						    			commandToExecute.setLength( 0 );
					    			}
					    	  
							    if ( commandISSql == 1 )
						    		{
						    			getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
							    		commandToExecute.replace( 0, commandToExecute.toString().indexOf( ' ' ), "call " );
							    		executePLSQL( commandToExecute.toString(), frontEnd.jdbcConnection );
						    			getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");
						    			commandToExecute.setLength( 0 );
					    		}
					        	    commandISSql = 0;
					                commandToExecute.append( strRead );
					        }
				
					     prevCommand = strRead;
			}
			else
			{
					     // Any other one-word line continues the pending statement after a space.
					     commandToExecute.append( commandToExecute.length() != 0 ? " " : "" ).append( strRead );
			}
				    }
	        	  }
				catch (SQLException exp) {
					// A failure ends work on the current line only; reading continues with the
					// next line.
					System.out.println("Exception while Running the SQL Script. SQLException = " + exp );
			        getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
				}
				catch (Exception exp) {
					System.out.println("Exception while Running the SQL Script. Exception = " + exp );
					getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
				}

	        	  }
		
				// At end of file the pending statement runs the same way; for a pending execute p,
				// the first space at index 7 gives call, two spaces, p.
				if (commandToExecute.length() != 0)
				{
					// Run what is left after the last line
					commandIndex = commandToExecute.toString().indexOf( ' ' );
		    		String commandRead;
		    		if ( commandIndex != -1 )
			    		commandRead = commandToExecute.toString().substring( 0, commandIndex );
		    		else
			    		commandRead = commandToExecute.toString();
	
		    		command = commandRead.trim( );
	
					if ( commandISSql == 0 )
		    		{
		    			getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
		    			executeSQLCommand( commandToExecute.toString(), frontEnd.jdbcConnection );
		    			getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");
		    			commandToExecute.setLength( 0 );
		    		}
		    	  
					if ( commandISSql == 1 )
		    		{
		    			getFrontEnd().sendToOutputArea(commandToExecute.toString()+"\n");
		    			
						commandToExecute.replace( 0, commandIndex, "call " );
						executePLSQL( commandToExecute.toString(), frontEnd.jdbcConnection );
		    			getFrontEnd().sendToOutputArea(prevCommand+" executed successfully\n");

		    			commandToExecute.setLength( 0 );
		    		}
	
				}
		    }
	    	catch (SQLException exp) {
				System.out.println("Exception while Running the SQL Script. SQLException = " + exp );
		        getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
			}
			catch (Exception exp) {
			System.out.println("Exception while Running the SQL Script. Exception = " + exp );
				getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
			} finally {
				try {
				if(bufReadTempFile != null)
					bufReadTempFile.close();
			} catch (Exception e) {
				System.out.println("Exception while closing streams = " + e );
			}
		}
	    }
	
	    public String toString() {
	        return "SQL File handler";
	    }
	
	}

	/**
	 * SPL Command File Handler
	 */
	static class SPLFileHandler extends BaseCommandHandler {
	
	    private final FrontEnd frontEnd;
	
	    public SPLFileHandler(FrontEnd frontEnd) {
	        this.frontEnd = frontEnd;
	    }
	
	    public boolean doHandle(CommandString command) {
		   
	        try 
		{
				WksDebug.println( this, "SPL File Command Handler - doHandle() : CommandString = " + command.toString() );

				String cmd = command.getCommand();
				if (cmd.length() == 0)
				    return true;
			
				if ( cmd.trim().charAt(0) != '@')
				    return false;

				if ( frontEnd.sql == false )
				{
					// Remove the '@' Symbol from the currently
					// executed command
					String fileName = command.toString().substring( 1, command.toString().length() );

					System.out.println( "SPL FileName = " + fileName );

					File file = new File( fileName );
				    if ( file.exists() )
					{
				        runFromFile( fileName );
					    return true;
				    }
			    		else
			    		{
						getFrontEnd().sendToOutputArea( "\nFile "+fileName+" does not exist.\n" );
						return true;
			    		}
				}
				else
					return false;
	    	
	    	}
	
		catch (Exception e) {           		
				WksDebug.println( this, "SPLFileHandler.doHandle() - Catching Exception = " + e );
			getFrontEnd().sendToOutputArea( "\nWrong format for invoking File Command\n" );		
			getFrontEnd().sendToOutputArea( "Use @fileName" );
			return true;
			}
		}

		/**
		 * Sends one command to dbms_aw.interp as a bound parameter and streams the CLOB result to
		 * the result area in chunks of up to 1024 characters, ending with a newline. Exceptions go
		 * to the caller.
		 */
		private void processSPLCommand( String str ) throws Exception
		{
			try {
				OracleCallableStatement ocs =
				    (OracleCallableStatement)(frontEnd.jdbcConnection.prepareCall( "begin ? := dbms_aw.interp(?); end;" ));

				ocs.registerOutParameter(1, java.sql.Types.CLOB);
			
				ocs.setString(2, str );
			
				ocs.execute();
		
				CLOB clob = ocs.getCLOB(1);
		
				if ( clob == null )
				{
					WksDebug.println( this, "doHandle() : clob is NULL" );
				}
				
				Reader instream = clob.getCharacterStream();
		
				if ( instream == null )
				{
					WksDebug.println( this, "doHandle() : Input Stream is NULL" );
				}
		
				char[] buffer = new char[1024];

				int len = instream.read( buffer );

				while ( len != -1 )
				{
					getFrontEnd().sendToOutput( buffer, len );

					len = instream.read( buffer );
				}

				getFrontEnd().sendToOutputArea( "\n" );

				ocs.close();
				instream.close();
			} catch (Exception e) {
				throw e;
			}
		}

	    /**
	     * Reads a command file line by line. Blank lines and lines starting with a double quote
	     * are skipped. A line ending in '-' or '=' has that marker replaced by a space and is
	     * held, and the next line without a marker is appended so the joined text is echoed and
	     * run. Any other line is echoed and run alone.
	     */
	    private void runFromFile(String fileName) 
	    {

	    	BufferedReader bufReadTempFile= null;
	    	StringBuffer commandToExecute = new StringBuffer ( "" );
	    	// True while a continued command is being collected.
	    	boolean readingContinuingLine = false;

	    	try {
	          bufReadTempFile= new BufferedReader(new FileReader( fileName ));

	    
	            String strReadLine, strRead;

	          while ( ( strReadLine = bufReadTempFile.readLine() ) != null) {
	        	  /**
	        	   * Lines ending in '-' or '=' are continued on the next line
	        	   */
	        	  try {
		        	    strRead = strReadLine.trim();



					if ( strRead.length() != 0 ) 
					{
							if ( strRead.startsWith("\"") ) 
							{
								/*
								 *	Lines starting with " are comments, do nothing
								 */
							}

							else if ( strRead.endsWith("-\n") || strRead.endsWith("=\n") 
								|| strRead.endsWith("-") || strRead.endsWith("=")  )
							{
								// Continuation Line detected
	
								WksDebug.println( this, "Else - Line Read = " + strReadLine );
	
								// For example, show - followed by x runs as show, two spaces, x.
								readingContinuingLine = true;
								StringBuffer s = new StringBuffer( strRead );
	
								int indexOf = strRead.indexOf( "-\n" );
	
								if ( indexOf != -1 )
								{
									s.replace( indexOf, indexOf + 1, " " );
								}
	
								 indexOf = strRead.indexOf( "=\n" );
	
								if ( indexOf != -1 )
								{
									s.replace( indexOf, indexOf + 1, " " );
								}



								// Replaces only a trailing '-' marker with a space. For example,
								// "a-b -" becomes "a-b  ". The '=' step below likewise changes
								// only a trailing '='.
								indexOf = strRead.endsWith( "-" ) ? strRead.length() - 1 : -1;
		
								if ( indexOf != -1 )
								{
									s.replace( indexOf, indexOf + 1, " " );
								}
	
								 indexOf = strRead.endsWith( "=" ) ? strRead.length() - 1 : -1;
	
								if ( indexOf != -1 )
								{
									s.replace( indexOf, indexOf + 1, " " );
								}



								commandToExecute.append( s.toString() );
							}

							else
							{
								// A line that ends a continuation is appended directly, without a
								// separator.
								if ( readingContinuingLine == true )
								{

									readingContinuingLine = false;
									commandToExecute.append( strRead );


							// Display the Command refered from the file
							getFrontEnd().sendToOutputArea( commandToExecute + "\n" );


									WksDebug.println( this, "********  Trying to execute - " + commandToExecute );
									processSPLCommand( commandToExecute.toString() );
									WksDebug.println( this, "********  Done Executing." );
									commandToExecute.setLength( 0 );
								}
								else
								{
									readingContinuingLine = false;

								// Display the Command refered from the file
								getFrontEnd().sendToOutputArea( strRead + "\n" );

								processSPLCommand( strRead );
	
								WksDebug.println( this, "Done Executing - " + strRead );
	
								}
							}
						} 
	        	  }
				catch (Exception exp) {
						// A failing line drops any partly collected command, so the next line
						// starts fresh.
						readingContinuingLine = false;
						commandToExecute.setLength( 0 );

					exp.printStackTrace();

					getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
				}

	        	  }
		
		    }
	    	catch (Exception exp) {
					exp.printStackTrace();
			System.out.println("Exception while Running the SQL Script. Exception = " + exp );
				getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
			} finally {
				try {
				if(bufReadTempFile != null)
					bufReadTempFile.close();
			} catch (Exception e) {
				System.out.println("Exception while closing streams = " + e );
			}
		}
	    }
	
	    public String toString() {
	        return "SPL File handler";
	    }
	
	}

	/**
	 * SPL Command Handler
	 */
	static class SPLCommandHandler extends BaseCommandHandler {
	
	    /**
	     * Default handler for typed commands. In interp mode it sends the text to dbms_aw.interp
	     * and prints the CLOB result, or opens a separate report window when the result looks too
	     * large for free memory. In SQL mode it handles describe, select, commit, rollback,
	     * execute and other statements. It locks input while running and unlocks it at the end.
	     */
	    private final FrontEnd frontEnd;
	
	    public SPLCommandHandler(FrontEnd frontEnd) {
	        this.frontEnd = frontEnd;
	    }

		/**
		 * Streams a CLOB to the result area in pieces of at most 100 characters.
		 */
		public void dumpClob( Connection conn, CLOB clob ) throws Exception
		{
			Reader instream = clob.getCharacterStream();

			CallableStatement funcLength = frontEnd.jdbcConnection.prepareCall( "begin ? := dbms_lob.getlength(clob); end;" );
			
			funcLength.registerOutParameter(1, java.sql.Types.CHAR); 

			WksDebug.println( this, "dumpClob (Connection conn, CLOB clob) : SPLCommandHandler:dumpClob() : Here1" );
			int lobLength = 100;
			WksDebug.println( this, "dumpClob (Connection conn, CLOB clob) : SPLCommandHandler:dumpClob() : Get the Lob Length = " + lobLength );

			funcLength.close();		


			char[] buffer = new char[lobLength];
			
			int length = 0;
			
			String outStr;

			while ( (length = instream.read( buffer, 0, 100 )) != -1 )
			{
				WksDebug.print( this, "dumpClob (Connection conn, CLOB clob) : Read " + length + " chars: " );
				outStr = new String( buffer, 0, length );

				getFrontEnd().sendToOutputArea( new String( outStr ) );
			}

			instream.close();

		}


		/**
		 * Dumps the CLOB column of every row the query returns; a failure on one row is logged and
		 * the next row is tried.
		 */
		public void dumpTestTable( Connection conn) throws SQLException
		{
			Statement stmt;

			stmt = conn.createStatement();

			ResultSet rset =
			    stmt.executeQuery("select mylob from xstmp where n=1");

			while (rset.next())
			{
			     CLOB clob = ((OracleResultSet) rset).getCLOB(1);

			    WksDebug.println( this, "dumpTestTable (Connection conn) : Dumping CLOB" );

				try {
					dumpClob( frontEnd.jdbcConnection, clob );
				} catch ( Exception e ) {
					WksDebug.println( this, "dumpTestTable (Connection conn) : Exception in dumping Clob" );
					WksDebug.println( this, "dumpTestTable (Connection conn) : Exception = " + e );
				}
			}

			rset.close();
			stmt.close();

		}

	    public boolean doHandle(CommandString command) {
		   
	        try {
				
				WksDebug.println( this, "SPLCommandHandler:doHandle()" );

				// block input while the command runs
				Cursor cur = new Cursor (Cursor.WAIT_CURSOR);
				this.getFrontEnd().setCursor( cur );
		

			    // Editing, Run and the log button are locked here and unlocked at the end of the
			    // normal path.
			    frontEnd.txtQuery.setEditable(false);			
				
		    	frontEnd.setStatusMsg( Global.getMessage( "00009" ) );

			    frontEnd.setRunControls(false);
			    // The command text is echoed before it runs.
			    getFrontEnd().sendToOutputArea(command.toString());

			    try {

				if( !(frontEnd.sql) ) {
					
					OracleCallableStatement ocs =
				    (OracleCallableStatement)(frontEnd.jdbcConnection.prepareCall( "begin ? := dbms_aw.interp(?); end;" ));
					

					ocs.registerOutParameter(1, java.sql.Types.CLOB);
				
					// The command is bound as a parameter, not written into the block text.
					ocs.setString(2, command.toString());
	        
					WksDebug.println( this, "doHandle() : Before Execute - Command = " + command.toString() );


						// When interp fails, the workspace log from dbms_aw.getlog is printed
						// first and the exception is then rethrown to the SQLException catch
						// below.
						try {
							ocs.execute();					
						} catch(SQLException se) {
							// show the AW log before passing the failure on
							OracleCallableStatement ocs2 =
							(OracleCallableStatement)(frontEnd.jdbcConnection.prepareCall( "begin ? := dbms_aw.getlog(); end;" ));
							
				        		ocs2.registerOutParameter(1, java.sql.Types.CLOB);
			        		ocs2.execute();
	
							char[] buffer2 = new char[1024];

							int len2;

							CLOB clob2 = ocs2.getCLOB(1);

							if ( clob2 == null )
							{
								WksDebug.println( this, "doHandle() : clob is NULL" );
							} 


							if ( clob2 != null )
							{
								Reader instream2 = clob2.getCharacterStream();
								len2 = instream2.read( buffer2 );

								WksDebug.println( this, "doHandle() : Length Read = " + len2 );
	
								getFrontEnd().sendToOutputArea( "\n" );
	
								while ( len2 != -1 )
								{
									getFrontEnd().sendToOutput( buffer2, len2 );
									WksDebug.println( buffer2.toString() );
									len2 = instream2.read( buffer2 );
								}

								getFrontEnd().sendToOutputArea( "\n" );
								instream2.close();
							}

							((OracleStatement) ocs2).close();										
							throw se;
			        	}

							
							WksDebug.println( this, "doHandle() : Done Executing - Getting results" );					
							
							
							CLOB clob = ocs.getCLOB(1);
							
							if ( clob == null )
							{
								WksDebug.println( this, "doHandle() : clob is NULL" );
							}
							
							Reader instream = clob.getCharacterStream();
							
							if ( instream == null )
							{
								WksDebug.println( this, "doHandle() : Input Stream is NULL" );
							}
							
							
							char[] buffer = new char[1024];
							
							int len;
							
							Runtime rt = Runtime.getRuntime();
							
							WksDebug.println( this, "doHandle() : CLOB Length = " + clob.length() );					
							
							
							// Both sides are in units of 1024: CLOB characters against free heap
							// bytes. For example, 5,120,000 characters need 5000; with 3000 free,
							// the result area is cleared first and free memory is measured again.
							long MemoryRequired = clob.length()/1024;
							
							WksDebug.println( "Memory Required : " + clob.length()/1024 + "K" );									
							
							
							long MemoryAvailable = rt.freeMemory()/1024;
							
							WksDebug.println( "Memory available: " + rt.freeMemory()/1024 + "K" );									
							WksDebug.println( "Total memory: " + rt.totalMemory()/1024 + "K" );									
							
							
							if ( MemoryRequired > MemoryAvailable )
								frontEnd.clearResult();
							
							MemoryAvailable = rt.freeMemory()/1024;
							
							// The test is strict, so equal values also go to the separate report
							// window.
							if( MemoryRequired < MemoryAvailable )
							{
								len = instream.read( buffer );
								WksDebug.println( this, "doHandle() : Length Read = " + len );					
								
								getFrontEnd().sendToOutputArea("\n" );
								
								while ( len != -1 )
								{
									getFrontEnd().sendToOutput( buffer, len );
									WksDebug.println( buffer.toString() );					
									len = instream.read( buffer );
								}
								
								getFrontEnd().sendToOutputArea("\n" );
							}
							
							else
							{
								
								// Open another window and close the previous one
								WksDebug.println( this, "doHandle() : Cannot Show Result in Result Window. Opening New Window." );					
								
								
								// Any earlier report window is cleaned up before the new one
								// replaces it.
								if ( frontEnd.lr != null )
									frontEnd.lr.cleanUp();
								
								// The report gets the CLOB and runs on its own thread.
								frontEnd.lr = new LargeReport( clob, command.toString(), frontEnd.iconImage );
								
								// create thread to run Large Report Window
								
								Thread th = new Thread( frontEnd.lr );
								
								th.start();
								
							}
							
							WksDebug.println( this, "doHandle() : Done Executing" );					
								

							((OracleStatement) ocs).close();										
									
							instream.close();

				}

				else      
				{
					WksDebug.println( this, "doHandle() : Doing SQL Commands" );					

					String comm = command.toString();

			    		// For example, select * from t; becomes select * from t followed by a
			    		// newline, and replacedSemiColons is set for runCommands.
			    		String CommandStr = comm.replace( ';','\n' );

					frontEnd.replacedSemiColons = true;				

					String query = CommandStr.toString();
		    Statement ocs = null;
		    
			try 
			{
				ocs = frontEnd.jdbcConnection.createStatement();
				boolean result;
				
				// Tokens are split on spaces only; desc emp gives the keyword desc and the name
				// emp, while a one-word query is used whole with an empty name.
				StringTokenizer st = new StringTokenizer( query, " " );

				String tok = "";
				String obj_name = "";

				if ( st.countTokens() > 1 )
				{
					tok = st.nextToken();
					obj_name = st.nextToken(); //this is the name of object...
				}
				else
				{
					tok = query;
				}
				
				// Describe looks up the object's type by its uppercased name. When no row exists,
				// reading column 1 throws, and the catch restores the cursor, status, controls and
				// editor before returning false.
				if ( tok.equalsIgnoreCase( "desc" ) ||
					 tok.equalsIgnoreCase( "describe" ) )
				{
					WksDebug.println( this, "doHandle() : Doing Describe Command" );					

					ResultSet rs = null;
					StringBuffer queryStr = new StringBuffer("select OBJECT_TYPE from sys.all_objects where OBJECT_NAME=\'");
					queryStr.append(obj_name.trim().toUpperCase());
					queryStr.append("'");

					result = ocs.execute(queryStr.toString());
					if(result) {
						rs = ocs.getResultSet();
						rs.next();

						try
						{
							ResultSetMetaData metadata = rs.getMetaData();
							metadata.getColumnCount();
							String col1 = rs.getString(1);
							getFrontEnd().sendToOutputArea( "\nObject "+obj_name+" is a "+col1+".\n" );
						}
						catch ( SQLException noObject )
						{
							getFrontEnd().sendToOutputArea( "\nCould not find Object in the Dictionary" );
							getFrontEnd().sendToOutputArea( "\n" );
							getFrontEnd().sendToOutputArea( "->" );

							// Set Cursor Back to Default Cursor
							this.getFrontEnd().setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
							
				    			frontEnd.setStatusMsg( Global.getMessage( "000073" ) );
							frontEnd.setRunControls( true );
							frontEnd.txtQuery.setEditable( true );
							frontEnd.updateOutputArea( true );
							return false;
						}
					}
							
					// Only the first row's type is used.
					String type = rs.getString(1);
							
	
					//It is a view
					if ( type.equalsIgnoreCase("VIEW") ) 
					{
						queryStr = new StringBuffer("select Text from ALL_Views where VIEW_NAME=\'");
						queryStr.append(obj_name.toUpperCase());


						queryStr.append("'");
						result = ocs.execute(queryStr.toString());
						if(result) 
						{
							rs = ocs.getResultSet();
							rs.next();
						}
			
						getFrontEnd().sendToOutputArea( "\nView Query is :\n ");
						getFrontEnd().sendToOutputArea( rs.getString(1) );
						getFrontEnd().sendToOutputArea( "\n" );
					}
	
					//it is a synonym
					if ( type.equalsIgnoreCase("SYNONYM") ) 
					{
						// For a synonym, the owner and target table are printed, and the column
						// listing below then runs for the synonym's own name.
						queryStr = new StringBuffer("select TABLE_OWNER, TABLE_NAME from ALL_SYNONYMS where SYNONYM_NAME=\'");
						queryStr.append(obj_name.toUpperCase());
						queryStr.append("'");
										result = ocs.execute(queryStr.toString());
										if(result) 
										{
												rs = ocs.getResultSet();
												rs.next();
										}
					
						getFrontEnd().sendToOutputArea( "\nOwner is  : "+rs.getString(1)+"\n ");
						getFrontEnd().sendToOutputArea( "\nTable Name is  : "+rs.getString(2)+"\n ");
	
					}
	
	
					// The column listing opens in a separate table window, not in the result area.
					if ( type.equalsIgnoreCase("TABLE") || type.equalsIgnoreCase("SYNONYM") )
					{
						queryStr = new StringBuffer("select Column_Name, Nullable, data_type, data_length, data_precision from ALL_TAB_COLS where Table_Name=\'");
						queryStr.append(obj_name.toUpperCase());
						queryStr.append("'");
										result = ocs.execute(queryStr.toString());
										rs = ocs.getResultSet();
							
						ResultSetMetaData rsmd = rs.getMetaData();
       					SimpleTable frame = new SimpleTable( rs, rsmd, query );
       					frame.pack();
						frame.setVisible(true); 
					}
				}
				else
				{
					getFrontEnd().sendToOutputArea( "\n" );
	
					// SELECT needs a following space after trimming; its rows are shown in a
					// separate table window.
					boolean isSelectCommand = query.trim().toUpperCase().startsWith("SELECT ");
					
					if( isSelectCommand )
					{
						WksDebug.println( this, "doHandle() : Doing SELECT Command" );					

						result = ocs.execute( query );
						
						if( result ) 
						{
							ResultSet rs = ocs.getResultSet();
							ResultSetMetaData rsmd = rs.getMetaData();
							rsmd.getColumnCount();

						SimpleTable frame = new SimpleTable(rs, rsmd, query);
						frame.pack();
						frame.setVisible(true); 
						}
					}
					else
					{
						WksDebug.println( this, "doHandle() : Doing Other Commands" );					

						// Only the exact words COMMIT and ROLLBACK, in any case, use the
						// connection's methods; longer forms such as commit work go to
						// executeUpdate.
						boolean isCommitCommand = query.trim().toUpperCase().equals("COMMIT");

						if ( isCommitCommand )
						{
							frontEnd.jdbcConnection.commit();

							getFrontEnd().sendToOutputArea( "Commit successfully" );

						}
						else
						{
							boolean isRollbackCommand = query.trim().toUpperCase().equals("ROLLBACK");

							if ( isRollbackCommand )
							{
								frontEnd.jdbcConnection.rollback();

								getFrontEnd().sendToOutputArea( "Rollback successfully" );

							}
							else
							{
								// Check if the command is a PL / SQL Command and execute it.

								boolean isPLSQLCommand = query.trim().toUpperCase().startsWith("EXECUTE ");

								if( isPLSQLCommand )
								{
									// The first word is replaced with call and a space; for
									// example, execute p(1) becomes call, two spaces, p(1).
									int commandIndex = query.indexOf( " " );
									StringBuffer s = new StringBuffer( query );
									s.replace( 0, commandIndex, "call " );

									OracleCallableStatement cs = null;

									try {
										executePLSQL( s.toString(), frontEnd.jdbcConnection );

										if ( frontEnd.dbms_output_show )
										{
											String res = frontEnd.dbms_output.show();
											getFrontEnd().sendToOutputArea( res+"\n" );
										}
										getFrontEnd().sendToOutputArea("PLSQL executed successfully\n");
					}        
					catch (SQLException exp) {
						System.out.println("Exception while Running the SQL Script. SQLException = " + exp );
						getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
					}
					catch (Exception exp) {
						System.out.println("Exception while Running the SQL Script. Exception = " + exp );
						getFrontEnd().sendToOutputArea(String.valueOf(exp)+"\n");
					}
					finally {
						try {
							if (cs != null) {
								cs.close();
							}
						} catch (Exception e) {
							System.out.println("Exception while closing Statement Object in executing PLSQL Command = " + e );
						}
									}
								}
								else
								{
									// Any other statement goes to executeUpdate, and its update
									// count is not shown.
									ocs.executeUpdate( query );
								}
							}
						}
					}
				}
			}
			catch (SQLException e) 
			{
			 // SQL errors in SQL mode are printed to the result area, and the statement is closed
			 // in finally.
			 System.err.print("SQLException: ");
			 System.err.println(e.getLocalizedMessage());

			 getFrontEnd().sendToOutputArea( "\n" );
			 getFrontEnd().sendToOutputArea( e.getLocalizedMessage() );
			 getFrontEnd().sendToOutputArea( "\n" );
			}
			finally
			{
					try {
						if ( ocs != null )
						{
							ocs.close();
						}
					} catch (Exception e) {
						System.out.println("Exception while closing - StatementObject in FrontEnd.doHandle() for SPLCommandHandler" );
					}

			}
				}
			    }
			    catch (SQLException e)
			    {
					// Errors from interp mode arrive here after the workspace log was printed.
					WksDebug.println( this, "doHandle() : SQLException Message = " + e.getLocalizedMessage() );
					WksDebug.println( this, "doHandle() : SQLException ErrorCode = " + e.getErrorCode() );

					e.printStackTrace();

					getFrontEnd().sendToOutputArea( "\n" );
					String msg = e.getLocalizedMessage();
					// cut off the PL/SQL call stack
					int stackIndex = msg.indexOf("ORA-06512:");
					if ( stackIndex != -1 )
						msg = msg.substring(0, stackIndex);
					getFrontEnd().sendToOutputArea( msg );
			    }
			    catch (Exception e)
			    {
					WksDebug.println( this, "doHandle() : Exception = " + e );
					WksDebug.println( this, "doHandle() : Exception = " + e.getLocalizedMessage() );
					getFrontEnd().sendToOutputArea( e.getLocalizedMessage() );
					getFrontEnd().sendToOutputArea( "\n" );
			    }

			 WksDebug.println( this, "doHandle() : After the Procedure is Run" );					

			 // The -> prompt marks the end of the command's output.
			 getFrontEnd().sendToOutputArea( "\n" );
			 getFrontEnd().sendToOutputArea( "->" );

			// Set Cursor Back to Default Cursor
			this.getFrontEnd().setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
			
			// The status message depends on the mode: key 000072 for interp, 000073 for SQL.
			if( !(frontEnd.sql) )
			{
				frontEnd.setStatusMsg( Global.getMessage( "000072" ) );
			}
			else
			{
				frontEnd.setStatusMsg( Global.getMessage( "000073" ) );
			}

			frontEnd.setRunControls(true);
			frontEnd.txtQuery.setEditable(true);			
			frontEnd.updateOutputArea(true);
	
			// Returns true on the normal path, claiming the command.
			return true;
			}
	    	catch (Exception e) 
		{
			// Anything escaping the inner handling is printed, and the handler returns false.
			WksDebug.println( this, "doHandle() : Exception = " + e );					

			getFrontEnd().sendToOutputArea( e.getLocalizedMessage() );
			getFrontEnd().sendToOutputArea("\n" );
		 	return false;
		}
	    }

		/**
		 * Same steps as SQLFileHandler.executePLSQL: semicolons become newlines, the flag is set,
		 * the call is executed and the statement is closed.
		 */
		private void executePLSQL( String commandToExecute, Connection jdbc )throws Exception
	    {
	        OracleCallableStatement cs
	                   = null;

			String CommandStr = commandToExecute.replace( ';','\n' );

			frontEnd.replacedSemiColons = true;				
			
			WksDebug.println( this, "Into executePLSQL = " + CommandStr );			
		
			try {
	                cs = (OracleCallableStatement)jdbc.prepareCall( CommandStr );
	            
			    cs.execute();

			    ResultSet rs = ( (OracleStatement) cs).getResultSet();

			    if ( rs != null )
			    {
					System.out.println("Result Set = " + rs.toString() );
			    }
	        }
			catch (SQLException exp) {
				throw exp;
			} catch (Exception exp) {
				throw exp;
			} finally {
				try {
				    if (cs != null) {
				        ( (OracleStatement) cs).close();
				    }
				} catch (Exception e) {
					System.out.println("Exception while closing Statement Object in executePLSQLCommand = " + e );
				}
			}
	    }
	
	    public String toString() {
	        return "SPL command hanlder";
	    }

	}
	

	/**
	 * Shows the command log dialog off the calling thread and then acts on what the user chose
	 * there.
	 */
	private class ShowLogThread implements Runnable {
		private Thread runner;
		public ShowLogThread() {
			runner = new Thread(this);
			runner.start();
		}
		public void run() {
			Log.showLog();
			// The operation is read after showLog returns, so it reflects the user's last choice
			// in the dialog.
			int op = Log.getOperation();
			txtQuery.requestFocus();
			switch ( op ) {
				case 0 :
					// run the selected commands
					String[] commands = Log.getSelectedItems();
					// Operation 0 reruns the selected commands in order. Each is added to the log
					// here and processed with addToLog false, so it is not logged twice and the
					// history pointer does not move.
					for (int i = 0; i < commands.length; i++) {
						Log.addCommand(commands[i]);
						processCommand(commands[i], false);
					}
					break;
				case 1 :
					// load the selected commands into the query area
							txtQuery.setText( "" );
					        String[] selImages = Log.getSelectedItems();
							// Operation 1 loads the selections into the query area one per line;
							// for example, a and b give a, newline, b. Any other operation does
							// nothing.
							for( int i = 0; i < selImages.length; i++ ) {
								if( i > 0 )
									txtQuery.insertTextAtCursor( "\n" );
									txtQuery.insertTextAtCursor( selImages[i] );
									}
							break;
            default:
                    break;
            }
	 }
	}

}
