package oracle.olap.awm.ui.wizard;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.olap.awm.util.AwUtils;

/**
 * An extension of a Thread class with deals with the Wizard errors and update the Wizard Log.
 */
public abstract class WizardThread extends Thread {

  /**
   * Constructor.
   */
  public WizardThread(String name) {
    super(name);
  }

  public abstract void addToLog(String message);

  public abstract void updateBannerLabel(String text);

  public String executeDml(Connection conn, String statement) throws SQLException {
    return executeDml(conn, statement, false);
  }

  public String executeDml(Connection conn, String statement, boolean resumeOnError) throws SQLException {
    addToLog(statement);
    // With resumeOnError true, a failed statement returns an empty string rather than throwing.
    String errRet="";
    try {
      errRet = AwUtils.executeDMLGetOutput(conn, statement);
    }
    catch (SQLException e) {
      if (!resumeOnError)
        throw e;
    }

    return errRet;
  }

  /**
   * Display a SQLException.
   *
   * @param conn          - Connection used to fetch the server error message
   * @param e             - SQLException
   * @param messageFormat - Human readable message (with space for SQLException values to show)
   */
  public void displaySQLException(Connection conn, SQLException e, String messageFormat) {
    String srvErrMsg = AwUtils.executeDMLToGetPLSQLErr(conn);

    System.out.println("Caught SQLException in cloneCubes. ErrorCode = " + e.getErrorCode());
    System.out.println("Exception = " + e.getMessage());
    e.printStackTrace(System.out);

    String sqlErrStr = String.valueOf(e.getErrorCode());
    String sqlMsgStr = e.getMessage();
    String sqlStateStr = e.getSQLState();

    StringBuffer msg = new StringBuffer("");

    if (srvErrMsg != null) {
      msg.append("Error Message from Server = ");
      msg.append(srvErrMsg);
      msg.append("\n\n");
    }

    msg.append("SqlException = ");
    msg.append(sqlMsgStr);
    msg.append("\nError Code = ");
    msg.append(sqlErrStr);
    msg.append("\nSql State = ");
    msg.append(sqlStateStr);

    // messageFormat must hold a {0} placeholder for the assembled server and SQL error text; the
    // server message is only included when it is non-null.
    updateBannerLabel(MessageFormat.format(messageFormat, new Object[] {msg.toString()}));
  }
}
