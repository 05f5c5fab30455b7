package oracle.olap.awm.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.olap.awm.preferences.PreferencesManager;

/***************************************************************
 * The purpose of this class is to provide a common mechanism for logging
 * error, warning and debug messages.
 *
 * The logger reads its log file name and its log level from preferences. A call to the
 * equivalent log method will only output the message at the appropriate level.
 * 
 *
 * Messages are sent to the user defined log file and the standard output stream.
 ***************************************************************/

public class Logger {


    /**
     * Higher numbers mean more output; each log method writes when s_logLevel is at least its own
     * level.
     */
    public static final int DEBUG = 3;
    public static final int WARNING = 2;
    public static final int ERROR = 1;
    public static final int NONE = 0;

    /**
     * NONE stays in effect when preferences cannot be read or name an unknown level, so nothing is
     * logged.
     */
    private static int s_logLevel = NONE;
    /**
     * Null means no log file; messages then go only to the console.
     */
    private static String s_logFile = null;

    /***************************************************************
     * Initialise by reading some properties from the Preferences file.
     ***************************************************************/

    static {
        // Runs once when the class is loaded. A failure here is printed and not rethrown, so the
        // class still loads with the defaults above.
        try {
            initialiseFromPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************************************
     * Return true if the log level current shows debug log messages. Used to
     * decide if some debug routine might be run.
     *
     ***************************************************************/

    public static boolean isLogging() {

        // True only at DEBUG, the highest level; WARNING and ERROR return false.
        return s_logLevel == DEBUG;

    }

    /***************************************************************
     * Log a debug message.
     *
     * @param source where the message was generated (i.e. routine name).
     * @param message the debug message.
     ***************************************************************/

    public static void logDebug(String source, Object message) {

        // The same formatted text is built once for each target, so the timestamp can differ
        // slightly between the file line and the console line.
        if (s_logLevel >= DEBUG) {
            writeToLogFile(format(DEBUG, source, message + ""), null);
            writeToStderr(format(DEBUG, source, message + ""), null);
            writeToStdout(format(DEBUG, source, message + ""), null);
        }

    }

    /***************************************************************
     * Log a warning message.
     *
     * @param source where the message was generated (i.e. routine name).
     * @param message the warning message.
     ***************************************************************/

    public static void logWarning(String source, Object message) {

        if (s_logLevel >= WARNING) {
            writeToLogFile(format(WARNING, source, message + ""), null);
            writeToStderr(format(WARNING, source, message + ""), null);
            writeToStdout(format(WARNING, source, message + ""), null);
        }

    }

    /***************************************************************
     * Log an exception
     *
     * @param source the source of the error.
     * @param throwable a Exception to log.
     ***************************************************************/

    public static void logError(String source, Throwable throwable) {

    // At ERROR level the message text is the fixed word "Exception:" followed by the stack trace
    // of the throwable.
    if (s_logLevel >= ERROR) {
        writeToLogFile(format(ERROR, source, "Exception:"), throwable);
        writeToStderr(format(ERROR, source, "Exception:"), throwable);
        writeToStdout(format(ERROR, source, "Exception:"), throwable);
    }
    }

    /***************************************************************
     * Log an error message.
     *
     * @param source the source of the error.
     * @param message the description of the error.
     ***************************************************************/

    public static void logError(String source, Object message) {

    if (s_logLevel >= ERROR) {
        writeToLogFile(format(ERROR, source, message + ""), null);
        writeToStderr(format(ERROR, source, message + ""), null);
        writeToStdout(format(ERROR, source, message + ""), null);
    }
    }

    /***************************************************************
     * Log an error message and a Exception.
     *
     * @param source the source of the error.
     * @param message the description of the error.
     * @param throwable a Exception to log.
     ***************************************************************/

    public static void logError(String source, String message, Throwable throwable) {

    if (s_logLevel >= ERROR) {
        writeToLogFile(format(ERROR, source, message), throwable);
        writeToStderr(format(ERROR, source, message), throwable);
        writeToStdout(format(ERROR, source, message), throwable);
    }
    }

    private Logger() {
    }

    /***************************************************************
     * Extract properties from the preferences file.
     ***************************************************************/

    private static void initialiseFromPreferences() {

        // Any exception thrown here, including from a null preference value when length is called,
        // is caught by the static block.
        s_logFile = PreferencesManager.getInstance().getPreference("application.log_file");

        // An empty file name turns off file logging and does not name a file.
        if (s_logFile.length() == 0) {
            s_logFile = null;
        }

        String logLevel =
            PreferencesManager.getInstance().getPreference("application.log_level");

        // A missing level is treated as "none".
        if (logLevel.length() == 0) {
            logLevel = "none";
        }
        // Matching ignores case, so "Debug" and "DEBUG" both select DEBUG.
        logLevel = logLevel.toLowerCase();

        // An unknown value leaves s_logLevel unchanged, which is NONE at class load.
        if (logLevel.equals("none")) {
            s_logLevel = NONE;
        } else if (logLevel.equals("debug")) {
            s_logLevel = DEBUG;
        } else if (logLevel.equals("warning")) {
            s_logLevel = WARNING;
        } else if (logLevel.equals("error")) {
            s_logLevel = ERROR;
        }

    }

    /***************************************************************
     * Returns a formatted version of argument message.
     * 
     * @param mode the log type (ERROR, WARNING or DEBUG)
     * @param source the source of the error.
     * @param message a description of the event.
     * @return a formatted version of the message.
     ***************************************************************/

    private static String format(int mode, String source, String message) {

        // A new formatter is made on each call; SimpleDateFormat is not thread safe, so one shared
        // instance would need locking.
        SimpleDateFormat dateFormatter =
            new SimpleDateFormat("yyyyy.MMMMM.dd GGG hh:mm:ss:SSSS aaa");
        long date = System.currentTimeMillis();
        String s_date = dateFormatter.format(new Date());

        // Null or empty sources print as "??? "; any other source gets "() " added, for example
        // "IconCache.getIcon() ".
        if (source == null || source.equals("")) {
            source = "??? ";
        } else {
            source = source + "() ";
        }

        String mode_msg = "";

        // Every mode that is not DEBUG or WARNING, including NONE, is labelled as an error.
        if (mode == DEBUG) {
            mode_msg = "[DBG]";
        } else if (mode == WARNING) {
            mode_msg = "[WRN]";
        } else {
            mode_msg = "[ERR]";
        }

        StringBuffer msg = new StringBuffer (256);
        // The order is date, level tag, source, message, each separated by one space.
        msg.append(s_date).append(" ").append(mode_msg).append(" ").append(source).append(message);
        return msg.toString();
    }

    /***************************************************************
     * Write a message to the log file.
     * 
     * @param message the message to write.
     * @param exception the exception stack trace to write.
     ***************************************************************/

    private static void writeToLogFile(String message, Throwable exception) {

    // The file is opened in append mode and closed on each call, so nothing is held open between
    // messages and other processes can read it at any time.
    PrintWriter out = null;
    try {
        // When no file is set, this method does nothing.
        if (s_logFile != null) {
        out = new PrintWriter(new BufferedWriter(new FileWriter(s_logFile, true)));
        if (message != null) {
            out.println(message);
        }
        // log exception stack trace to log file
        if (exception != null) {
            exception.printStackTrace(out);
        }
        }
    } catch (Throwable ignored) {
        // failures writing the log file are ignored
    } finally {
        // Closing also flushes the buffered writer; without this the line could be lost.
        if (out != null) {
        out.close();
        }
    }
    }

    /***************************************************************
     * Write a message to standard error stream.
     * 
     * @param message the message to write.
     * @param exception the exception stack trace to write.
     ***************************************************************/

    private static void writeToStderr(String message, Throwable exception) {

    }

    /***************************************************************
     * Write a message to standard output stream.
     * 
     * @param message the message to write.
     * @param exception the exception stack trace to write.
     ***************************************************************/

    private static void writeToStdout(String message, Throwable exception) {

    // The exception trace is printed to the standard error stream, even though this method writes
    // the message to standard output.
    if (message != null) {
        System.out.println(message);
    }
    // log exception stack trace to console
    if (exception != null) {
        exception.printStackTrace();
    }

    }

}
