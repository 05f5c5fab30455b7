/*
 * Static logging helpers that write timestamped messages, exceptions, stack traces and property
 * lists to a log file, and echo them to the console when Preferences reports debug flag 1. The
 * three static streams are shared state: openLogFile sets the file stream and writer,
 * redirectSystemOut wraps the same file stream as System.out, endRedirectSystemOut points
 * System.out back at the console, and closeLogFile closes all three. Until openLogFile succeeds,
 * getLogFile returns null. Most print methods then throw a NullPointerException that their own
 * catch swallows, dropping the message; only some overloads fall back to the console.
 */
package oracle.olap.ExpressWorksheet;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;


public class WksDebug
{

    private static PrintWriter _debugLogPrintWriter = null;
    private static FileOutputStream _debugFileOutputStream = null;
    private static PrintStream _debugPrintStream = null;

    /**
     * The trace comes from a Throwable created in getStackTrace, so its top frames are
     * getStackTrace and Assert rather than the failing caller.
     */
    public static void Assert(boolean condition, String text)
    {
        if(!condition)
        {
            println("Assertion Failure [" + text + "]");
            println(getStackTrace());
        }

    }

        public static void closeLogFile() throws Exception
    {

        if (_debugLogPrintWriter != null)
            _debugLogPrintWriter.close();

        if (_debugFileOutputStream != null)
            _debugFileOutputStream.close();
        
        if (_debugPrintStream != null)
            _debugPrintStream.close();
    
    }
        
    public static void endRedirectSystemOut()
    {
        try{
        if (_debugFileOutputStream != null)
        {
            // A new autoflushing stream on the process's standard output descriptor replaces the
            // file-backed System.out. Closing the redirect stream afterwards also closes the
            // shared file stream beneath the log writer.
            FileOutputStream fdOut = new FileOutputStream(FileDescriptor.out);
            BufferedOutputStream bufOut = new BufferedOutputStream(fdOut , 128);
            PrintStream stdOut = new PrintStream(bufOut, true);
            System.setOut(stdOut);
            if (_debugPrintStream != null)
                _debugPrintStream.close();
        }
    
        }
        catch(Exception e){}
        
    }
        
    public static PrintWriter getLogFile()
    {
           return _debugLogPrintWriter;
    }
    
    /**
     * Captures the current call stack as text by printing a fresh Throwable into an in-memory
     * buffer. The flush moves the writer's buffered text into the byte stream before toString
     * reads it.
     */
    private static String getStackTrace()
    {
        Throwable t = new Throwable();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(os);
        t.printStackTrace(pw);
        pw.flush();
        return os.toString();
    }

    /**
     * If the file cannot be opened, this creates the directories up to the last File.separator and
     * tries once more. A second failure, or a name with no separator (substring(0, -1) throws), is
     * swallowed and leaves the streams as they were.
     */
    public static void openLogFile(String FileName) throws Exception
    {

           try
           {
             _debugFileOutputStream = new FileOutputStream(FileName);
             _debugLogPrintWriter = new PrintWriter(_debugFileOutputStream);
           }
           catch (FileNotFoundException e)
           {
             try {
                  File logFile = new File(FileName.substring(0, FileName.lastIndexOf(File.separator)));
                  //Create directory
                  logFile.mkdirs();
                  _debugFileOutputStream = new FileOutputStream(FileName);
                  _debugLogPrintWriter = new PrintWriter(_debugFileOutputStream);
                }
             catch(Exception ex){}
           }

    }
    public static void print(Object classInstance, String str)
    {    
        // With no log file, the text goes to the console here. The following log write then throws
        // before the debug check, so the console copy is never printed twice.
        if (_debugLogPrintWriter == null)
        {
            System.out.print((classInstance.getClass().getName()) + " : " + str);
            System.out.flush();
        }

        try{
        getLogFile().print((classInstance.getClass().getName()) + " : " + str);
        getLogFile().flush();

        int DebugFlag = 0;
        // Flag value 1 adds a console copy; any other value keeps the output in the log file only.
        DebugFlag = Preferences.getInstance().getDebug();
 
        if (DebugFlag==1)
        {
            System.out.print((classInstance.getClass().getName()) + " : " + str);
            System.out.flush();
        }
        
        }
        catch(Exception e){}
    }

     public static void print(String str)
    {
        try{
        getLogFile().print(str);
        getLogFile().flush();

        int DebugFlag = 0;
        DebugFlag = Preferences.getInstance().getDebug();
 
        if (DebugFlag==1)
        {
            System.out.print(str);
            System.out.flush();
        }
        
        }
        catch(Exception e){}
    }

