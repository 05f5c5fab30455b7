package oracle.olap.awm.querydialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.jdbc.OracleDriver;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 *	Class QueryDialog - shows a dialog that allows user to input SQL and DML for
 * 	execution. 
 *	The main input is a JTextField and results are reported back in a SpreadTable
 *  The results are a string representation of the data
 *  The main entry point is show, which allows you to pass in:
 *	1) connection - JDBC connection to database. 
 *	2) parent - the frame that is parent of the dialog
 *  3) title - the title to be given to the dialog.
 *  4) query - the query which should be executed and the results of which should be displayed, or null.
 *
 *	This class also takes care of a number of management commands - connect, describe, execute, exit etc
 */ 

public class QueryDialog extends JEWTDialog {
    private static final String APP_ICON_FILENAME	= "appIcon.gif";

	private Connection m_connection = null;
 /**
  *       QueryDialog
   *        constructor.
  */
  public QueryDialog (	Connection connection,
                    		Frame parent,
                    		String title) {
	this(connection, parent, title, false);
  }
      
 /**
  *       QueryDialog
   *        constructor.
  */
  public QueryDialog (	Connection connection,
                    		Frame parent,
                    		String title,
                    		boolean interactive) {
	super(parent, title, 7);
	m_interactive = interactive;
	m_connection = connection;
    	setResizable(true);
   	setPreferredSize(650, 550);
   	setButtonMask(2);
   	setOKButtonText(ResourceUtils.getString("DIALOG_CLOSE"));
   	// A single empty column name is set before jbInit so the table can be built before any query
   	// runs.
   	m_columnNames = new String[1];
	m_columnNames[0] = "";
 	jbInit();
	// The title is also placed into the query field as its initial text.
	m_queryTextField.setText(title);
  }

  public int getMaxRows() {
    // Upper bound on rows copied into the table from one result set.
    return 1000;
  }

  public int getRowsDisplayed() {
	return m_rowsDisplayed;
  }

 /**
  *       show
    *        Static utility method to show a QueryDialog.
  *
  *        The JDBC connection is opened before this method is
  *        called and is not closed after this method finishes.
  *
  *          param conn Connection used to query database
  *          param frame parent frame
  *          param query query that needs to be run.
  */
  static public void show(	Connection connection,
                			JFrame frame,
                			String query) {
	QueryDialog queryDialog = new QueryDialog(connection, frame, query);
	try {
		if (query != null)
			queryDialog.populateTableDataModel(connection, query);
	} catch (SQLException e) {
		Logger.logError("QueryDialog.show", e);
		MiscUtils.showError(e, frame);
	}
	queryDialog.runDialog();
	queryDialog.dispose();
  }

 /**
  *       show
    *        Static utility method to show a dialog with
  *         results from query.
  *          @param frame parent frame
  *          @param window title
  *          @param query query that needs to be run.
  */
  static public void show(	Connection connection,
                			JFrame frame,
							String title,
                			String query) {

	QueryDialog.show(connection, frame, title, query, false);
  }

