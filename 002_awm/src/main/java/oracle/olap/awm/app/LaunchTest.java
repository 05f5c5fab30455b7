/*
 * Starts the application as a separate JVM process up to 1000 times, one after another. Before
 * each launch it prints the attempt number to standard error, then blocks on waitFor until that
 * process exits. The command is a single fixed string with the interpreter and classpath written
 * out. Any exception, such as a failed exec or an interrupted wait, ends the whole loop after its
 * stack trace is printed.
 */
package oracle.olap.awm.app;

/**
 Launches the application repeatedly, one process after another,
 waiting for each to exit before starting the next.
 */
public class LaunchTest {
   public static void main(String[] args) {
      String cmd =
       "\"D:\\Program Files\\Oracle\\JDeveloper 3.2.3\\java\\bin\\javaw.exe\" -mx50m -classpath \"D:\\Olap\\dev\\classes;D:\\Program Files\\Oracle\\JDeveloper 3.2.3\\lib\\jndi.jar;D:\\Java\\Jewt\\kodiak\\kodiak-dbg-1_2_1.zip;D:\\Java\\Jewt\\kodiak\\ewt-dbg-3_3_15.zip;D:\\Java\\Jewt\\jdk 1.2\\share-dbg-1_1_14.zip;D:\\Java\\Jewt\\jdk 1.2\\jewt-nls-4_1_11.zip;D:\\Java\\Jewt\\jdk 1.2\\jewt-dbg-4_1_11.zip;D:\\Program Files\\Oracle\\JDeveloper 3.2.3\\jfc\\lib\\swingall.jar;D:\\Oracle\\ora92\\jdbc\\lib\\classes111.zip;D:\\Oracle\\ora92\\jdbc\\lib\\nls_charset11.zip;D:\\Olap\\dev\\help;D:\\Java\\OHelp_3_2_11\\oracle_ice-5_06_7.jar;D:\\Java\\OHelp_3_2_11\\help-nls-3_2_11.jar;D:\\Java\\OHelp_3_2_11\\help-dbg-3_2_11.jar;D:\\Program Files\\Oracle\\JDeveloper 3.2.3\\java\\lib\\classes.zip\"  oracle.olap.awm.app.AwmApp";

      // Sets the number of launches. Because i runs from 0 to 999, the last message printed is
      // "Try 999".
      int ntry = 1000;

      Runtime r;
      try {
         for (int i=0; i < ntry; i++) {
            System.err.println("Try " + i);
            r = Runtime.getRuntime();
            // waitFor blocks until the child exits, so the launches never overlap. The child's
            // exit code is ignored.
            r.exec(cmd).waitFor();
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }
}
