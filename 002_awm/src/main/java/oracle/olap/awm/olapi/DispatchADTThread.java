/*
 * Generates and optionally runs the SQL scripts that enable or un-enable a workspace for the OLAP
 * API. Both paths read CLOB query_text rows from OLAPSYS access views, dimension rows first and
 * then cube rows. They rewrite "/" statement separators so each one stands on its own line and
 * write the result to a scratch file in the working directory: rungensql.sql for enabling,
 * rundrop.sql for un-enabling. The file is then read back line by line: lines led by a known
 * DDL/DML keyword run through SQLWrapper, "execute" lines become JDBC call statements, and every
 * other line is skipped. doEnabling can also write a reformatted copy to m_DirName, and while
 * running it drives an EnablerProgressBar and an optional log through updateUI; setStop makes it
 * quit after the next statement that succeeds.
 */
package oracle.olap.awm.olapi;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.JDialog;

import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;
import oracle.sql.CLOB;

/**
 * This class implements the running of the script for Enabling/Un-Enabling OLAP API
 *
 */
public class DispatchADTThread
{
  private static final String APP_ICON_FILENAME = "appIcon.gif";

  /**
   * Keeps everything doEnabling reads: m_DirName is the path the reformatted script is saved to
   * when saveSQL is set, and obj becomes m_parent, which supplies both the connection and the
   * dialog the progress bar is owned by and centered on.
   */
  public DispatchADTThread(String workspaceName,
                           String fileName,
                           String DirName,
			   boolean runSQL,
			   boolean saveSQL,
			   int runID,
			   Object obj)
  {
    m_WorkspaceName = workspaceName;
    m_FileName = fileName;
    m_DirName = DirName;
    m_saveSQL = saveSQL;
    m_runSQL = runSQL;
    m_runID = runID;
    m_parent = obj;
  }

  /**
   * Same as the first constructor except that no file name is taken, so m_FileName stays null.
   */
  public DispatchADTThread(String workspaceName,
                           String DirName,
			   boolean runSQL,
			   boolean saveSQL,
			   int runID,
			   Object obj)
  {
    m_WorkspaceName = workspaceName;
    m_DirName = DirName;

    m_saveSQL = saveSQL;
    m_runSQL = runSQL;
    m_runID = runID;
    m_parent = obj;
  }

  /**
   * Sets only the run id, the run flag and the workspace name; m_parent and m_DirName stay null
   * and m_saveSQL stays false. doUnEnabling takes its connection as an argument and never reads
   * m_parent, m_DirName or m_saveSQL.
   */
  public DispatchADTThread(String workspaceName,
			   int runID,
			   boolean runSQL)
  {
    m_runID = runID;
    m_runSQL = runSQL;
    m_WorkspaceName = workspaceName;
  }

