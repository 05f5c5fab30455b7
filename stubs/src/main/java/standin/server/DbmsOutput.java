/* Stand-in for the database server (not available): the DBMS_OUTPUT package, a line buffer per session. */
package standin.server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * DBMS_OUTPUT: stored code puts lines into the session's buffer while output is enabled, and
 * the client reads them back one at a time.
 */
public final class DbmsOutput
{
  static void install(Connection conn) throws SQLException
  {
    Server.alias(conn, "DBMS_OUTPUT", "ENABLE", DbmsOutput.class, "enable"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_OUTPUT", "DISABLE", DbmsOutput.class, "disable"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_OUTPUT", "PUT_LINE", DbmsOutput.class, "putLine"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_OUTPUT", "GET_LINE", DbmsOutput.class, "getLine"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * Enables output with the default buffer size.
   */
  public static void enable(Connection conn) throws SQLException
  {
    enable(conn, Integer.valueOf(DEFAULT_SIZE));
  }

  /**
   * Enables output; the buffer holds at most {@code size} characters (no limit when null).
   * Lines already buffered stay.
   */
  public static void enable(Connection conn, Integer size) throws SQLException
  {
    Buffer buffer = buffer(conn);
    synchronized (buffer)
    {
      buffer.m_enabled = true;
      buffer.m_limit = size;
    }
  }

  /**
   * Disables output and drops the buffered lines.
   */
  public static void disable(Connection conn) throws SQLException
  {
    Buffer buffer = buffer(conn);
    synchronized (buffer)
    {
      buffer.m_enabled = false;
      buffer.m_lines.clear();
      buffer.m_used = 0;
    }
  }

  /**
   * Adds a line to the buffer while output is enabled.
   */
  public static void putLine(Connection conn, String line) throws SQLException
  {
    Buffer buffer = buffer(conn);
    synchronized (buffer)
    {
      if (!buffer.m_enabled)
      {
        return;
      }
      // This counts characters, where the server counts bytes against the limit. The server also
      // rejects a single line over 32767 bytes (ORU-10028), which this stub never checks.
      int length = line == null ? 0 : line.length();
      if (buffer.m_limit != null && buffer.m_used + length > buffer.m_limit.intValue())
      {
        throw OraErrors.error(20000, "ORU-10027: buffer overflow, limit of " + buffer.m_limit + " bytes"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      buffer.m_lines.add(line == null ? "" : line); //$NON-NLS-1$
      buffer.m_used += length;
    }
  }

  /**
   * Takes the first buffered line: OUT parameters (line, status), status 0 with a line, 1 when
   * the buffer is empty.
   */
  public static ResultSet getLine(Connection conn, String line, Integer status) throws SQLException
  {
    String next = null;
    if (!Server.columnsOnly(conn))
    {
      Buffer buffer = buffer(conn);
      synchronized (buffer)
      {
        next = buffer.m_lines.poll();
        buffer.m_used -= next == null ? 0 : next.length();
      }
    }
    return Server.outParams(conn, new int[] { Types.VARCHAR, Types.INTEGER },
                            next, Integer.valueOf(next == null ? 1 : 0));
  }

  private static Buffer buffer(Connection conn) throws SQLException
  {
    Buffer buffer = (Buffer) Server.session(conn).get(KEY);
    if (buffer == null)
    {
      buffer = new Buffer();
      Server.session(conn).put(KEY, buffer);
    }
    return buffer;
  }

  /** The output of one session. */
  private static final class Buffer
  {
    boolean m_enabled;
    Integer m_limit;
    int m_used;
    final Deque<String> m_lines = new ArrayDeque<String>();
  }

  private static final String KEY = "DBMS_OUTPUT"; //$NON-NLS-1$
  private static final int DEFAULT_SIZE = 20000;

  private DbmsOutput()
  {
  }
}
