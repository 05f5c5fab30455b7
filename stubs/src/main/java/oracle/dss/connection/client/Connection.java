/* Stand-in for the maker's BI library (not available): a BI connection over a JDBC connection. */
package oracle.dss.connection.client;

import java.util.Locale;
import java.util.Properties;

import oracle.dss.appmodule.client.BISession;

/**
 * A connection of the BI components to an analytic workspace: the JDBC connection the
 * program hands over, the driver type and the properties naming the workspace
 * ("AWOwner", "AWName"). Disconnecting leaves the JDBC connection open: it belongs to
 * the program.
 */
public class Connection
{
  public Connection()
  {
  }

  public void setSession(BISession session)
  {
    m_session = session;
  }

  public BISession getSession()
  {
    return m_session;
  }

  public void setDriverType(String type)
  {
    m_driverType = type;
  }

  public String getDriverType()
  {
    return m_driverType;
  }

  public void setConnectionObject(java.sql.Connection connection)
  {
    m_jdbc = connection;
  }

  public java.sql.Connection getConnectionObject()
  {
    return m_jdbc;
  }

  public void setProperty(String name, String value)
  {
    if (value == null)
      m_properties.remove(name);
    else
      m_properties.setProperty(name, value);
  }

  public String getProperty(String name)
  {
    return m_properties.getProperty(name);
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    if (m_locale != null)
      return m_locale;
    return (m_session == null) ? Locale.getDefault() : m_session.getLocale();
  }

  /**
   * How much metadata is read on attach; every load reads the whole workspace.
   */
  public void setLoadParameter(String load)
  {
    m_load = load;
  }

  public String getLoadParameter()
  {
    return m_load;
  }

  public void disconnect()
  {
    m_jdbc = null;
  }

  public void free()
  {
    m_jdbc = null;
    m_session = null;
    m_properties.clear();
  }

  private BISession m_session;
  private String m_driverType;
  private java.sql.Connection m_jdbc;
  private Properties m_properties = new Properties();
  private Locale m_locale;
  private String m_load;
}
