package oracle.olap.awm.util.jdbc;

/**
 * Represents connection details for a jdbc connection.
 */
public class ConnectionDetails
{
  /**
   * Constructor
   */
  public ConnectionDetails(String username, String password, String url)
  {
    // A null url makes constructUrl throw NullPointerException.
    m_username = username;
    m_password = password;
    m_service  = url;

    // determine jdbc url
    constructUrl();
  }

  /**
   * Returns a string representation of the object.
   *
   * @return string rep
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer(128);
    sb.append("{ConnectionDetails"); //$NON-NLS-1$
    sb.append(": m_username = ").append(m_username); //$NON-NLS-1$
    // The password is left out of the string form.
    sb.append(", m_service = ").append(m_service); //$NON-NLS-1$
    sb.append("}"); //$NON-NLS-1$
    return sb.toString();
  }

  /**
   * Return username
   * @return m_username the username for the connection.
   */
  public String getUsername()
  {
    return m_username;
  }

  /**
   * Returns password.
   * @return m_password the password for the connection
   */
  public String getPassword()
  {
    return m_password;
  }

  /**
   * Returns service name.
   * @return m_service the service name
   */
  public String getService()
  {
    return m_service;
  }

  /**
   * Returns url.
   * @return m_url the url for the connection
   */
  public String getUrl()
  {
    return m_url;
  }

  private String m_username = null;
  private String m_password = null;
  private String m_service  = null;
  private String m_url = null;

  /**
   * Determines the jdbc url for the service name.
   */
  private void constructUrl()
  {
    // handle case when full URL is specified
    if (m_service.startsWith("jdbc:")) //$NON-NLS-1$
    {
      // Strings starting with "jdbc:" are used unchanged.
      m_url = m_service;
    }

    // handle case when partial URL is specified
    else
    {
      // With no colon the service is taken as a name for the OCI driver, e.g. "orcl" gives
      // "jdbc:oracle:oci8:@orcl"; with a colon it goes to the thin driver, e.g. "host:1521:orcl"
      // gives "jdbc:oracle:thin:@host:1521:orcl".
      if (m_service.indexOf(":") == -1) //$NON-NLS-1$
        m_url = "jdbc:oracle:oci8:@" + m_service; //$NON-NLS-1$
      else
        m_url = "jdbc:oracle:thin:@" + m_service; //$NON-NLS-1$
    }
  }
}