  /**
   * Builds rundrop.sql from the dimension and then the cube access rows, using the same separator
   * rewriting as doEnabling. When m_runSQL is set, it then runs that file on lcon statement by
   * statement. Each failing statement is printed to the console and skipped; no progress bar or
   * log is used.
   */
  public void doUnEnabling( Connection lcon )
  {
    StringBuffer sb = new StringBuffer("");
    StringBuffer sb1 = new StringBuffer("");
    SQLParam res = null;

    // Both queries select only rows with RunID# '1', whatever m_runID holds, and neither one
    // orders its rows.
    sb.append("select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS where RunID#='1'");
    sb1.append("select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS where RunID#='1'");

    // The path is relative, so the file is created in the process's working directory, emptied if
    // it already exists, and removed when the JVM exits.
    File f = new File("rundrop.sql");
    f.deleteOnExit();

    FileOutputStream os = null;
    // If the file cannot be opened, the error is shown and the method carries on with os left
    // null.
    try {
        os = new FileOutputStream(f);
    } catch(Exception e) {
      System.out.println("Exception in DispatchADTThread while Creating temp file. " + e);
      MiscUtils.showError(ResourceUtils.getString(
        "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
    }
    
    FileOutputStream dimclobos = null;
    Reader rdr = null;
    try {
       // sb1 holds the dimension query, so dimension statements land in the file before cube
       // statements.
       res = SQLWrapper.execute(lcon, sb1.toString());
       OracleResultSet ors = res.getResultSet();

        while(ors.next()) {
          CLOB c = ors.getCLOB(1);
          System.out.println("---- Outer While");
          if(c == null) {
            System.out.println("DispatchADTThread:run() - clob is NULL");
            continue;
          }

          rdr = c.getCharacterStream();
          if(rdr == null) {
            System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
            continue;
          }

          // Each CLOB is read in chunks of at most 1024 characters; the buffers are fresh for
          // every row.
          char tmp[] = new char[1024];
          int n = 0, i = 0, pTr = 0, firstNonSpacePos = 0, destPos = 0, pos = 0;
          StringBuffer cm = new StringBuffer("");
          StringBuffer tmpBuf = new StringBuffer("");

          // Every chunk is rewritten on its own: cm is replaced by the chunk and destPos goes back
          // to 0. Positions found in one chunk therefore never carry into the next.
          while ((n = rdr.read(tmp)) != -1) {
            tmpBuf.setLength(0);
            tmpBuf.append(tmp, 0, n);
            System.out.println("-- Inner While : Clob read " + tmpBuf);

            cm.setLength(0);
            cm.append(tmpBuf);

            System.out.println("Clob Read = " + cm.toString());

            pos = 0;
            destPos = 0;
            firstNonSpacePos = 0;

            // A backslash as the last character of the chunk becomes a space. For example, a chunk
            // ending "...t1\" ends "...t1 " before it is scanned.
            int tmpPos = cm.length() - 1;
            if(cm.charAt(tmpPos) == '\\') {
              cm.replace(tmpPos, tmpPos + 1, " ");
            }

            // destPos moves past every "/" handled, including those the loop inserts itself, so
            // the loop ends once no "/" remains at or after destPos.
            while ( (pTr = cm.toString().indexOf("/", destPos)) != -1 ) {
              // If the str just contains a "/" then the indexOf will give pos = 0
              if (pTr != 0) {
                // If there is a "\" then replace it with "\n" and
                // insert "\n" after the "/"
                if (cm.toString().charAt(pTr - 1) == '\\') {
                  // Example: "abc\/def" has its "/" at 4 and a backslash at 3. The backslash
                  // becomes "\n" and "\n" is inserted at 5, giving "abc\n/\ndef" with destPos 6,
                  // so the "/" now sits on its own line.
                  cm.replace(pTr - 1, pTr, "\n");
                  cm.insert(pTr + 1, "\n");
                  destPos = pTr + 2;
                }
                else {
                  destPos = pTr + 1;
                }
                continue;
              }

              // Reached only when the chunk starts with "/". The word after it runs up to the
              // first space in the chunk. Example: "/create table t" gives loc 7 and cmd "create";
              // the steps below turn it into "\n/\ncreate table t" with destPos 2, which skips the
              // "/" now at index 1.
              String cmd;
              int loc = cm.toString().indexOf(' ');
              if (loc == -1)
                cmd = cm.toString().substring(pTr + 1, cm.toString().length());
              else
                cmd = cm.toString().substring(pTr + 1, loc);

              if (cmd.trim().equalsIgnoreCase("execute") ||
                  cmd.trim().equalsIgnoreCase("create") ||
                  cmd.trim().equalsIgnoreCase("drop") ||
                  cmd.trim().equalsIgnoreCase("insert") ||
                  cmd.trim().equalsIgnoreCase("commit") ||
                  cmd.trim().equalsIgnoreCase("rollback") ||
                  cmd.trim().equalsIgnoreCase("grant") ||
                  cmd.trim().equalsIgnoreCase("revoke") ||
                  cmd.trim().equalsIgnoreCase("delete") ||
                  cmd.trim().equalsIgnoreCase("update")            )
              {
                // If the "/" is at the beginning of any command to be executed
                // then prepend "\n" and append "\n"
                cm.replace(pTr, pTr + 1, "\n");
                cm.insert(pTr + 1, "/");
                cm.insert(pTr + 2, "\n");
                destPos = pTr + 2;
              } else {
                // A leading "/" followed by any other word is left as it is.
                destPos = pTr + 1;
              }
            }

            System.out.println("Dimension Clob Writing to File = " + cm.toString());
            // String.getBytes encodes with the platform default charset.
            os.write(cm.toString().getBytes());
          }
        }

        // The dimension result set is closed before res is pointed at the cube query.
        try {
          if(res != null)
            res.closeResultSet();
        } catch (Exception e) {
          System.out.println("Exception while closing = " + e);
        }


       // Cube statements are appended after all dimension statements in the same file.
       res = SQLWrapper.execute(lcon, sb.toString());
       ors = res.getResultSet();

        // Same chunk reading and "/" rewriting as the dimension loop above, applied to each cube
        // CLOB.
        while(ors.next()) {
          CLOB c = ors.getCLOB(1);
          System.out.println("---- Outer While");
          if(c == null) {
            System.out.println("DispatchADTThread:run() - clob is NULL");
            continue;
          }

          rdr = c.getCharacterStream();
          if(rdr == null) {
            System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
            continue;
          }

          char tmp[] = new char[1024];
          int n = 0, i = 0, pTr = 0, firstNonSpacePos = 0, destPos = 0, pos = 0;
          StringBuffer cm = new StringBuffer("");
          StringBuffer tmpBuf = new StringBuffer("");

          while ((n = rdr.read(tmp)) != -1) {
            tmpBuf.setLength(0);
            tmpBuf.append(tmp, 0, n);
            System.out.println("-- Inner While : Clob read " + tmpBuf);

            cm.setLength(0);
            cm.append(tmpBuf);

            System.out.println("Clob Read = " + cm.toString());

            pos = 0;
            destPos = 0;
            firstNonSpacePos = 0;

            int tmpPos = cm.length() - 1;
            if(cm.charAt(tmpPos) == '\\') {
              cm.replace(tmpPos, tmpPos + 1, " ");
            }

            while ( (pTr = cm.toString().indexOf("/", destPos)) != -1 ) {
              // If the str just contains a "/" then the indexOf will give pos = 0
              if (pTr != 0) {
                // If there is a "\" then replace it with "\n" and
                // insert "\n" after the "/"
                if (cm.toString().charAt(pTr - 1) == '\\') {
                  cm.replace(pTr - 1, pTr, "\n");
                  cm.insert(pTr + 1, "\n");
                  destPos = pTr + 2;
                }
                else {
                  destPos = pTr + 1;
                }
                continue;
              }

              String cmd;
              int loc = cm.toString().indexOf(' ');
              if (loc == -1)
                cmd = cm.toString().substring(pTr + 1, cm.toString().length());
              else
                cmd = cm.toString().substring(pTr + 1, loc);

              if (cmd.trim().equalsIgnoreCase("execute") ||
                  cmd.trim().equalsIgnoreCase("create") ||
                  cmd.trim().equalsIgnoreCase("drop") ||
                  cmd.trim().equalsIgnoreCase("insert") ||
                  cmd.trim().equalsIgnoreCase("commit") ||
                  cmd.trim().equalsIgnoreCase("rollback") ||
                  cmd.trim().equalsIgnoreCase("grant") ||
                  cmd.trim().equalsIgnoreCase("revoke") ||
                  cmd.trim().equalsIgnoreCase("delete") ||
                  cmd.trim().equalsIgnoreCase("update")            )
              {
                // If the "/" is at the beginning of any command to be executed
                // then prepend "\n" and append "\n"
                cm.replace(pTr, pTr + 1, "\n");
                cm.insert(pTr + 1, "/");
                cm.insert(pTr + 2, "\n");
                destPos = pTr + 2;
              } else {
                destPos = pTr + 1;
              }
            }

            System.out.println("Cube Clob Writing to File = " + cm.toString());
            os.write(cm.toString().getBytes());
          }
        }

        try {
          if(res != null)
            res.closeResultSet();
        } catch (Exception e) {
          System.out.println("Exception while closing = " + e);
        }
    } catch(Exception e) {
      System.out.println("Exception in DispatchADTThread while reading clobs: " + e);
      MiscUtils.showError(ResourceUtils.getString(
        "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
    } finally {
      // The file must be closed here before the run step below opens a new reader on it.
      System.out.println("Closing all open Streams");
      try {
        if(dimclobos != null)
          dimclobos.close();
        if(os != null)
          os.close();
        if(rdr != null)
          rdr.close();
        if(res != null)
          res.closeResultSet();
      } catch (Exception e) {
        System.out.println("Exception while closing = " + e);
        MiscUtils.showError(ResourceUtils.getString(
          "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
      }
    }

    // Now read the file line by line and execute
    if(m_runSQL) {
      // Runs only when m_runSQL is set; otherwise the script is built and discarded at JVM exit.
      BufferedReader in = null;
      System.out.println("Executing the OLAP API UN-Enablement script");

      SQLParam rs = null;
      try {
        in = new BufferedReader(new FileReader("rundrop.sql"));
        String str;

        // DBMS_OUTPUT is switched off for the session before any statement runs.
        PLSQLWrapper.execute(lcon, null, "dbms_output.disable", null);

        while((str = in.readLine()) != null) {
          // The "/" separator lines are only layout; statements are found by their first word.
          if(str.startsWith("/") == true)
            continue;
          // The command word is the text before the first space, or the whole line when it has no
          // space.
          int loc = str.indexOf(' ');
          String cmd;
          if(loc != -1)
            cmd = str.substring(0,loc);
          else
            cmd = str;

          System.out.println("Command Read = " + str);
          // "execute" is handled by the next branch; a line led by any other word is read and
          // ignored.
          if(cmd.trim().equalsIgnoreCase("create") ||
             cmd.trim().equalsIgnoreCase("drop")||
             cmd.trim().equalsIgnoreCase("insert")||
             cmd.trim().equalsIgnoreCase("commit")||
             cmd.trim().equalsIgnoreCase("rollback")||
             cmd.trim().equalsIgnoreCase("delete") ||
             cmd.trim().equalsIgnoreCase("grant") ||
             cmd.trim().equalsIgnoreCase("revoke") ||
             cmd.trim().equalsIgnoreCase("update") )
          {
            try {
              System.out.println("Running SQL Script = " + str);
              // rs is overwritten on every statement, so only the last result is closed in the
              // finally block. A SQLException is printed and the loop goes on with the next line.
              rs = SQLWrapper.execute(lcon, str);
              System.out.println(cmd + " executed successfully");
            } catch (SQLException e) {
                e.toString();
                System.out.println("Exception = " + e.toString());
            }
          } else if (cmd.trim().equalsIgnoreCase("execute")) {
            OracleCallableStatement cstat = null;
            StringBuffer cmdBuf = new StringBuffer(str);
            // The leading "execute" is replaced by "call ", keeping the space after it. Example:
            // "execute p.q(TRUE)" gives loc 7 and becomes "call  p.q(TRUE)", then "call  p.q(1)"
            // after the replacements below.
            cmdBuf.replace(0, loc, "call ");
            try {

  	      int indx;
              // Every TRUE and FALSE anywhere in the line becomes 1 and 0; the whole text is
              // searched again after each replacement.
              while ((indx = cmdBuf.toString().indexOf("TRUE")) != -1)
                cmdBuf.replace(indx, indx + 4, "1");

              while ((indx = cmdBuf.toString().indexOf("FALSE")) != -1)
                cmdBuf.replace(indx, indx + 5, "0");

              System.out.println("Running = " + cmdBuf.toString());
              // A failing call is printed and the loop moves on; the statement is closed in
              // finally either way.
              cstat = (OracleCallableStatement)lcon.
                          prepareCall(cmdBuf.toString());
              cstat.execute();
              System.out.println("Call to procedure - executed successfully\n");
              cstat.close();
            } catch(SQLException e) {
              System.out.println(e.getMessage());
            } finally {
              if(cstat != null)
                cstat.close();
            }
          }
        }

      } catch(Exception e) {
        System.out.println("Exception while Running the SQL Script. Exception = " + e);
        ResourceUtils.getString(
          "ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
      } finally {
        try {
          if(rs != null) {
             rs.closeResultSet();
          }
          if(in != null)
            in.close();
        } catch(Exception e) {
          ResourceUtils.getString(
            "ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
          System.out.println("Exception while closing streams = " + e);
        }
      }
    }
  }

  /**
   * Builds rungensql.sql from dimension and then cube CLOBs, using the connection from m_parent,
   * as long as m_saveSQL or m_runSQL is set. With m_saveSQL it also writes a reformatted copy to
   * m_DirName through postProcess. With m_runSQL it shows a progress bar and runs the file
   * statement by statement, reporting each result through updateUI and stopping early once m_stop
   * is set.
   */
  public void doEnabling( )
  {
    StringBuffer sb = new StringBuffer("");
    StringBuffer sb1 = new StringBuffer("");
    SQLParam res = null;

    // A run id of -1 reads every row of the CWM2$ views; any other value filters the AW* views by
    // that RunID#. In both cases dimension rows come in dim_name order, and within a dimension by
    // processaction descending.
    if(m_runID == -1) {
      sb.append("select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS order by dim_name, processaction desc");
      sb1.append("select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS");
    }
    else {
      // The run id is spliced into the query as a quoted literal. For example, 5 gives "... where
      // RunID#='5' order by dim_name, processaction desc".
      sb.append("select query_text from OLAPSYS.AWDIMCreateAccess where RunID#='");
      sb.append(String.valueOf(m_runID));
      sb.append("'");
      sb.append(" order by dim_name, processaction desc");
      sb1.append("select query_text from OLAPSYS.AWCubeCreateAccess where RunID#='");
      sb1.append(String.valueOf(m_runID));
      sb1.append("'");
    }

    // The scratch file sits in the working directory and is emptied here; getNumberOfLines and
    // postProcess both read it back by the same relative name.
    File f = new File("rungensql.sql");
    f.deleteOnExit();

    System.out.println("%%%%%%%%%%%%%%%%%%%%% Before Deleteing File Length = " + f.length());

    FileOutputStream os = null;
    try {
        os = new FileOutputStream(f);
    } catch(Exception e) {
      System.out.println( "Exception in DispatchADTThread while Creating temp file. " + e);
      MiscUtils.showError(ResourceUtils.getString(
        "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
    }

    FileOutputStream clobos = null;
    Reader rdr = null;
    System.out.println("getClobsDIM = " + sb.toString());
    System.out.println("getClobsCUBE = " + sb1.toString());

    // Opening clobos creates or empties the file at m_DirName; postProcess later appends to it
    // line by line.
    if(m_saveSQL) {
      try {
        File fil = new File(m_DirName);
        clobos = new FileOutputStream(fil);
      } catch(Exception e) {
        System.out.println("Exception in DispatchADTThread while saving to file: " + e);
        MiscUtils.showError(ResourceUtils.getString(
          "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
      }
    }

    // With neither flag set, no rows are read and the run step below is skipped too.
    if(m_saveSQL || m_runSQL) {
      try {
       try {

       // The enable path needs m_parent, the enable dialog or the create wizard's dialog, which
       // the two-argument-less constructor leaves null. Only the first two constructors set it.
       res = SQLWrapper.execute(
                    getConnection(), sb.toString());
       OracleResultSet ors = res.getResultSet();

        // The chunking and "/" rewriting here match doUnEnabling: "\/" becomes "\n/\n", and a
        // chunk that starts with "/" followed by a known command word gets the "/" put on its own
        // line.
        while(ors.next()) {
          CLOB c = ors.getCLOB(1);
          System.out.println("---- Outer While");
          if(c == null) {
            System.out.println("DispatchADTThread:run() - clob is NULL");
            continue;
          }

          rdr = c.getCharacterStream();
          if(rdr == null) {
            System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
            continue;
          }

          char tmp[] = new char[1024];
          int n = 0, i = 0, pTr = 0, firstNonSpacePos = 0, destPos = 0, pos = 0;
          StringBuffer cm = new StringBuffer("");
          StringBuffer tmpBuf = new StringBuffer("");

          while ((n = rdr.read(tmp)) != -1) {
            tmpBuf.setLength(0);
            tmpBuf.append(tmp, 0, n);

            cm.setLength(0);
            cm.append(tmpBuf);

            System.out.println("Dimension Clob Read = " + cm.toString());

            pos = 0;
            destPos = 0;
            firstNonSpacePos = 0;

            // A trailing backslash in a chunk is turned into a space before scanning.
            int tmpPos = cm.length() - 1;
            if(cm.charAt(tmpPos) == '\\') {
              cm.replace(tmpPos, tmpPos + 1, " ");
            }

            while ( (pTr = cm.toString().indexOf("/", destPos)) != -1 ) {
              // If the str just contains a "/" then the indexOf will give pos = 0
              if (pTr != 0) {
                // If there is a "\" then replace it with "\n" and
                // insert "\n" after the "/"
                if (cm.toString().charAt(pTr - 1) == '\\') {
                  cm.replace(pTr - 1, pTr, "\n");
                  cm.insert(pTr + 1, "\n");
                  destPos = pTr + 2;
                }
                else {
                  destPos = pTr + 1;
                }
                continue;
              }

              String cmd;
              int loc = cm.toString().indexOf(' ');
              if (loc == -1)
                cmd = cm.toString().substring(pTr + 1, cm.toString().length());
              else
                cmd = cm.toString().substring(pTr + 1, loc);

              if (cmd.trim().equalsIgnoreCase("execute") ||
                  cmd.trim().equalsIgnoreCase("create") ||
                  cmd.trim().equalsIgnoreCase("drop") ||
                  cmd.trim().equalsIgnoreCase("insert") ||
                  cmd.trim().equalsIgnoreCase("commit") ||
                  cmd.trim().equalsIgnoreCase("rollback") ||
                  cmd.trim().equalsIgnoreCase("grant") ||
                  cmd.trim().equalsIgnoreCase("revoke") ||
                  cmd.trim().equalsIgnoreCase("delete") ||
                  cmd.trim().equalsIgnoreCase("update")            )
              {
                // If the "/" is at the beginning of any command to be executed
                // then prepend "\n" and append "\n"
                cm.replace(pTr, pTr + 1, "\n");
                cm.insert(pTr + 1, "/");
                cm.insert(pTr + 2, "\n");
                destPos = pTr + 2;
              } else {
                destPos = pTr + 1;
              }
            }

            System.out.println("Dimension Clob Writing to File = " + cm.toString());
            os.write(cm.toString().getBytes());
          }
        }

        try {
          if(res != null)
            res.closeResultSet();
        } catch (Exception e) {
          System.out.println("Exception while closing = " + e);
        }

        // The dimension result set has been closed; the cube query below reuses res.
        System.out.println("Done reading clobs for Dimensions");

        res = SQLWrapper.execute(
                  getConnection(), sb1.toString());
        ors = res.getResultSet();

        while(ors.next()) {
          CLOB c = ors.getCLOB(1);
          if(c == null) {
            System.out.println("DispatchADTThread:run() - clob is NULL");
            continue;
          }
          // Unlike the dimension loop, the cube loop writes its chunks without echoing them to the
          // console.
          System.out.println("CLOB Length = " + c.length());

          rdr = c.getCharacterStream();
          if(rdr == null) {
            System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
            continue;
          }

          char tmp[] = new char[1024];
          int n = 0, i = 0, pTr = 0, firstNonSpacePos = 0, destPos = 0, pos = 0;
          StringBuffer cm = new StringBuffer("");
          StringBuffer tmpBuf = new StringBuffer("");

          while ((n = rdr.read(tmp)) != -1) {
            tmpBuf.setLength(0);
            tmpBuf.append(tmp, 0, n);

            cm.setLength(0);
            cm.append(tmpBuf);

            pos = 0;
            destPos = 0;
            firstNonSpacePos = 0;

            int tmpPos = cm.length() - 1;
            if(cm.charAt(tmpPos) == '\\') {
              cm.replace(tmpPos, tmpPos + 1, " ");
            }

            while ( (pTr = cm.toString().indexOf("/", destPos)) != -1 ) {
              // If the str just contains a "/" then the indexOf will give pos = 0
              if (pTr != 0) {
                // If there is a "\" then replace it with "\n" and
                // insert "\n" after the "/"
                if (cm.toString().charAt(pTr - 1) == '\\') {
                  cm.replace(pTr - 1, pTr, "\n");
                  cm.insert(pTr + 1, "\n");
                  destPos = pTr + 2;
                }
                else {
                  destPos = pTr + 1;
                }
                continue;
              }

              String cmd;
              int loc = cm.toString().indexOf(' ');
              if (loc == -1)
                cmd = cm.toString().substring(pTr + 1, cm.toString().length());
              else
                cmd = cm.toString().substring(pTr + 1, loc);

              if (cmd.trim().equalsIgnoreCase("execute") ||
                  cmd.trim().equalsIgnoreCase("create") ||
                  cmd.trim().equalsIgnoreCase("drop") ||
                  cmd.trim().equalsIgnoreCase("insert") ||
                  cmd.trim().equalsIgnoreCase("commit") ||
                  cmd.trim().equalsIgnoreCase("rollback") ||
                  cmd.trim().equalsIgnoreCase("grant") ||
                  cmd.trim().equalsIgnoreCase("revoke") ||
                  cmd.trim().equalsIgnoreCase("delete") ||
                  cmd.trim().equalsIgnoreCase("update")            )
              {
                // If the "/" is at the beginning of any command to be executed
                // then prepend "\n" and append "\n"
                cm.replace(pTr, pTr + 1, "\n");
                cm.insert(pTr + 1, "/");
                cm.insert(pTr + 2, "\n");
                destPos = pTr + 2;
              } else {
                destPos = pTr + 1;
              }
            }

            os.write(cm.toString().getBytes());
          }
        }

        if(m_saveSQL) {
          // os is a FileOutputStream with no Java-side buffer, so everything written so far is
          // already in rungensql.sql when postProcess reads it, even though os is closed only in
          // the finally block.
          postProcess();
        }

       } catch( Exception e) {
          // AwUtils.executeDMLToGetPLSQLErr is asked for PL/SQL error text. When it returns a
          // non-empty string, that text is put into the FAILED_WITH_ERROR message; otherwise the
          // plain FAILED message is shown.
          System.out.println("Exception in DispatchADTThread while reading clobs: " + e);

          String str = "";
          String msg = "";
          str = AwUtils.executeDMLToGetPLSQLErr(
                    getConnection());
          if (str.length() != 0) {
            msg = MessageFormat.format(ResourceUtils.getString(
              "ENABLE_OLAPI_BIBEANS.ERROR.FAILED_WITH_ERROR"), str);
          } else {
            msg = ResourceUtils.getString(
              "ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
          }
          MiscUtils.showError(msg, e);
        }
      } finally {
        // clobos, os, the last CLOB reader and res are all closed before rungensql.sql is reopened
        // for reading below.
        System.out.println("Closing all open Streams");
        try {
          if(clobos != null)
            clobos.close();
          if(os != null)
            os.close();
          if(rdr != null)
            rdr.close();
          if(res != null)
            res.closeResultSet();
        } catch (Exception e) {
          System.out.println("Exception while closing = " + e);
          MiscUtils.showError(ResourceUtils.getString(
            "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
        }
      }
     }

     if(m_runSQL) {
        // The progress bar's maximum comes from getNumberOfLines, which counts only a few
        // case-sensitive prefixes. m_currentLineExecuted can therefore end below or above it; the
        // final assignment after the loop sets the bar to full either way.
        m_numberOfLines = getNumberOfLines();
        System.out.println("Number of lines of code to be executed = " + m_numberOfLines);
        showProgressBar(m_numberOfLines);
        try {
          // The log is written only when the preference asks for it, and is opened in append mode
          // with the current date as its first line. If it is never opened, m_enablerLogFile stays
          // null and each log write fails inside updateLogToFile, where the exception is caught.
          String logFile = getLogFileLocation();
          if (PreferencesManager.getInstance().getSaveToLogFile()) {
            m_enablerLogFile= new BufferedWriter(new FileWriter(logFile.toString(), true));
            String dDate = Calendar.getInstance().getTime().toString();
            m_enablerLogFile.write(dDate, 0, dDate.length());
            m_enablerLogFile.newLine();
          }
        } catch (Exception e) {
          System.out.println("Exception during Creating the Enabler log file in DispatchADTThread.java");
          System.out.println("Exception = " + e);
        }

        BufferedReader in = null;
        System.out.println("Executing the OLAP API Enablement script");
        updateUI("Executing the OLAP API Enablement script\n");

        SQLParam rs = null;
        try {
          in = new BufferedReader(new FileReader("rungensql.sql"));
          String str;
          // Same line handling as doUnEnabling: "/" lines are skipped, the first word picks the
          // branch, and other words are ignored. Here each step is also reported through updateUI.
          while((str = in.readLine()) != null) {
            System.out.println("Coming Here in While Loop");
            System.out.println("Read = " + str);
            if(str.startsWith("/") == true)
              continue;
            int loc = str.indexOf(' ');
            String cmd;
            if(loc != -1)
              cmd = str.substring(0,loc);
            else
              cmd = str;

            System.out.println("Command Read = " + str);
            if(cmd.trim().equalsIgnoreCase("create") ||
               cmd.trim().equalsIgnoreCase("drop")||
               cmd.trim().equalsIgnoreCase("insert")||
               cmd.trim().equalsIgnoreCase("commit")||
               cmd.trim().equalsIgnoreCase("rollback")||
               cmd.trim().equalsIgnoreCase("delete") ||
               cmd.trim().equalsIgnoreCase("grant") ||
               cmd.trim().equalsIgnoreCase("revoke") ||
               cmd.trim().equalsIgnoreCase("update") )
            {
                try {
                  System.out.println("Running SQL Script = " + str);
                  updateUI("\n" + str);
                  // Each statement that succeeds moves the progress counter by one, and that count
                  // is shown by the next updateUI call.
                  rs = SQLWrapper.execute(getConnection(), str);
                  m_currentLineExecuted++;
                  updateUI("\n" + cmd + " executed successfully\n");
                  // m_stop is checked only after a statement succeeds, so a stop request takes
                  // effect after the next success, not after a failure.
                  if(m_stop)
                    break;
                  System.out.println(cmd + " executed successfully");
                } catch (SQLException e1) {
                  String err = e1.toString();
                  // Only the text after the first colon of the exception string is shown. For
                  // example, "java.sql.SQLException: some message" is shown as " some message".
                  err = err.substring(err.indexOf(':') +1);
                  updateUI("\n" +err);
                  System.out.println("Exception = " + e1.toString());
                  // reporting error.
                  continue;
                }
            } else if (cmd.trim().equalsIgnoreCase("execute")) {
              StringBuffer cmdBuf = new StringBuffer(str);
              // "execute X" becomes "call  X" and TRUE/FALSE become 1/0 before the call is
              // prepared, as in doUnEnabling.
              cmdBuf.replace(0, loc, "call ");
              OracleCallableStatement cstat = null;
              try {
                // replace all occurances of TRUE to 1 and FALSE to 0
                int indx;
                while ((indx = cmdBuf.toString().indexOf("TRUE")) != -1)
                  cmdBuf.replace(indx, indx + 4, "1");

                while ((indx = cmdBuf.toString().indexOf("FALSE")) != -1)
                  cmdBuf.replace(indx, indx + 5, "0");

                System.out.println("Running = " + cmdBuf.toString());
                updateUI("\n" + cmdBuf.toString());

                cstat = (OracleCallableStatement)getConnection().
                                           prepareCall(cmdBuf.toString());
                cstat.execute();
                // The counter is advanced only when the call succeeds; a SQLException is reported
                // and the loop goes on.
                m_currentLineExecuted++;
                updateUI("\n");
                updateUI(ResourceUtils.getString(
                       "ENABLE_OLAPI_BIBEANS.PROCEDURE_EXECUTED_SUCCESSFULLY"));
                if(m_stop)
                  break;
                System.out.println("\nCall to procedure - executed successfully\n");
                cstat.close();
              } catch(SQLException e) {
                updateUI("\n" + e.getMessage() + "\n");
                System.out.println(e.getMessage());
              } finally {
                if(cstat != null)
                  cstat.close();
              }
            }
          }
          // This runs both after the last line and after a stop, so the bar is filled, OK is
          // enabled and Cancel is disabled in both cases.
          m_currentLineExecuted = m_numberOfLines;
          updateUI("");
          jProgressBar.enableOKButton();
          jProgressBar.disableCancelButton();
        } catch(Exception e) {
          System.out.println("Exception while Running the SQL Script. Exception = " + e);
          updateUI(ResourceUtils.getString(
            "ENABLE_OLAPI_BIBEANS.ERROR.FAILED"));
          updateUI(e.getMessage());
        } finally {
          String str = null;
          try {
            // The log writer is closed here, so later updateUI calls can no longer write to it.
            if(rs != null)
              rs.closeResultSet();
            if(in != null)
              in.close();
            if(m_enablerLogFile != null)
              m_enablerLogFile.close();
          } catch(Exception e) {
            str = ResourceUtils.getString(
              "ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
            System.out.println("Exception while closing streams = " + e);
            updateUI(e.getMessage());
          }
        }
      }
  }

  /**
   * Reads rungensql.sql line by line and hands each line to processAndWrite, which appends it to
   * m_DirName. Exceptions are printed and end the copy early.
   */
  private void postProcess() {
    FileReader fr = null;
    BufferedReader br = null;
    String s = null;

    try {
      fr = new FileReader("rungensql.sql");
      br = new BufferedReader(fr);

      while ((s = br.readLine()) != null) {
        processAndWrite(s);
      }
    } catch (Exception e) {
      System.out.println("Caught Exception in postProcess = " + e);
      e.printStackTrace();
    } finally {
      try {
        if (fr != null)
          fr.close();
        if (br != null)
          br.close();
      } catch (Exception e) {}
    }
  }

  /**
   * Appends one script line to the file at m_DirName in a form meant for saving. "/" lines are
   * dropped. "execute" lines get ";" and a newline and no separator. "create" lines are broken
   * after each comma. Every other line is written as it is. All lines except "execute" ones are
   * followed by "\n/\n".
   */
  private void processAndWrite(String line) {
    FileOutputStream fo = null;
    boolean executeFlag = false;
    String delimiter = "\n/\n";
    String execDel = ";";
    String newLine = "\n";
    String commaString = ",";

    try {
      // The file is opened in append mode on each call, so lines add to what clobos's opening
      // emptied. A "/" line returns straight after the open, and finally still closes it.
      fo = new FileOutputStream(m_DirName, true);

      // If the below condition is true we should NOT write to SQL file.
      if (line.equals("/"))
        return;
      String cmd;
      int index = line.indexOf(' ');

      // A line with no space, including an empty line, is written whole and still gets the "\n/\n"
      // separator below.
      if (index == -1) {
        fo.write(line.getBytes());
      } else {
        cmd = line.substring(0, index);

        // Example: "execute p.q(1)" is written as "execute p.q(1);\n" with no "/" separator after
        // it.
        if (cmd.trim().equalsIgnoreCase("execute")) {
           executeFlag = true;
           fo.write(line.getBytes());
           fo.write(execDel.getBytes());
           fo.write(newLine.getBytes());
        } else {
           executeFlag = false;
           if (cmd.trim().equalsIgnoreCase("create")) {
             // Example: "create view v (a,b)" splits into "create view v (a" and "b)". It is
             // written as "create view v (a,\nb)\n", and the separator follows.
             StringTokenizer st = new StringTokenizer(line, ",");
             int count = st.countTokens();
             int num = 0;
             while(st.hasMoreTokens()) {
               String tmp = st.nextToken();
               fo.write(tmp.getBytes());
               num++;
               // If last token then don't write the comma.
               if(count - num != 0) {
                 fo.write(commaString.getBytes());
               }
               fo.write(newLine.getBytes());
             }
           } else {
             fo.write(line.getBytes());
           }
        }
      }

      // executeFlag is true only for "execute" lines, so every other line ends with a "/" on a
      // line of its own.
      if (!executeFlag)
        fo.write(delimiter.getBytes());

    } catch (Exception e) {
       System.out.println("caught exception in processAndWrite = " + e);
       updateUI("caught exception in processAndWrite = " + e);
    } finally {
      try {
        if (fo != null)
          fo.close();
      } catch (Exception e) {}
    }
  }

  /**
   * Writes the text to the log without a newline; callers put "\n" into the text themselves. Any
   * failure, including a log that was never opened, is printed and ignored.
   */
  private void updateLogToFile(String txtStr) {
    try {
      m_enablerLogFile.write(txtStr, 0, txtStr.length());
    } catch(Exception e) {
      System.out.println("Exception during writing the log text area to file in PageProcessObjects.java");
      System.out.println("Exception = " + e);
    }
  }

  /**
   * Pushes the current executed count to the progress bar and copies the text to the log.
   * jProgressBar must already exist, so this is only called after showProgressBar.
   */
  private void updateUI(String txtStr) {
    jProgressBar.setVal(m_currentLineExecuted);
    updateLogToFile(txtStr);
  }

  /**
   * Creates and shows the progress bar with numOfLines as its range. m_parent must be a JDialog or
   * null here, or the cast fails. The bar is centered on the main AwmFrame when m_parent is null
   * and on m_parent otherwise.
   */
  public void showProgressBar(int numOfLines)
  {
    MessageFormat.format(ResourceUtils.getString(
      "ENABLE_OLAPI_BIBEANS.PROGRESS.LOG_FILE.LOCATION"), getLogFileLocation());

    // The bar is given this object, so the bar can call back into it, for example setStop.
    jProgressBar = new EnablerProgressBar(numOfLines, this, (JDialog)m_parent);

    jProgressBar.pack();
    jProgressBar.setVisible(true);
    jProgressBar.setTitle(ResourceUtils.getString(
      "ENABLE_OLAPI_BIBEANS.PROGRESS.TEXT"));
    jProgressBar.setSize(375, 150);

    if(m_parent == null) {
      WindowUtils.centerWindow(jProgressBar, AwmFrame.getInstance());
    } else {
      WindowUtils.centerWindow(jProgressBar, (Component)m_parent);
    }

    jProgressBar.show();
  }

  /**
   * Counts the lines of rungensql.sql that start exactly with "CREATE", "execute", "DROP" or
   * "commit". Matching is case-sensitive, so "create" or "insert" lines are not counted. Read
   * errors are printed, and the count reached so far is returned.
   */
  public int getNumberOfLines() {
    BufferedReader br = null;
    int numLines = 0;
    try {
      br = new BufferedReader(new FileReader("rungensql.sql"));
      String str;
      while((str = br.readLine()) != null) {
        if(str.startsWith("CREATE") || str.startsWith("execute") || str.startsWith("DROP") || str.startsWith("commit"))
          numLines++;
      }
    } catch (Exception e) {
      System.out.println("caught exception in getNumberOfLines = " + e);
    } finally {
      try {
        if (br != null)
          br.close();
      } catch (Exception e) {}
    }
    return numLines;
  }

  /**
   * Appends a separator only when the directory is non-empty and does not already end in one. For
   * example, "logs" gives "logs" + separator + "AwmEnableImmediate.log", and an empty directory
   * gives the bare file name, relative to the working directory.
   */
  public String getLogFileLocation()
  {
    StringBuffer fileName = new StringBuffer(AwUtils.getLogFileDir());

    if ( (fileName.length() != 0) && (fileName.toString().charAt(fileName.toString().length()-1) != File.separatorChar))
       fileName.append(File.separator);
    fileName.append("AwmEnableImmediate.log");

    return fileName.toString();
  }

  /**
   * Sets the flag the run loop in doEnabling checks after each successful statement.
   */
  public void setStop() {
    m_stop = true;
  }

  /**
   * The connection of the workspace being enabled: the enable dialog's, or that of the wizard
   * whose dialog started the enabling (the create wizard's).
   */
  private Connection getConnection() {
    if (m_parent instanceof WizardDialog)
      return ((Wizard)((WizardDialog)m_parent).getWizard()).getConnection();
    // Any m_parent that is not a WizardDialog is cast to EnableDialog.
    return ((EnableDialog)m_parent).getWorkspaceDO().getConnection();
  }

  ShowRunDialog m_showRunDialog = null;
  /**
   * Either the enable dialog or a wizard's dialog; getConnection, showProgressBar and the
   * centering all depend on its type.
   */
  Object m_parent = null;

  String m_WorkspaceName;
  String m_FileName;
  /**
   * Used as the full path of the saved, reformatted script, not as a directory.
   */
  String m_DirName;
  boolean m_runSQL = false;
  boolean m_saveSQL = false;
  StringBuffer m_sqlScript= new StringBuffer("");

  /**
   * -1 selects every row of the CWM2$ views in doEnabling; doUnEnabling ignores it.
   */
  private int m_runID = 0;
  private int m_numberOfLines = 0;
  private EnablerProgressBar jProgressBar;
  /**
   * Counts successful statements in the current run and is shown on the progress bar through
   * updateUI.
   */
  private int m_currentLineExecuted = 0;
  private BufferedWriter m_enablerLogFile = null;
  /**
   * Set from setStop and read only in the doEnabling run loop.
   */
  private boolean m_stop = false;

  /**
   * These hold the same names as the scratch scripts that doEnabling and doUnEnabling write in the
   * working directory.
   */
  public static final String AWENABLE_LOG_FILE_NAME   = "rungensql.sql";
  public static final String AWUNENABLE_LOG_FILE_NAME = "rundrop.sql";
}
