/* Stand-in for the maker's JDBC driver (not available): a character large object held as text. */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

import standin.server.OraErrors;

/**
 * A CLOB of the stand-in driver. Values read from the database are copied in when they are
 * fetched; a temporary CLOB is written by the program and bound as a parameter.
 */
public class CLOB implements Clob
{
  public static final int DURATION_SESSION = 10;

  /** Chunk size reported to readers; they use it as their buffer size. */
  private static final int BUFFER_SIZE = 8192;

  /**
   * Makes a CLOB holding the given text.
   */
  public CLOB(String text)
  {
    m_text = new StringBuilder(text == null ? "" : text);
  }

  /**
   * Makes an empty temporary CLOB for the given connection.
   */
  public static CLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException
  {
    // The cache and duration arguments are ignored here; the real driver creates the temporary LOB
    // on the server using them.
    if (conn == null || conn.isClosed())
    {
      throw OraErrors.error(1012, "not logged on"); //$NON-NLS-1$
    }
    return new CLOB("");
  }

  public void freeTemporary() throws SQLException
  {
    free();
  }

  public int getBufferSize() throws SQLException
  {
    check();
    return BUFFER_SIZE;
  }

  /**
   * A writer that replaces the content from the first character on.
   */
  public Writer getCharacterOutputStream() throws SQLException
  {
    return setCharacterStream(1);
  }

  public long length() throws SQLException
  {
    return check().length();
  }

  public String getSubString(long pos, int length) throws SQLException
  {
    StringBuilder text = check();
    int start = (int) Math.min(Math.max(pos - 1, 0), text.length());
    return text.substring(start, Math.min(start + Math.max(length, 0), text.length()));
  }

  public Reader getCharacterStream() throws SQLException
  {
    return new StringReader(check().toString());
  }

  public Reader getCharacterStream(long pos, long length) throws SQLException
  {
    return new StringReader(getSubString(pos, (int) length));
  }

  public InputStream getAsciiStream() throws SQLException
  {
    return new ByteArrayInputStream(check().toString().getBytes(StandardCharsets.ISO_8859_1));
  }

  public long position(String searchstr, long start) throws SQLException
  {
    int found = check().indexOf(searchstr, (int) Math.max(start - 1, 0));
    return found < 0 ? -1 : found + 1;
  }

  public long position(Clob searchstr, long start) throws SQLException
  {
    return position(searchstr.getSubString(1, (int) searchstr.length()), start);
  }

  public int setString(long pos, String str) throws SQLException
  {
    return setString(pos, str, 0, str.length());
  }

  public int setString(long pos, String str, int offset, int len) throws SQLException
  {
    StringBuilder text = check();
    int start = (int) pos - 1;
    while (text.length() < start)
    {
      text.append(' ');
    }
    text.replace(start, Math.min(start + len, text.length()), str.substring(offset, offset + len));
    return len;
  }

  public OutputStream setAsciiStream(final long pos) throws SQLException
  {
    check();
    return new OutputStream()
    {
      private long m_pos = pos;

      public void write(int b) throws java.io.IOException
      {
        write0(m_pos++, String.valueOf((char) (b & 0xff)));
      }
    };
  }

  public Writer setCharacterStream(final long pos) throws SQLException
  {
    check();
    return new Writer()
    {
      private long m_pos = pos;

      public void write(char[] cbuf, int off, int len) throws java.io.IOException
      {
        write0(m_pos, new String(cbuf, off, len));
        m_pos += len;
      }

      public void flush()
      {
      }

      public void close()
      {
      }
    };
  }

  public void truncate(long len) throws SQLException
  {
    StringBuilder text = check();
    text.setLength((int) Math.min(len, text.length()));
  }

  public void free() throws SQLException
  {
    m_text = null;
  }

  private void write0(long pos, String str) throws java.io.IOException
  {
    try
    {
      setString(pos, str);
    }
    catch (SQLException e)
    {
      throw new java.io.IOException(e.getMessage(), e);
    }
  }

  private StringBuilder check() throws SQLException
  {
    if (m_text == null)
    {
      throw OraErrors.error(22922, "nonexistent LOB value"); //$NON-NLS-1$
    }
    return m_text;
  }

  private StringBuilder m_text;
}
