package oracle.olap.awm.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.jdbc.JDBCUtils;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLOutParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;
import oracle.sql.CLOB;

public class AwUtils {

    public static final String DML_LOG_FILE_NAME = "AwmDML.log";
    public static final String PLSQL_LOG_FILE_NAME = "AwmPLSQL.log";

    public static final int ORA_ERR_FILE_DOES_NOT_EXIST = 36786;
    
    public static final int ORA_ERR_WORKSPACE_COULD_NOT_BE_DETACHED = 34344;

    public static void executeDMLInThread(final Connection connection,
                                          final String cmd,
                                          final BusyBarDialog dialog) throws SQLException {
        SwingWorker worker = new SwingWorker() {
                public Object construct() {
                    try {
                        executeDML(connection, cmd, false, false);
                        return null;
                    } catch ( SQLException exception ) {
                        return exception;
                    }
                }

                public void finished() {
                    dialog.stop();
                }
            };
        worker.start();
        dialog.startModal();
        if ( worker.get() != null )
            throw (SQLException)worker.get();
    }

    public static void executeDML(Connection connection, String sql)
      throws SQLException {
        executeDML(connection, sql, false, false);
    }

    public static void executeDML(Connection connection, String sql, boolean ignoreError)
      throws SQLException {
        executeDML(connection, sql, false, ignoreError);
    }

    public static String executeDMLGetOutput(Connection connection, String sql)
      throws SQLException {
        return executeDML(connection, sql, true, false);
    }

    public static String executeDMLGetOutput(Connection connection, String sql, boolean ignoreError)
      throws SQLException {
        return executeDML(connection, sql, true, ignoreError);
    }

    public static String executeDML(Connection connection, String sql, boolean getOutput, boolean ignoreError)
      throws SQLException {
        String output = "";
        Timer timer = new Timer("AwUtils.executeDML " + sql);
        Logger.logDebug("AwUtils.executeDML", "cmd = " + sql);
        boolean log_enabled = PreferencesManager.getInstance().getPreference("olap_dml_log.enable").equals("Y");
        boolean log_results = PreferencesManager.getInstance().getPreference("olap_dml_log.log_results").equals("Y");
        boolean log_output = (log_enabled && log_results);
        if (log_enabled)
        {
          writeToLogFile(getDate());
          writeToLogFile("Command:\n" + sql +"\n");
        }

        PLSQLParam params[] = {
            new PLSQLInParam(sql)
        };
        try {
            PLSQLOutParam out = new PLSQLOutParam(Types.CLOB);
            PLSQLWrapper.execute(connection, out, "DBMS_AW.INTERP", params);
            if (getOutput) {
                output = JDBCUtils.readClob((CLOB) out.getValue());
                Logger.logDebug("AwUtils.executeDML", "Output from dbms_aw: " + output);
                if (log_output) writeToLogFile("results:\n" + output);
            }
        } catch (SQLException e) {
            if (!ignoreError) {
                e.fillInStackTrace();
                if (log_output) writeToLogFile("error:\n" + MiscUtils.getStackTrace(e, false));
                throw e;
            }
        }
        timer.end();
        return output;
    }

    public static void executeDMLToInitialise(Connection connection)
    {
      try
      {
        executeDML(connection, "aw attach sys.awcreate");
        executeDML(connection, "___err.text=na");
      }
      catch (Exception e){};
    }

    public static void executeSetActiveCatalog(Connection connection, String ownerId, String catalogName)
      throws SQLException
    {
      StringBuffer buf = new StringBuffer("_aw_active_catalog='");
      buf.append(ownerId);
      buf.append(".");
      buf.append(catalogName);
      buf.append("'");

      PLSQLParam params[] = {
          new PLSQLInParam(buf.toString())
      };
      PLSQLWrapper.execute(connection, null, "dbms_aw.execute", params);
    }

    public static void executeReSetActiveCatalog(Connection connection)
      throws SQLException
    {
      StringBuffer buf = new StringBuffer("_aw_active_catalog=na");
      PLSQLParam params[] = {
          new PLSQLInParam(buf.toString())
      };
      System.out.println("Resetting ACTIVE_CATALOG = "  + buf.toString());
      PLSQLWrapper.execute(connection, null, "dbms_aw.execute", params);
    }
    
