/*
 * Holds import or export parameters as string pairs, along with the workspace data object they
 * apply to.
 */
package oracle.olap.awm.eif;

import java.util.Hashtable;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

public class EifParams
{
  public EifParams()
  {
  }

  public String get(String key)
  {
    String value = (String) m_hashtable.get(key);
    // A missing key reads as an empty string, so callers never get null back.
    if (value == null)
    {
      value = "";
    } // if
    return value;
  } // get

  public void set(String key, String value)
  {
    // Hashtable rejects null, so a null key or value throws NullPointerException.
    m_hashtable.put(key,value);
  } // set

  public String toString()
  {
    return m_hashtable.toString();
  } // toString

  public void setWorkspaceDO(WorkspaceDO wsDO)
  {
    m_workspaceDO = wsDO;
  } // setWorkspaceDO

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  } // getWorkspaceDO

  private Hashtable m_hashtable = new Hashtable();
  private WorkspaceDO m_workspaceDO = null;
} // EifParams
