package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/*
 * WorksheetMsg.java
 *
 */
public class WorksheetMsg
        extends ListResourceBundle
        implements WorksheetMsgID {

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it into its own
     * lookup table on first use, so later changes to the array are not seen.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Relative resource names for toolbar and dialog images; they are not part of contents, so a
     * translated bundle does not replace them.
     */
    public static final String CONNECT_IMAGE = "images/connect.gif";
    public static final String DISCONNECT_IMAGE = "images/stop.gif";
    public static final String RUN_IMAGE = "images/execute.gif";
    public static final String COMMAND_LOG_IMAGE = "images/log.gif";
    public static final String CLEAR_RESULT_IMAGE = "images/clear_result.gif";
    public static final String CLEAR_COMMAND_IMAGE = "images/clear_command.gif";
    public static final String NOTE_IMAGE = "images/note.gif";
    public static final String ORACLE_IMAGE = "images/oracle_bw.gif";
    
    /**
     * Image paths for the application icon and the splash screen, kept with the toolbar images.
     */
    public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";
    public static final String SPLASH_IMAGE_PATH = "images/cvsplash.gif";
    /**
     * Plain constants, not bundle entries: no key in WorksheetMsgID maps to them, so getString
     * can't reach them.
     */
    public static final String WksVersion = "10.2.0.0.0";
    public static final String WksCopyright = "1998, 2005";
    
    /**
     * Each row is {key, text}, with the key a String from WorksheetMsgID and every text a String.
     * Texts with {0}, {1} follow MessageFormat pattern syntax, so a translation containing a
     * literal apostrophe or brace must quote it. LOADED_MSG formats its second argument as an
     * integer, so with arguments "a.txt" and 1234 it reads "Loaded a.txt (1,234 lines)." in an
     * English locale. The EDIT_COMMAND_ERROR text is joined at compile time into one string with
     * embedded line breaks.
     */
    static final Object[][] contents = {

            {DIALOG_OK, "&OK"},

            {VERSION, "Copyright (c) {0} Oracle Corporation. All rights reserved."},
            
            {BUILD_DATE, "21-DEC-2004"},
            
            {TITLE, "Oracle OLAP Worksheet - {0}"},
            
            {TITLE_WITH_CONNECT_INFO, "{0} - Connected to {1}"},
            
            {ABOUT_TEXT, "Oracle \u00a9 OLAP Worksheet\nVersion {0} Production\nCopyright \u00a9 {1}, Oracle Corporation\nAll rights reserved"},
            
            {ABOUT_SYSTEM_TEXT,"Built on {0}\nJava Home: {1}\nJava Version: {2}\nOS Name: {3}\nOS Version: {4}\nUser Language: {5}\nUser Region: {6}\nUser Home : {7}"},
            {LOADING_MSG, "Loading..."},
            {INIT_MSG, "Initializing..."},
            {READY_MSG, "Ready"},
            
            {RUN_MSG, "Executing..."},
            {CONNECTING_MSG, "Connecting..."},
            {CONNECTED_MSG, "Connected."},
            {CONNECT_FAILED_MSG, "Connection failed."},
            {DISCONNECTING_MSG, "Disconnecting..."},
            {DISCONNECTED_MSG, "Disconnected."},
            {NOT_CONNECTED_MSG, "Not connected."},
            {CONNECT_TO_PROMPT, "Connected to {0}"},
            {CONNECT, "&Connect..."},
            {DISCONNECT, "&Disconnect"},
            {FILEOPEN, "&Open..."},
            {FILESAVEINPUT, "Save &Input As..."},
            {FILESAVEOUTPUT, "Save &Output As..."},
            {SERVER,"&Server"},
            {EDIT,"&Edit"},
            {CUT, "Cu&t"},
            {COPY, "&Copy"},
            {PASTE, "&Paste"},
            {SELECTALL, "&Select All"},
            {VIEW,"&Worksheet"},
            {VIEWLOG, "Command &History..."},
            {EXECUTE, "&Execute"},
            {CLEARRESULT, "Clear &Result"},
            {CLEARQUERY, "Clear &Query"},
            
            {OPTIONS,"&Option"},
            {EXECUTE_ON_ENTER,"&Execute On Enter"},
            {COLORCODING,"C&olor Coding"},
            {DISPLAYTOOLTIPS,"Display &Tooltips"},
            {SERVEROPTION,"Connect to &OlapServer"},
            {INTERRUPT, "&Interrupt"},
            {DEBUG, "&Debug"},
            {KILL, "&Kill"},
            {GO1, "&Go 1"},
            {CONTINUE, "&Continue"},

            {LOGIN_WINDOW_TITLE, "Login to Database"},
            {COULD_NOT_CONNECT, "Could not initiate XCA connection with server {0}.\nPlease check your login parameters and try again."},
            {HELP_CMDLOG_DIALOGBOX, "commandlogdb"},
            
            {OPTIONS,"&Options"},
            {LANGUAGE,"&Language"},
            {ABOUT,"&About"},
            {ABOUT_SYSTEM,"&System Info"},
            {HELP,"&Help"},
            {FILE_SAVE, "Save File"},
            {OPEN_FILE, "Open File"},
            
            {COMMAND_LOG, "Command Log"},
            {SQLEXCEPTION_MESSAGE, "{0}"},
            {MSG_SAVE_ERROR, "{0}"},
            {SQLMODEON, "&SQL Mode"},
            {SQLMODEOFF, "&SPL Mode"},
            {DIALOG_CANCEL, "&Cancel"},
            {LABEL_USERID, "&Username:"},
            {LABEL_PASSWORD, "&Password:"},
            {LABEL_SERVICE, "&Service:"},
            {LABEL_ROLE, "&Role:"},
            {ROLE_NORMAL, "Normal"},
            {ROLE_SYSDBA, "SYSDBA"},
            {ROLE_SYSOPER, "SYSOPER"},
            {DIALOG_EXECUTE, "E&xecute"},
            {DIALOG_EDIT, "&Edit"},
            {DIALOG_CLEAR, "&Clear"},
            {HELP_OLAP_LANG, "Olap DML &Language Help"},
            {HELP_OLAP_WKS, "Olap &Worksheet Help"},
            {STATUS_SQLMODEON, "SQL Mode"},
            {STATUS_SQLMODEOFF, "SPL Mode"},
            {READY_MSG_SPLMODE, "Ready DML Mode"},
            {READY_MSG_SQLMODE, "Ready SQL Mode"},

            {CONNECT_TOOLTIP, "Initiate connection"},
            {DISCONNECT_TOOLTIP, "Terminate session"},
            {EXECUTE_TOOLTIP, "Execute commands in buffer"},
            {LOG_TOOLTIP, "Command log"},
            {REPONSE_WINDOW_CLEAR_TOOLTIP, "Clear response window"},
            {QUERY_WINDOW_CLEAR_TOOLTIP, "Clear query window"},
            {APPLICATION_TOOLTIP, "OLAP Worksheet Help"},
            {OLAP_DML_TOOLTIP, "OLAP DML Help"},

            {SEARCH, "Sear&ch"},
            {REPLACE, "&Replace"},
            {SEARCH_AGAIN, "Search A&gain"},
            {NOTHING_TO_SEARCH, "Search string {0} not found."},
            {LABEL_SEARCHSTR, "Find What:"},
            {SEARCH_TITLE, "Search for a string"},
            {CASE_VALUE, "Case Sensitive"},

            {REPLACE_TITLE, "Search and Replace a string"},
            {LABEL_REPLACESTR, "Replace With:"},
            {DIALOG_FINDNEXT, "Find &Next"},
            {DIALOG_REPLACE, "&Replace"},
            {DIALOG_REPLACEALL, "Replace &All"},
            {DIALOG_UNDO, "&Undo"},

            {MENU_TEXT_FILE, "&File"},
            {MENU_TEXT_FILE_SAVE, "&Save"},
            {MENU_TEXT_FILE_PRINT, "&Print..."},
            {MENU_TEXT_FILE_QUIT, "&Quit"},
            {EDIT_MENU, "&Edit"},

            {SAVE_UNNAMED, "Save changes?"},
            {SAVE_NAMED, "Save changes to {0}?"},
            {SAVING_MSG, "Saving {0}..."},
            {SAVED_MSG, "Saved {0}."},
            {LOADING_MSG1, "Loading {0}..."},
            {LOADED_MSG, "Loaded {0} ({1,number,integer} lines)."},
            {MSG, "{0}"},
            {LARGE_REPORT_MSG, "Getting results ...."},
            {EDIT_COMMAND_ERROR,"Error in the Format of the Edit Command.\n"
                + " Format is  : edit {program | aggmap | model} Name \n"
                + "OR\n edit ProgramName"},
            {DISCONNECT_MSG, "Disconnect from server ?"},
            {END_OF_FILE_REACHED, "Finished Searching through file."},
            {PREVIOUS_COMMAND, "&Previous Command"},
            {NEXT_COMMAND, "&Next Command"}
        };
}
