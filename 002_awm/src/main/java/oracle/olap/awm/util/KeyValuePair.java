package oracle.olap.awm.util;

/**
 * A hidden key and its displayed value, as kept by Lookup.
 */
public class KeyValuePair
{
  public KeyValuePair(String key, String value)
  {
    m_key = key;
    m_value = value;
  }

  public String toString()
  {
    // A list or combo box shows the value and keeps the key out of sight.
    return m_value;
  }

  public String m_key;
  public String m_value;
}
