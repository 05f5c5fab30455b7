/*
 * Carries the outcome of a failed create or apply: a message, the panel and component to focus,
 * and any exception behind it. PropertyViewer.showValidationError displays the message and moves
 * focus to the panel and component.
 */
package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;

import oracle.olap.awm.util.ResourceUtils;

public class ValidationError
{
  public ValidationError(String resourceKey, String error,
    PropertyPanel offendingPanel, Component offendingComponent,
    Exception exception)
  {
    m_offendingPanel = offendingPanel;
    m_offendingComponent = offendingComponent;
    m_exception = exception;

    // A resource key takes precedence over a literal message; if both are null, the message keeps
    // its initial value.
    if (resourceKey != null)
    {
      m_error = ResourceUtils.getString(resourceKey);
    }
    else if (error != null)
    {
      m_error = error;
    }
  }

  public String getError()
  {
    return m_error;
  }

  public PropertyPanel getOffendingPanel()
  {
    return m_offendingPanel;
  }

  public Component getOffendingComponent()
  {
    return m_offendingComponent;
  }

  public Exception getException()
  {
    return m_exception;
  }
  
  
  private String m_error = "";
  private PropertyPanel m_offendingPanel = null;
  private Component m_offendingComponent = null;
  private Exception m_exception = null;
}
