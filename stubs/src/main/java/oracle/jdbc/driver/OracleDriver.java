/* Stand-in for the maker's JDBC driver (not available): hands the program's connections to the embedded stand-in server. */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import standin.server.OraErrors;
import standin.server.Server;

/**
 * The driver for {@code jdbc:oracle:thin:@host:port:sid}, {@code jdbc:oracle:thin:@host:port/service}
 * and {@code jdbc:oracle:oci8:@alias}. The host is never contacted: the sid, service or alias
 * names a database of the stand-in server ({@link Server}). The user and password come as
 * arguments or as the properties {@code user} and {@code password}; {@code internal_logon} is
 * accepted.
 */
public class OracleDriver implements Driver
{
  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    Properties props = info == null ? new Properties() : info;
    if (s_failed.get() == props)
    {
      return null;
    }
    try
    {
      return Delegation.connection(Server.open(service(url), props.getProperty("user"), //$NON-NLS-1$
                                               props.getProperty("password"))); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      s_failed.set(props);
      throw e;
    }
  }

  /**
   * The properties of this thread's last failed connect. The program registers a new driver
   * before every connect, and after a failure DriverManager tries every registration with the
   * same properties; the failure is reported once.
   */
  private static final ThreadLocal<Properties> s_failed = new ThreadLocal<Properties>();

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:oracle:"); //$NON-NLS-1$
  }

  /**
   * The service named after the '@': the part after the last '/' or else after the last ':'.
   */
  static String service(String url) throws SQLException
  {
    int at = url.indexOf('@');
    String service = at < 0 ? "" : url.substring(at + 1).trim(); //$NON-NLS-1$
    int cut = service.indexOf('/') >= 0 ? service.lastIndexOf('/') : service.lastIndexOf(':');
    service = service.substring(cut + 1).trim();
    if (!service.matches("[\\w$#.\\-]+")) //$NON-NLS-1$
    {
      throw OraErrors.error(12154, "TNS:could not resolve the connect identifier specified"); //$NON-NLS-1$
    }
    return service;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    // Always 10 in this stub; the real driver reports the major version of its own release.
    return 10;
  }

  public int getMinorVersion()
  {
    return 2;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