    public static String executeDMLToGetPLSQLErr(Connection connection) 
    {
      OracleCallableStatement ps = null;

      try {
        String result_err = "";
        ps = (OracleCallableStatement)(connection.
            prepareCall("begin ? := cwm2_olap_aw_awutil.FetchAsStr(?, ?, ?, ?); end;"));
        ps.registerOutParameter(1, Types.VARCHAR);
        ps.setString(2, "___err.text");
        ps.setInt(3, 1);
        ps.setInt(4, 1);
        ps.setInt(5, 1);

        ps.execute();
        result_err = ps.getString(1);
        System.out.println("AwUtils.java : Error = "  + result_err);
        return result_err;

      } catch (Exception e)
      {
        return null;
      }
      finally {
        try {
          if (ps != null) ps.close();
        }
        catch (SQLException e) { }
      }

    }

    /**
     * This method takes a large output from the AW DESCRIBE command
     * as a string, and divides it into elements for separate DESCRIBES.
     */
    public static Vector fragmentDescribeOutput(String output) {
        Vector fragments = new Vector();

        int programMode = 0; // means that we are not processing a program

        // find each object
        int definePtr = 0;
        while (true) {

            // find the next definition
            int nextDefine = output.indexOf("DEFINE ", definePtr);
            if (nextDefine == -1) {
                break;
            }

            // find the next two new lines which should signify the end of the
            // previous definition
            int nextDouble = output.indexOf("\n\nDEFINE ", nextDefine + 7);
            if (nextDouble == -1) {
                nextDouble = output.length();
            } else {
                // see if the current definition is a program
                String candidate = output.substring(nextDefine, nextDouble);
                int programa = -1;
                int programb = candidate.indexOf(" PROGRAM", 0);
                if (programb != -1) {
                    programa = programb;
                }

                boolean containsProgram = false;
                if (programa != -1) {
                    containsProgram = true;
                }

                if (programMode != 0 || containsProgram) {

                    // we should make sure that we don't pickup a DEFINE STATEMENT part of a program
                    while (true) {
                        int nextNewLine = output.indexOf("\n", nextDouble + 9);

                        if (nextDouble + 9 > nextNewLine) {
                            // treat this as a non-program
                            programMode = 0;
                            programa = 0;
                            break;
                        }

                        String nneStat = output.substring(nextDouble + 9, nextNewLine);
                        if (nneStat.indexOf("PROGRAM") != -1) {
                            // the next DEFINE starts another program, so stop skipping here
                            programMode = 0;
                            programa = 0;
                            break;
                        }

                        nextDouble = output.indexOf("\n\nDEFINE ", nextNewLine);
                        if (nextDouble == -1) {
                            // no further definition, so the program runs to the end of the output
                            nextDouble = output.length();
                            break;
                        }
                    }
                }
            }

            if (nextDefine > nextDouble) {
                break;
            }

            String stat = output.substring(nextDefine, nextDouble);

            String sb1 = "";
            String sb2 = "";
            String sb3 = "";
            String sb4 = "";
            String sb5 = "";
            String sb6 = "";
            String sb7 = "";
            String sb8 = "";

            String spLDTAG = "\nLD ";
            int pLD = stat.indexOf(spLDTAG);

            String spEQTAG = "\nEQ\n";
            int pEQ = stat.indexOf(spEQTAG);

            String spPROGRAM = "\nPROGRAM\n";
            int pPROGRAM = stat.indexOf(spPROGRAM);

            String spAGGMAP = "\nAGGMAP\n";
            int pAGGMAP = stat.indexOf(spAGGMAP);

            String spALLOCMAP = "\nALLOCMAP\n";
            int pALLOCMAP = stat.indexOf(spALLOCMAP);

            String spMODEL = "\nMODEL\n";
            int pMODEL = stat.indexOf(spMODEL);

            String spEND = "\nEND\n";
            int pEND = stat.indexOf(spEND);

            String spPROPERTY = "\nPROPERTY ";
            int pPROPERTY = stat.indexOf(spPROPERTY);
            
            if(pEQ == -1 && pEQ == -1) {
              spEQTAG = "\nEQ \n";
              pEQ = stat.indexOf(spEQTAG);
            }

            if(pEQ == -1 && pEQ == -1) {
              spEQTAG = "\nEQ ";
              pEQ = stat.indexOf(spEQTAG);
            }

            if (pEND == -1 && pEND == -1) {
                spEND = "\nEND";
                pEND = stat.indexOf(spEND);
            }

            int lenTag = 0;
            if (pLD != -1) {
                lenTag = spLDTAG.length();
                // the LD text ends at the first following section, or at the end of the statement
                int endLDF = (pEQ != -1) ? pEQ : (pPROGRAM != -1) ? pPROGRAM :
                        (pAGGMAP != -1) ? pAGGMAP : (pALLOCMAP != -1) ? pALLOCMAP : (pMODEL != -1) ? pMODEL :
                                (pPROPERTY != -1) ? pPROPERTY : stat.length();
                if (pLD < (pLD + lenTag)) {
                    String txtLD = stat.substring(pLD + lenTag, endLDF + 0);
                    sb2 = " LD \u0001" + txtLD + "\u0002";
                }
                sb1 = stat.substring(0, pLD);
            }
            if (pEQ != -1) {
                lenTag = spEQTAG.length();
                int endEOF = (pPROPERTY != -1) ? pPROPERTY : stat.length();
                String txtEQ = stat.substring(pEQ + lenTag, endEOF + 0);
                sb3 = " EQ \u0001" + txtEQ + "\u0002";

                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pEQ);
                }
            }
            if (pPROGRAM != -1) {
                programMode = 1;
                lenTag = spPROGRAM.length();
                String txtPROGRAM = stat.substring(pPROGRAM + lenTag, pEND + 0);
                sb4 = " PROGRAM \u0001" + txtPROGRAM + "\u0002";
                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pPROGRAM);
                }
            }

            if (pAGGMAP != -1) {
                lenTag = spAGGMAP.length();
                String txtAGGMAP = stat.substring(pAGGMAP + lenTag, pEND + 0);
                sb5 = " AGGMAP \u0001" + txtAGGMAP + "\u0002";

                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pAGGMAP);
                }
            }

            if (pALLOCMAP != -1) {
                lenTag = spALLOCMAP.length();
                String txtALLOCMAP = stat.substring(pALLOCMAP + lenTag, pEND + 0);
                sb7 = " ALLOCMAP \u0001" + txtALLOCMAP + "\u0002";
                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pALLOCMAP);
                }
            }

            if (pMODEL != -1) {
                lenTag = spMODEL.length();
                String txtMODEL = stat.substring(pMODEL + lenTag, pEND + 0);
                sb6 = " MODEL \u0001" + txtMODEL + "\u0002";

                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pMODEL);
                }
            }

            if (pPROPERTY != -1) {
                String txtPROPERTY = stat.substring(pPROPERTY);
                sb8 = " " + txtPROPERTY;

                if (sb1.length() == 0) {
                    sb1 = stat.substring(0, pPROPERTY);
                }
            }

            if (sb1.length() == 0) {
                sb1 = stat;
                while (sb1.endsWith("\n")) {
                    sb1 = sb1.substring(0, sb1.length() - 1);
                }
            }

            fragments.addElement(sb1 + sb2 + sb3 + sb4 + sb5 + sb7 + sb6 + sb8);

            definePtr = nextDouble + 1;
        }
        return fragments;
    }

    public static String readFile(Connection conn, String awName, String fileName)
      throws SQLException {
        String ret = null;

        String cmd = "aw attach express ro" +
          ";define unit int" +
          ";cda " + awName + ";" +
          "unit = fileopen('" + fileName + "' read)";

        executeDML(conn, cmd);

        cmd = "show fileget(unit length 1000000)";
        ret = executeDMLGetOutput(conn, cmd);

        cmd = "fileclose unit;delete unit";
        executeDML(conn, cmd);

        return ret;
    }

    private static final String TEMP_FILENAME_ROOT = "awm_temp_";

    public static String getTempFilename(Connection conn, String awName, String extension, boolean fullFileName)
      throws SQLException {
        String shortFileName = null;
        String fullFileName2 = null;

        // chop off any '.' for user convenience
        while (extension.startsWith(".")) {
            extension = extension.substring(1);
        }

        String cmd = "aw attach express ro\n" +
          "define unit int\n" +
          "cda " + awName + "\n";

        executeDML(conn, cmd);
        for (long num = 0; num < Long.MAX_VALUE; num++) {
            shortFileName = new StringBuffer().append(TEMP_FILENAME_ROOT).append(num).toString();
            fullFileName2 = new StringBuffer().append(shortFileName).append(".").append(extension).toString();
            cmd = "unit = fileopen('"+fullFileName2+"' read)\n";

            boolean fileFound = true;
            try {
                executeDML(conn, cmd);
                cmd = "fileclose unit\n";
                executeDML(conn, cmd);
            } catch (SQLException e) {
                if (e.getErrorCode() == ORA_ERR_FILE_DOES_NOT_EXIST) {
                    fileFound = false;
                }
                else {
                    Logger.logError("AwUtils.getTempFilename", e);
                    e.fillInStackTrace();
                    throw e;
                }
            }
                if (fileFound) continue;
            try {
                cmd = "unit = fileopen('"+fullFileName2+"' write)\n";
                executeDML(conn, cmd);
                cmd = "fileclose unit\n";
                executeDML(conn, cmd);
                cmd="filedelete '"+fullFileName2+"'";
                executeDML(conn, cmd);
            } catch (SQLException e) {
                Logger.logError("AwUtils.getTempFilename", e);
                e.fillInStackTrace();
                throw e;
            }
            break;
        }
        cmd = "delete unit\n";
        executeDML(conn, cmd);
        return fullFileName ? fullFileName2 : shortFileName;
    }

    public static String removeContChar(String decl) {
        String s = decl;
        while (s.endsWith("-") || s.endsWith(" ")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private AwUtils() {
    }

    private static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyy.MMMMM.dd GGG hh:mm aaa");
        long now = System.currentTimeMillis();
        String nowStr = sdf.format(new Date());
        if ((now % 1000) < 10)
          nowStr += ".00"+ (now % 1000);
        else if ((now % 1000) < 100)
          nowStr += ".0" + (now % 1000);
        else
          nowStr += "." + (now % 1000);
        return nowStr;
    }
    
    public static String getLogFileDir()
    {

         String str = PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_DIRNAME");

            if (str.length() != 0)
            {
                StringBuffer sb = new StringBuffer(str);
                if (sb.toString().charAt(sb.toString().length()-1) != File.separatorChar)
                {
                  sb.append(File.separatorChar);
                }
                return sb.toString();
            }
        return "";

    }

    private static void writeToLogFile(String record) {
        boolean logFlag = false;

        if (PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_GENERATE").equalsIgnoreCase("YES"))
          logFlag = true;
        if (logFlag == false) return;

        StringBuffer fileName = new StringBuffer(getLogFileDir());
        fileName.append(DML_LOG_FILE_NAME);
        String name = fileName.toString();

        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new BufferedWriter(new FileWriter(name, true)));
            pw.println(record);
        } catch (Exception e) {  //only try to log the DML
        }
        finally {
            if (pw != null) pw.close();
        }
    }
    
    public static void writePLSQLToLogFile(String plsqlProcedure, PLSQLParam[] parameters, String record) {
        boolean logFlag = false;

        if (PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_GENERATE").equalsIgnoreCase("YES"))
          logFlag = true;
        if (logFlag == false) return;

        StringBuffer fileName = new StringBuffer(getLogFileDir());
        fileName.append(PLSQL_LOG_FILE_NAME);

        PrintWriter pw = null;
        String name = fileName.toString();
        try {
            if (record == null) {
              pw = new PrintWriter(new BufferedWriter(new FileWriter(name, true)));
              Date dt = Calendar.getInstance().getTime();
              pw.print(dt.toString() + " execute " + plsqlProcedure + "(");
              if (parameters != null) {

                for (int i = 0; i < parameters.length;i++) {
                  if (parameters[i].getValue() != null) {
                    if (parameters[i].getType() == Types.INTEGER ) {
                      pw.print(parameters[i].getValue());
                    } else {
                      pw.print("'");
                      if (parameters[i].getValue() != null )
                        pw.print(parameters[i].getValue());
                      else
                        pw.print("NULL");
                      pw.print("'");
                    }
                  } else
                    pw.print("NULL");

                  if (i != parameters.length-1)
                    pw.print(", ");
                }
                pw.println(");");
              } else
                pw.println("execute " + plsqlProcedure + ";");
            } else {
              pw = new PrintWriter(new BufferedWriter(new FileWriter(name, true)));
              pw.println(record);
            }

        } catch (Exception e) {  //only try to log the PL/SQL
        }
        finally {
            if (pw != null) pw.close();
        }
    }
    
}