 /**
  *       show
    *        Static utility method to show a dialog with
  *         results from query.
  *          @param frame parent frame
  *          @param window title
  *          @param query query that needs to be run.
  */
  static public void show(	Connection connection,
                			JFrame frame,
							String title,
                			String query,
                			boolean interactive) {
	QueryDialog queryDialog = null;
	try {
			queryDialog = new QueryDialog(connection, frame, query, interactive);
			queryDialog.setTitle(title);
			// A null query opens the dialog with an empty table.
			if (query != null)
				queryDialog.populateTableDataModel(connection, query);
			queryDialog.runDialog();
			// Dispose is skipped when populateTableDataModel throws; the error is logged and shown
			// instead.
			queryDialog.dispose();
	} catch (SQLException e){
	Logger.logError("QueryDialog.show", e);
   	MiscUtils.showError(e, frame);
	}
  }
 private void populateTableDataModel(Connection connection, String query) throws SQLException { 
	SQLParam out = null;
   	try {

   		// Set apropriate column widths.
   		m_table.setDefaultColumnWidth(100); 

   		m_startDate = new Date(); 
   		out = SQLWrapper.execute(connection, query);
   		m_endDate = new Date(); 

   		m_columnNames = new String[1];

   		// Reset before executing so that an early return leaves no rows from the previous query in
   		// the model.
   		m_tableDataModel = new ArrayTwoDModel(1, 0);

		ResultSet resultSet = out.getResultSet();

		// A statement with no result set (DDL, DML, call) leaves an empty one-column model and an
		// unchanged result label.
		if (resultSet == null) return;
 
		int columnCount = resultSet.getMetaData().getColumnCount();

   		m_columnNames = new String[columnCount];

   		for( int i=1; i<=columnCount; i++) 
      		m_columnNames[i-1] = resultSet.getMetaData().getColumnName(i);

		int i = 0;
   		m_tableDataModel = new ArrayTwoDModel(columnCount, 0);

   		ArrayOneDModel columnModel = new ArrayOneDModel(m_columnNames);
   		m_table.setModels(m_tableDataModel, columnModel, null);

		// Remove all existing rows.
   		if (m_tableDataModel.getRowCount() > 0) 
   	    		m_tableDataModel.removeRows( 0, m_tableDataModel.getRowCount()-1);

		int maxRows = getMaxRows();
		// At most maxRows rows are displayed.
   		while(resultSet.next() && (i < maxRows)) { 
      			m_tableDataModel.addRows(i, 1);
      			for(int j=0;j<columnCount;j++)
         			m_tableDataModel.setData(j, i, resultSet.getString(j+1));
      			i++;
   		}

		m_rowsDisplayed = i;
   		
   		String displayMessage = 
      		ResourceUtils.getString("TABLE.DIALOG.FETCHED.N.ROWS", getRowsDisplayed());

   		// A further row left in the result set switches the message to the "first N rows" form;
   		// with exactly maxRows+1 rows this call finds none and the plain count is shown.
   		if  ( resultSet.next() )
      		displayMessage = ResourceUtils.getString("TABLE.DIALOG.FETCHED.FIRST.N.ROWS", getRowsDisplayed());

		if (m_interactive) {
			// Whole seconds, truncated; a 1999 ms query shows "1 seconds".
			long secs = (m_endDate.getTime() - m_startDate.getTime())/1000;

			displayMessage = displayMessage + " in " + secs + " seconds";
		}
		m_resultLabel.setText(displayMessage);

  	} catch (SQLException e) {
		// SQLExceptions are passed to the caller so it can report them; other failures are shown
		// and logged here.
		throw e;
  	} catch (Exception e) {
     		MiscUtils.showError(e, this);
     		Logger.logError("QueryDialog.populateTableDataModel", e);
  	} finally {
		// The result set is closed on every path, including the early return and rethrown
		// SQLExceptions.
		if (out != null) out.closeResultSet();
	}     
  }

  private int columnCount(String query) {
  	int cols = 1;
	String trimmedQuery = query.trim().toUpperCase();

	if (trimmedQuery.equals("LISTNAMES")) cols = 2;

	return cols;
  }

  // For the LISTNAMES command the first two lines are titles. We do not want to
  // treat them as rows
  private int skipLines(String query) {
  	int lines = 0;
	String trimmedQuery = query.trim().toUpperCase();

	// Only LISTNAMES followed by more than two further characters skips the two title lines; bare
	// LISTNAMES shows every line.
	if (trimmedQuery.startsWith("LISTNAMES") && 
		(trimmedQuery.length() > new String("LISTNAMES  ").length()))
			lines = 2;

	return lines;
  }

