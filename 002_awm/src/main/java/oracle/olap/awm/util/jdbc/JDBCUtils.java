package oracle.olap.awm.util.jdbc;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.util.Logger;
import oracle.sql.CLOB;

/**
 * Provides static methods for manipulating and working with JDBC-related issues.
 */
public class JDBCUtils
{

  // Oracle SQL error codes
  public static final int ORA_ERR_INVALID_USERNAME_PASSWORD = 1017;
  public static final int ORA_ERR_OBJECT_DOES_NOT_EXIST = 4043;
  public static final int ORA_ERR_TABLE_OR_VIEW_DOES_NOT_EXIST = 942;

  /**
   * Read a CLOB item in to a string which is returned.
   *
   * @param clob clob.
   * @return String whose value is the clob value.
   * @throws SQLException on errors.
   */
  public static String readClob(CLOB clob) throws SQLException
  {
    int ch;

    Reader reader = clob.getCharacterStream();

    // Make a StringBuffer with same size as CLOB cache buffer
    int cacheSizeBytes = clob.getBufferSize();
    // Byte count reused as char count, so a chunk may hold up to that many chars.
    int cacheSizeChars = cacheSizeBytes;
    StringBuffer sb = new StringBuffer(cacheSizeChars);

    char[] cbuf = new char[cacheSizeChars];

    // Runs until read returns -1 at end of stream; each pass appends only the chars actually read.
    for (ch = 0; ch != -1; )
    {
      try
      {
        ch = reader.read(cbuf, 0, cacheSizeChars);
      }
      catch (IOException e)
      {
        Logger.logError("JDBCUtils.readClob", e); //$NON-NLS-1$
        // The IOException is logged and then replaced, so callers only see SQLException.
        throw new SQLException("Error reading CLOB input stream");
      }

      if (ch != -1)
      {
        sb.append(cbuf, 0, ch);
      }
    }

    return sb.toString();
  }

  /**
   * Executes a series of SQL commands. Multiple SQL commands must be separated by newline
   * forward slash newline "\n/\n".
   * Errors for objects, tables or views that do not exist are ignored.
   *
   * @param connection connection
   * @param sqlCommands SQL statement(s)
   * @throws SQLException on database errors.
   */
  public static void executeSqlCommands(Connection connection, String sqlCommands) throws SQLException
  {
    char ch;

    // Add a '\n' to the last line if missing
    if (!sqlCommands.endsWith("\n"))
    {
      // Ensures a final "\n" so a last statement ending in "\n/" still matches the "\n/\n"
      // delimiter.
      sqlCommands = sqlCommands + "\n"; //$NON-NLS-1$
    }

    // Execute all of the SQL commands, except for any which are commented out.
    String nextSql;
    for (int index = 0; index < sqlCommands.length(); index++)
    {
      ch = sqlCommands.charAt(index);

      char ch2 = ' ';
      if (index < sqlCommands.length() - 1)
      {
        ch2 = sqlCommands.charAt(index + 1);
      }

      if (ch == '-' && ch2 == '-')
      {
        // Skips a "--" comment to its line end; if the comment has no newline, indexOf gives -1
        // and the loop restarts at index 0.
        index = sqlCommands.indexOf("\n", index + 2); //$NON-NLS-1$
      }
      else if (ch == ' ' || ch2 == '\n')
      {
        // White space -- just skip it
      }
      else
      {
        String delimiter = "\n/\n"; //$NON-NLS-1$
        // The statement runs from index up to the delimiter, so it must be followed by "\n/\n" to
        // be executed.
        int nextIndex = sqlCommands.indexOf(delimiter, index + 1);

        // The statement runs up to the next delimiter. Text after the
        // last delimiter is not executed.
        if (nextIndex == -1)
        {
          // No more SQL statements
          break;
        }

        nextSql = sqlCommands.substring(index, nextIndex);

        try
        {
          Logger.logDebug("JDBCUtils.executeSq1Commands", nextSql); //$NON-NLS-1$
          SQLWrapper.execute(connection, nextSql);
        }
        catch (SQLException e)
        {
          // Ignore nonexistent object errors.
          switch (e.getErrorCode())
          {
            // Missing tables, views or objects are ignored so drop scripts can run again; all
            // other errors stop the run.
            case ORA_ERR_TABLE_OR_VIEW_DOES_NOT_EXIST:
              break;
            case ORA_ERR_OBJECT_DOES_NOT_EXIST:
              break;
            default:
              e.fillInStackTrace();
              throw e;
          }
        }

        // skip the delimiter string
        index = nextIndex + delimiter.length() - 1;
      }
    }

  }

  /**
   * Disabled constructor not used for static class
   */
  private JDBCUtils()
  {
    // not used
  }

}
