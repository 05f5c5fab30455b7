/* Stand-in for the maker's BI library (not available): a BI session (user and locale). */
package oracle.dss.appmodule.client;

import java.util.Locale;

import oracle.dss.security.BIUser;

/**
 * A session of the BI components: the user they work for and the locale they show
 * data in. It must be connected before connections and metadata are attached to it.
 */
public class BISession
{
  public BISession()
  {
  }

  public void setBIUser(BIUser user)
  {
    m_user = user;
  }

  public BIUser getBIUser()
  {
    return m_user;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return (m_locale == null) ? Locale.getDefault() : m_locale;
  }

  /**
   * @throws IllegalStateException when no user is set
   */
  public void connect()
  {
    if (m_user == null || m_user.getName() == null)
      throw new IllegalStateException("BISession.connect: no user");
    m_connected = true;
  }

  public void disconnect()
  {
    m_connected = false;
  }

  public boolean isConnected()
  {
    return m_connected;
  }

  private BIUser m_user;
  private Locale m_locale;
  private boolean m_connected;
}