  private void populateGridFromDMLOutput(String query, String output) {
	int lines = skipLines(query);
	int cols =  columnCount(query);

	StringTokenizer lt = new StringTokenizer(output, "\n");

	// Blank lines vanish because StringTokenizer merges consecutive newlines.
	m_tableDataModel = new ArrayTwoDModel(cols, 0);
   	m_table.setDefaultColumnWidth(500); 
	String title = "Output";
	int i = 0;

	while(lt.hasMoreTokens()) {
			String tkn = lt.nextToken();
			// The first skipped line becomes the column title; later skipped lines are dropped.
			if (i < lines) {
				if (i == 0) title = tkn;
				i++;
				continue;
			}
			// Add lines to the internal model.
			if (i == lines) {
				i = 0;
				lines = 0;
			}
      		m_tableDataModel.addRows(i, 1);
      		// Each output line goes into column 0 only, even when columnCount returns 2 for
      		// LISTNAMES.
      		m_tableDataModel.setData(0, i, tkn);
     		i++;
	}
   	ArrayOneDModel columnModel = new ArrayOneDModel(new String[]{title});

	// This basically sets the dialog to use m_tableDataModel as its model.
	// Want to do this so, that calls like insertRows use that model.
   	m_table.setModels(m_tableDataModel, columnModel, null);

	// After the loop i equals the number of data rows, with skipped title lines excluded.
	m_rowsDisplayed = i;
   	String displayMessage = 
      		ResourceUtils.getString("TABLE.DIALOG.FETCHED.N.ROWS", getRowsDisplayed());

	if (m_interactive) {
		long secs = (m_endDate.getTime() - m_startDate.getTime())/1000;

		displayMessage = displayMessage + " in " + secs + " seconds";
	}
	m_resultLabel.setText(displayMessage);

  }


  // Describe command implementation
  private void describe(String query) {
	StringTokenizer comp = new StringTokenizer(query, " ");
	// Skip the describe token
	comp.nextToken();
	// A DESC with no object name throws NoSuchElementException, which executeQuery does not catch.
	String what = comp.nextToken();
	String owner = "";
	
	StringTokenizer namec = new StringTokenizer(what, ".");

	// 2 specifies owner.objectname.
	if (namec.countTokens() > 1) owner = namec.nextToken().toUpperCase();
	// With owner.object the second token is the object; with a bare name it is the only token.
	// Names are uppercased to match the dictionary's stored case.
	String objectName = namec.nextToken().toUpperCase();
	
	String queryStr = "select * from all_tab_columns where table_name = '" + objectName + "'";

	if (owner.length() > 0) queryStr = queryStr + " and owner = '" + owner +"'";

	executeQuery(queryStr); 
  }

  private void connect(String query) throws SQLException {

	String username = "", passwd = "", tnsEntry = "";

	StringTokenizer comp = new StringTokenizer(query, " ");
	// Skip the connect token
	comp.nextToken();
	String connectStr = comp.nextToken();

	StringTokenizer comp2 = new StringTokenizer(connectStr, "@");

	// Expected form is user/password[@connect-string]; a missing password throws
	// NoSuchElementException from the next line.
	String userpwd = comp2.nextToken();
	// tnsentry is optional.
	if (comp2.hasMoreTokens()) tnsEntry = comp2.nextToken();

	StringTokenizer comp3 = new StringTokenizer(userpwd, "/");

	username = comp3.nextToken();
	passwd = comp3.nextToken();

 	DriverManager.registerDriver(new OracleDriver());

	// The thin client does not use the tnsnames.ora and does not require it at all.
	// A host:port:sid entry uses the thin driver, anything else the OCI driver.
	if (tnsEntry.indexOf(":") > 0)
 		m_connection = DriverManager.getConnection("jdbc:oracle:thin:@" + 
				tnsEntry, username, passwd);
	else 
 		m_connection = DriverManager.getConnection("jdbc:oracle:oci8:@" + 
				tnsEntry, username, passwd);

	m_resultLabel.setText("Connected as user " + username + " to " + tnsEntry);
	// Needed for using data from DL commands.
	PLSQLWrapper.enableDbmsOutput(m_connection);

  }
        /*
         * Dispatched when the user presses Return in the query field.
         */
   final void executeQuery() {
	// Surrounding blanks are trimmed so command keywords are matched at the start.
	executeQuery((m_queryTextField.getText()).trim());
   }