    /**
     * Lists to the console only when no log file is open, and otherwise to the log file only.
     */
    public static void print(Properties prop) 
    {
        if (_debugLogPrintWriter == null)
        {
            prop.list(System.out);
            System.out.flush();
        }
        
    
        try{
            
            prop.list(getLogFile());
            getLogFile().flush();
        }
        catch(Exception e){}
        
    }
    
    /**
     * Writes the error and a trace twice: once timestamped through println(String) and once
     * without a timestamp. The trace is of this call, not of where the error was thrown.
     */
    public static void println(Error e)
    {
        println(e.toString());
        println(getStackTrace());
        try{
        getLogFile().println(e.toString());
        getLogFile().println(getStackTrace());
            getLogFile().flush();
        }
        catch(Exception ex){}
        
    }
    
    /**
     * The timestamped summary goes through println(String). The exception's own trace goes to the
     * log file, or to standard error when no log file is open.
     */
    public static void println(Exception e)
    {
        println(e.toString());

        try{
        if (getLogFile() != null)
            {
            getLogFile().println(e.toString());
            e.printStackTrace(getLogFile());
            getLogFile().flush();
            }
            else e.printStackTrace();
        }
        catch(Exception ex){}
        
    }

    /**
     * Same double write as println(Error), with the class name of classInstance prefixed to the
     * second copy.
     */
    public static void println(Object classInstance, Error e) 
    {
        println(e.toString());
        println(getStackTrace());
        try{
        getLogFile().println((classInstance.getClass().getName()) + " : " + e.toString());
        getLogFile().println((classInstance.getClass().getName()) + " : " + getStackTrace());
        getLogFile().flush();
        }
        catch(Exception ex){} 
    }
    
    public static void println(Object classInstance, Exception e) 
    {
        println(e.toString());

        try{
            if (getLogFile() != null)
            {
            getLogFile().println((classInstance.getClass().getName()) + " : " + e.toString());
            e.printStackTrace(getLogFile());
            getLogFile().flush();
            }
            else e.printStackTrace();
        }
        catch(Exception ex){}
        
    }

    /**
     * Each line is prefixed with the current date and time in the default locale's format, then
     * the class name.
     */
    public static void println(Object classInstance, String str)
    {
        String myString = DateFormat.getDateTimeInstance().format(new Date());
        try {
            getLogFile().println(myString + ": " + ((classInstance.getClass().getName()) + ": " +str));
            getLogFile().flush();
        
            int DebugFlag = 0;
 
            DebugFlag = Preferences.getInstance().getDebug();
 
            if (DebugFlag==1)
            {
                System.out.println(myString + ": " + ((classInstance.getClass().getName()) +": " + str));
                System.out.flush();
            }
        }
        catch(Exception e){}
    }
    
    public static void println(Object classInstance, Throwable e) 
    {
        println(e.toString());

        try{
            if (getLogFile() != null)
            {
            getLogFile().println((classInstance.getClass().getName()) + " : " + e.toString());
            e.printStackTrace(getLogFile());
            getLogFile().flush();
            }
            else e.printStackTrace();
        }
        catch(Exception ex){}
        
    }

    public static void println(String str)
    {
        String myString = DateFormat.getDateTimeInstance().format(new Date());
        try{
        getLogFile().println(myString + ": " + str);
        getLogFile().flush();
        
        int DebugFlag = 0;
 
        DebugFlag = Preferences.getInstance().getDebug();
 
        if (DebugFlag==1)
        {
            System.out.println(myString + ": " + str);
            System.out.flush();
        }
        
        }
        catch(Exception e){}
    }
    
    /**
     * The onlyToLogFile value is not read. This overload writes only to the log file and never
     * echoes to the console, whatever the debug flag.
     */
    public static void println(String str, boolean onlyToLogFile) 
    {
        String myString = DateFormat.getDateTimeInstance().format(new Date());
        try{
        getLogFile().println(myString + ": " + str);
        getLogFile().flush();
        }
        catch(Exception e){}
        
    }

    /**
     * Does nothing before openLogFile. The 1 KB buffer has no autoflush, so redirected output
     * reaches the file only when the buffer fills or flush is called.
     */
    public static void redirectSystemOut()
	{
            try{
                
                if (_debugFileOutputStream != null) 
                {
                    BufferedOutputStream bos = new BufferedOutputStream(_debugFileOutputStream, 1024);
                    _debugPrintStream = new PrintStream(bos, false);
                    System.setOut(_debugPrintStream);

                }
            }   
            catch (Exception e) {}
	}

}
