/* Stand-in for the database server (not available): the DBMS_LOB package, as far as the program calls it. */
package standin.server;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * DBMS_LOB.GETLENGTH: the length of a LOB in characters.
 */
public final class DbmsLob
{
  static void install(Connection conn) throws SQLException
  {
    Server.alias(conn, "DBMS_LOB", "GETLENGTH", DbmsLob.class, "getLength"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  public static Long getLength(Clob lob) throws SQLException
  {
    // Only a CLOB here; the server's GETLENGTH also takes BLOB and BFILE, measured in bytes.
    return lob == null ? null : Long.valueOf(lob.length());
  }

  private DbmsLob()
  {
  }
}