   private void executeQuery(String query) { 
	MiscUtils.setBusyCursor(this);
	boolean returnsData = false;
        try { 
		// Check if the user wants to get out of here.
		if (query.toUpperCase().equals("EXIT") ||
			query.toUpperCase().equals("QUIT")) {
				m_connection.close();
				System.exit(0);
		}

		// Process command string for the connect command
		if  (query.toUpperCase().startsWith("CONNECT ")) {
			connect(query);
			m_queryTextField.setText("");
			MiscUtils.setDefaultCursor(this);
			return;
		} 
		// Desc and describe commands
		if  (query.toUpperCase().startsWith("DESC ") ||
			 query.toUpperCase().startsWith("DESCRIBE ")) {
			describe(query);
			m_queryTextField.setText("");
			MiscUtils.setDefaultCursor(this);
			return;
		} 
		// SQL statements are run through JDBC
		if ((query.toUpperCase().startsWith("SELECT ")) ||
			(query.toUpperCase().startsWith("INSERT ")) ||
			(query.toUpperCase().startsWith("DELETE ")) ||
			(query.toUpperCase().startsWith("UPDATE ")) ||
			(query.toUpperCase().startsWith("CREATE ")) ||
			(query.toUpperCase().startsWith("ALTER ")) ||
			(query.toUpperCase().startsWith("LOCK ")) ||
			(query.toUpperCase().startsWith("TRUNCATE ")) ||
			(query.toUpperCase().startsWith("DROP ")) ||
			(query.toUpperCase().startsWith("GRANT ")) ||
			(query.toUpperCase().startsWith("REVOKE "))) {
			returnsData = true;	
		} else if (query.toUpperCase().startsWith("EXECUTE ")) {
			// Process command string for the execute command
			String newQuery = query.substring(new String("EXECUTE ").length(), query.length());
			query = "call " + newQuery;
			returnsData = true;	
        } else {
			// It must be some olap DML command
			returnsData = false;
        }
 
		// Anything not recognised as SQL is run as OLAP DML and its text output is split into
		// rows.
		if (returnsData) { 
    		 populateTableDataModel(m_connection, query);
		} else { 			
			// Timing is recorded here because populateGridFromDMLOutput reads m_startDate and
			// m_endDate for the interactive message.
			m_startDate  = new Date();
			String result = AwUtils.executeDMLGetOutput(m_connection, query);
			m_endDate  = new Date();
			populateGridFromDMLOutput(query, result);
		}
		m_queryTextField.setText("");
	} catch (SQLException e){ 
		// The busy cursor is reset on SQL failure; other runtime exceptions skip both resets and
		// leave it busy.
		MiscUtils.setDefaultCursor(this);
    	MiscUtils.showError(e, this);
	}
	MiscUtils.setDefaultCursor(this);
  }

