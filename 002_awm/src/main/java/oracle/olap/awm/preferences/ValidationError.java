package oracle.olap.awm.preferences;

import java.awt.Component;

/**
 * An invalid entry found on a preferences tab: the message to show, and optionally the tab and
 * the field to select so the user can correct it.
 */
public class ValidationError
{
  /**
   * @param key the resource key of the message, or null
   * @param error the message to show
   * @param offendingPanel the tab holding the invalid entry, or null
   * @param offendingComponent the field holding the invalid entry, or null
   */
  public ValidationError(String key, String error, Tab offendingPanel, Component offendingComponent)
  {
    // The message is held apart from the key, so key may be null while error holds the text.
    m_key = key;
    m_error = error;
    m_offendingPanel = offendingPanel;
    m_offendingComponent = offendingComponent;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getError()
  {
    return m_error;
  }

  /**
   * Returns the tab as a Component, ready to be selected.
   */
  public Component getOffendingPanel()
  {
    return m_offendingPanel;
  }

  public Component getOffendingComponent()
  {
    return m_offendingComponent;
  }

  public String toString()
  {
    // The message itself, so the error can be shown directly.
    return m_error;
  }

  private String    m_key;
  private String    m_error;
  private Tab       m_offendingPanel;
  private Component m_offendingComponent;
}
