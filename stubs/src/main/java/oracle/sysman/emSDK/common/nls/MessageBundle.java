/* Stand-in for the maker's application container (not available): the messages of a facility,
   read from the resource bundle <package>.<facility>Msg (e.g.
   oracle.olap.ExpressWorksheet.WorksheetMsg) in the default locale. */
package oracle.sysman.emSDK.common.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
  private final String m_facility;
  private String m_package = "";
  private ResourceBundle m_bundle;

  public MessageBundle(String facility)
  {
    m_facility = facility;
  }

  /**
   * Names the package the facility's bundle is in.
   */
  public synchronized void setPackage(String pkg)
  {
    m_package = pkg;
    m_bundle = null;
  }

  /**
   * The message text under the id, or the id itself when the bundle has no such message.
   */
  public synchronized String getMessage(String id)
  {
    if (m_bundle == null)
    {
      String name = (m_package.length() == 0 ? "" : m_package + ".") + m_facility + "Msg";
      m_bundle = ResourceBundle.getBundle(name);
    }
    try
    {
      return m_bundle.getString(id);
    }
    catch (MissingResourceException e)
    {
      return id;
    }
  }
}