 /**
  *       jbInit
   *        Initiate and assemble GUI components
  */
  private void jbInit() {
    	// Set up field to contain the input query to be executed.
    	m_queryTextField = new JTextField();
    	m_queryTextField.setFont(new Font("monospaced", Font.PLAIN, 12)); 
    	JPanel panel = new JPanel();
    	panel.setLayout(new GridBagLayout());
    	setContent(panel);
   	ArrayOneDModel columnModel = new ArrayOneDModel(m_columnNames);
    	m_table = new SpreadTable(m_tableDataModel, columnModel, null);
    	m_table.setFont(new Font("monospaced", Font.PLAIN, 12)); 
    	m_table.setDefaultColumnWidth(200); 
    	for( int i=0; i<m_columnNames.length; i++) {
	    	TextFieldInputHandler t = 
               			TextFieldInputHandler.createTextFieldInputHandler();
	    	JTextField tf = t.getJTextField(); 
	    	tf.setEditable( false );
     	}

    	// Set the GridSelectionManager.
    	m_table.getGrid().setGridSelectionManager(
                         new GeneralGridSelectionManager(1, 1, 1));
    	// Set the HeaderSelectionManager for the column header.
    	Header colHeader = m_table.getColumnHeader();
    	colHeader.setCanMoveItems(true);
    	colHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
    	// Don't show the row header.
    	m_table.setRowHeaderVisible(false);

        // We need to wrap the table in a EWTScrollPane.
        EWTScrollPane scrollPane = new EWTScrollPane();
        scrollPane.getViewport().add(m_table);
        scrollPane.setMinimumSize(new Dimension(250, 350));

    	GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0D;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;

	c.insets = new Insets(5, 0, 5, 0);
	
	// The input field is added only in interactive mode, but it is created either way since
	// executeQuery and the key listener use it.
	if (m_interactive)
    		panel.add(m_queryTextField, c);

	m_resultLabel = new JLabel();

	panel.add(m_resultLabel, c);

     	// Only the scroll pane gets vertical weight, so extra height goes to the table and the
     	// field and label keep their own height.
     	c.weighty = 1.0;
	c.gridheight = 1;
     	c.fill = GridBagConstraints.BOTH;

        panel.add(scrollPane, c);

        // Focus starts on the cell at (0,1) of the initial grid.
        Cell cell = (Cell) m_table.getGrid().getCellPaintContext(0,1).getPaintData("Cell"); 
        m_table.getGrid().setFocusCell(cell);

        try {
                m_table.setSelection(new TwoDSelection(0,true));
        } catch (PropertyVetoException pve) {
                Logger.logDebug("QueryDialog.jbInit", pve);
        }

	
	// Now add a listener to the textfield so that it respons to Return click by
	// calling execute.
	m_queryTextField.addKeyListener (new KeyAdapter() {
		// Return in the field runs the trimmed text as a command.
		public void keyTyped (KeyEvent e) {
			if (e.getKeyChar () == '\n')
				executeQuery();
			}
		});

    }

   	private int m_rowsDisplayed = 0;			// Number of rows actually displayed.

    private String[]m_columnNames;		// header names
    private ArrayTwoDModel m_tableDataModel;
    private SpreadTable m_table;
   	private JLabel m_resultLabel;
   	private JTextField m_queryTextField;
	private boolean m_interactive = false;
	private Date m_startDate, m_endDate;

        public static void main(String args[]) {
			String tnsName = "dbhost.example:1521:orcl";
			String userName = "xademo";
			String passwd = "<password>";

                try {
			 // Disable logging of SQL and PLSQL
                        PreferencesManager.getInstance().setPreference("olap_dml_log.enable", "N");
                        PreferencesManager.getInstance().setPreference("olap_dml_log.log_results", "N");

                        try {
                            UIManager.setLookAndFeel("oracle.bali.ewt.olaf.OracleLookAndFeel");
                        } catch (Exception ex) {
                        }
			Frame frame = null;
 			DriverManager.registerDriver(new OracleDriver());
           		Connection connection = 
			 	DriverManager.getConnection("jdbc:oracle:thin:@" + tnsName, userName, passwd); 

			PLSQLWrapper.enableDbmsOutput(connection);

			String query = "select * from scott.emp";
		
                     // Starts interactive with no initial query, so the table stays empty until a
                     // command is typed.
                     show(connection, null, "Mule Query tool (SQL and OLAP DML) by dev@tools.example", null, true);

         } catch (Exception e){ System.out.println(e);}
	 // Reached once the modal dialog returns or startup fails.
	 System.exit(0);
        }

}
