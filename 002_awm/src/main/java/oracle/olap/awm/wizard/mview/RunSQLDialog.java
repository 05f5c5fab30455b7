/*
 * Shows a list of SQL statements read-only and, when Execute is pressed, runs them one by one on a
 * background thread while a progress bar counts the statements done. Cancel and window closing
 * both set a stop flag and dispose the dialog. The flag is only checked before each statement, so
 * a statement already running finishes. A failing statement ends the run, except drop statements,
 * whose failures are only logged. Callers poll done() and getSQLException() to learn how the run
 * ended.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;

public class RunSQLDialog extends JDialog implements Runnable, ActionListener {

  /**
   * The dialog opens at the parent dialog's top-left corner, not centred on it.
   */
  public RunSQLDialog(Connection conn, JDialog parent, List script) {
    super(parent);
    setLocation(parent.getLocation());
    init(conn, script);
  }

  public RunSQLDialog(Connection conn, JFrame parent, List script) {
    super(parent);
    setLocationRelativeTo(parent);
    init(conn, script);
  }

  /**
   * Each element of the script must be a String holding one statement without a trailing
   * semicolon. The element count becomes the progress bar maximum.
   */
  public void init(Connection conn, List script) {
    m_conn = conn;
    m_maxValue = script.size();
    m_sqlScript = script;

    setSize(550, 350);
    this.setTitle(ResourceUtils.getString("DIALOG.RUN.SQL.TITLE"));

    //set the resource String for displaying in the Log Text Area.
    StringBuffer logFileName = new StringBuffer (AwUtils.getLogFileDir());

    // When the log directory is empty, the working directory is used, and the log file name is
    // appended straight after it.
    if(logFileName.length() == 0) { //log location may be empty
      logFileName.append(System.getProperty("user.dir"));
    }
    logFileName.append(ENABLE_IMMEDIATE_LOG_FILE_NAME);

    // The formatted log path stays hidden until enableOKButton shows it.
    String logPathText = MessageFormat.format(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.LOG_FILE.LOCATION"), logFileName.toString());
    m_logText.setText(logPathText);
    this.setModal(false);
    m_logText.setVisible(false);
    m_progressBar = new JProgressBar(0, m_maxValue);
    m_progressBar.setValue(0);
    m_progressBar.setStringPainted(true); //show text

    m_maxValue = script.size();

    m_okButton.setText(ResourceUtils.getString("EXECUTE.BUTTON"));
    m_cancelButton.setText(ResourceUtils.getString("CANCEL.BUTTON"));

    m_okButton.addActionListener(this);
    // Disposing right away closes the dialog, but the worker thread runs on until its next check
    // of the stop flag.
    m_cancelButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        if(m_thread != null) {
          setStop();
        }
        dispose();
      }
    });

    Iterator it = script.iterator();
    String allStatements = "";

    // The "; " plus newline joins are for display only. Execution uses the list entries as they
    // are.
    while(it.hasNext()) {
      allStatements = allStatements + (String) it.next() + ";\n";
    }
    sqlTextArea.setText(allStatements);
    sqlTextArea.setEditable(false);
    sqlTextArea.selectAll();

    JPanel mainPanel = new JPanel();

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if(m_thread != null) {
          Logger.logDebug("RunSQLDialog.windowClosing", "Setting Stop flag in DispatchADTThread");
          setStop();
        }
        dispose();
      }
    });

    //Set layout
    mainPanel.setLayout(new GridBagLayout());

    // add the SQL text
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weighty = 1.0;
    constraints.weightx = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(10,10,10,10);
    eWTScrollPane1.getViewport().add(sqlTextArea);
    mainPanel.add(eWTScrollPane1, constraints);

    //place progressbar
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = new Insets(10,25,10,25);
    mainPanel.add(m_progressBar, constraints);

    ButtonBar buttonBar = new ButtonBar();      
    buttonBar.add(m_okButton);
    buttonBar.add(m_cancelButton);
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.SOUTH;
    mainPanel.add(buttonBar, constraints);


    setContentPane(mainPanel);
  }

  public void enableOKButton() {
    m_okButton.setEnabled( true );
    this.setTitle(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.TEXT_ENABLEMENT_DONE") );
    m_logText.setVisible( true );
  }

  /**
   * Values above the statement count are ignored. run passes 1..n, so the last statement fills the
   * bar exactly.
   */
  public void setVal( int value ) {
    if (value > m_maxValue) return;
    m_progressBar.setValue(value);
    m_progressBar.updateUI();
    return ;
  }

  public void setStop() {
    m_stop = true;
  }

  public SQLException getSQLException() {
    return m_sqlException;
  }

  public boolean done() {
    return m_done;
  }

  /**
   * Each press starts a new worker thread. run disables Execute first, so a second run needs
   * another press after that.
   */
  public void actionPerformed(ActionEvent ev) {
    if (ev.getSource() instanceof JButton) {
      if ((JButton)ev.getSource() == m_okButton) {
        m_thread = new Thread(this);        
        m_thread.start();
      }
    }
    return ;
  }

  public void run() {
    m_okButton.setEnabled(false);
    m_cancelButton.setEnabled(true);
    Iterator scriptIt = m_sqlScript.iterator();
    int count = 1;
    Connection con = m_conn;
    try {
      while (!m_stop && scriptIt.hasNext()) {
        String command = (String) scriptIt.next();
        // rewrite EXECUTE statements as CALL statements (a call takes its parentheses even when empty)
        if (command.toLowerCase().startsWith("execute ")) {
          String deleteName =
            command.substring(new String("execute ").length(), command.length());
          command = "call " + deleteName + (deleteName.indexOf('(') == -1 ? "()" : "");
        }
        Logger.logDebug("RunSQLDialog.run", " executing:"+command);
        // failures of drop statements (and of catalog drop_ calls) are only logged
        if (command.toLowerCase().startsWith("drop") || command.toLowerCase().indexOf(".drop_") != -1) {
          try {
            SQLWrapper.execute(con, command).closeResultSet();
          } catch (SQLException e) {
            Logger.logError("RunSQLDialog.run",e);
          } 
        } else {
          // Any other SQLException leaves the loop for the outer catch, which skips the remaining
          // statements.
          SQLWrapper.execute(con, command).closeResultSet();
        }
        try {
          // pause 2 seconds between statements
          Thread.sleep(2000);
        } catch (InterruptedException ex) {
        }
        // count starts at 1, so after the first statement of 4 the bar reads 1 of 4.
        setVal( count++ );
      }

    } catch ( SQLException ex ) {
      Logger.logDebug("RunSQLDialog.run",ex);
      // The exception is kept for callers through getSQLException, and the dialog is closed.
      m_sqlException = ex;
      this.dispose();
    }
    // done becomes true after a full run, a stop or a failure alike, so callers must also check
    // getSQLException.
    m_done = true;
    m_cancelButton.setText("Close");
   
    return ;
  }

  private MultiLineLabel m_logText = new MultiLineLabel();
  private int            m_maxValue;
  
  private JButton      m_okButton              = new JButton();
  private JButton      m_cancelButton          = new JButton();
  private JProgressBar m_progressBar;
  private JTextArea    sqlTextArea             = new JTextArea();
  private EWTScrollPane eWTScrollPane1         = new EWTScrollPane();
  
  Thread m_thread;
  private List m_sqlScript;
  private boolean m_stop = false;
  private SQLException m_sqlException;
  private boolean m_done = false;

  private Connection m_conn;

  private static final String ENABLE_IMMEDIATE_LOG_FILE_NAME = "AwmEnableImmediate.log";
}
