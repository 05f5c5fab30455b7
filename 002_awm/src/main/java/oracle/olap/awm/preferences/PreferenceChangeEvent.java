package oracle.olap.awm.preferences;

/**
 * Tells the preference listeners that a preference has been given a new value.
 */
public class PreferenceChangeEvent
{
  /**
   * @param value the new value
   * @param type which preference changed
   */
  public PreferenceChangeEvent(String value, int type)
  {
    m_value = value;
    m_type = type;
  }

  public String getValue()
  {
    return m_value;
  }

  public int getType()
  {
    return m_type;
  }

  public String toString()
  {
    // E.g. type 2 with value "abc" gives "PreferenceChangeEvent[2=abc]".
    return "PreferenceChangeEvent[" + m_type + "=" + m_value + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  private String m_value;
  private int    m_type;
}
