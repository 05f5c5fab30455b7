/* Stand-in for the database server (not available): its error numbers and texts, for the embedded database's errors. */
package standin.server;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one place where errors get the server's form: every SQLException the program sees reads
 * {@code ORA-nnnnn: text} and has vendor code nnnnn.
 * <p>
 * Server-side Java code signals an error with {@link #error(int, String)} (or throws
 * {@code new SQLException("ORA-nnnnn: text", null, nnnnn)}); the embedded database wraps it, and
 * {@link #toOracle(SQLException)} takes the first message of the cause chain that starts with
 * {@code ORA-} back out and adds the stack line the server adds to errors raised in stored code.
 * The embedded database's own errors get the server's number and text for the same fault.
 */
public final class OraErrors
{
  /**
   * The error a server-side routine throws.
   */
  public static SQLException error(int code, String text)
  {
    return new SQLException(prefix(code) + text, null, code);
  }

  /**
   * Returns the error in the server's form; an error already in that form is returned as it is.
   */
  public static SQLException toOracle(SQLException e)
  {
    String message = e.getMessage();
    if (message != null && message.startsWith(prefix(e.getErrorCode())) && message.equals(strip(message)))
    {
      return e;
    }
    for (Throwable t = e; t != null; t = t.getCause())
    {
      String own = strip(t.getMessage());
      Matcher m = ORA.matcher(own);
      if (m.lookingAt())
      {
        String text = own;
        if (text.indexOf("ORA-06512:") < 0) //$NON-NLS-1$
        {
          text = text + "\nORA-06512: at line 1"; //$NON-NLS-1$
        }
        return new SQLException(text, e.getSQLState(), Integer.parseInt(m.group(1)), e);
      }
    }
    for (Throwable t = e; t != null; t = t.getCause())
    {
      if (t instanceof SQLException)
      {
        Object[] mapped = CODES.get(((SQLException) t).getErrorCode());
        if (mapped != null)
        {
          int code = ((Integer) mapped[0]).intValue();
          Matcher name = QUOTED.matcher(t.getMessage() == null ? "" : t.getMessage()); //$NON-NLS-1$
          String text = String.format((String) mapped[1], name.find() ? name.group() : "");  //$NON-NLS-1$
          return new SQLException(prefix(code) + text, e.getSQLState(), code, e);
        }
      }
    }
    return new SQLException(prefix(600) + "internal error code, arguments: [" + e.getErrorCode() //$NON-NLS-1$
        + "], [" + strip(message) + "]", e.getSQLState(), 600, e); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /** The message without what the embedded database appends: the statement and its own number. */
  private static String strip(String message)
  {
    return message == null ? "" : H2_SUFFIX.matcher(message).replaceFirst("").trim(); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private static String prefix(int code)
  {
    return String.format("ORA-%05d: ", code); //$NON-NLS-1$
  }

  private static void map(int code, String text, int... h2Codes)
  {
    for (int h2 : h2Codes)
    {
      CODES.put(h2, new Object[] { code, text });
    }
  }

  private static final Pattern ORA = Pattern.compile("ORA-(\\d{5}):"); //$NON-NLS-1$
  private static final Pattern H2_SUFFIX = Pattern.compile("(?s)(; SQL statement:.*|\\s*\\[\\d+-\\d+\\]\\s*)$"); //$NON-NLS-1$
  private static final Pattern QUOTED = Pattern.compile("\"[^\"]*\""); //$NON-NLS-1$
  /** The embedded database's error codes, with the server's number and text for the same fault. */
  private static final Map<Integer, Object[]> CODES = new HashMap<Integer, Object[]>();

  static
  {
    map(1017, "invalid username/password; logon denied", 28000); //$NON-NLS-1$
    map(942, "table or view does not exist", 42102, 42103, 42104, 90037, 90079); //$NON-NLS-1$
    map(904, "%s: invalid identifier", 42122, 90022); //$NON-NLS-1$
    map(4043, "object %s does not exist", 90077); //$NON-NLS-1$
    map(955, "name is already used by an existing object", 42101, 90045, 90078); //$NON-NLS-1$
    map(900, "invalid SQL statement", 42000, 42001); //$NON-NLS-1$
    // The server's texts for 1, 2290, 2291 and 2292 name the constraint, as in "unique constraint
    // (OWNER.NAME) violated". These texts leave it out.
    map(1, "unique constraint violated", 23505); //$NON-NLS-1$
    map(1400, "cannot insert NULL into (%s)", 23502); //$NON-NLS-1$
    map(2291, "integrity constraint violated - parent key not found", 23503, 23506); //$NON-NLS-1$
    map(2292, "integrity constraint violated - child record found", 23504); //$NON-NLS-1$
    map(2290, "check constraint violated", 23513, 23514); //$NON-NLS-1$
    map(12899, "value too large for column %s", 22001); //$NON-NLS-1$
    map(1476, "divisor is equal to zero", 22012); //$NON-NLS-1$
    map(1722, "invalid number", 22018); //$NON-NLS-1$
    map(1861, "literal does not match format string", 22007); //$NON-NLS-1$
    map(1031, "insufficient privileges", 90040, 90096); //$NON-NLS-1$
    map(1403, "no data found", 2000); //$NON-NLS-1$
    map(1001, "invalid cursor", 90007); //$NON-NLS-1$
    map(1008, "not all variables bound", 90012); //$NON-NLS-1$
    map(54, "resource busy and acquire with NOWAIT specified or timeout expired", 50200); //$NON-NLS-1$
    map(60, "deadlock detected while waiting for resource", 40001); //$NON-NLS-1$
  }

  private OraErrors()
  {
  }
}
