package oracle.olap.awm.eif;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.olap.awm.util.ResourceUtils;

/**
 * The outcome of an import or export that keeps the dialog open: a field that failed validation,
 * an import or export that failed in the engine, or a run (such as a listing) whose output the
 * user should read on the output tab.
 */
public class EifError
{
  /** A field of a tab holds a value that cannot be used. */
  public static final int VALIDATION_ERROR = 0;
  /** The engine rejected the import or export. */
  public static final int IMPORT_EXPORT_ERROR = 1;
  /** The run succeeded but left output to show. */
  public static final int OUTPUT_TO_SHOW = 2;

  /**
   * @param kind - one of VALIDATION_ERROR, IMPORT_EXPORT_ERROR, OUTPUT_TO_SHOW
   * @param errorKey - resource key of the message; when null the message is used as it is
   * @param message - the message text, used when there is no key
   * @param offendingPanel - the tab holding the offending field, or null
   * @param offendingComponent - the field to focus, or null
   * @param exception - the failure behind the error, or null
   */
  public EifError(int kind, String errorKey, String message, Component offendingPanel,
                  JComponent offendingComponent, Exception exception)
  {
    m_kind = kind;
    m_errorKey = errorKey;
    m_message = message;
    m_offendingPanel = offendingPanel;
    m_offendingComponent = offendingComponent;
    m_exception = exception;
  } // EifError

  /**
   * The text to show the user: the keyed message (or the plain message), followed by the
   * engine's message when there is one.
   */
  public String getError()
  {
    // A key takes precedence: when both a key and a message are given, the message is never shown.
    String text = (m_errorKey != null) ? ResourceUtils.getString(m_errorKey) : m_message;
    if (m_exception != null && m_exception.getMessage() != null)
    {
      // With neither key nor message the engine's message stands alone; otherwise it follows on a
      // new line.
      text = (text == null) ? m_exception.getMessage() : text + "\n" + m_exception.getMessage(); //$NON-NLS-1$
    } // if
    // Never returns null: with no key, no message and no exception message the result is an empty
    // string.
    return (text == null) ? "" : text; //$NON-NLS-1$
  } // getError

  public Exception getException()
  {
    return m_exception;
  } // getException

  public Component getOffendingPanel()
  {
    return m_offendingPanel;
  } // getOffendingPanel

  public JComponent getOffendingComponent()
  {
    return m_offendingComponent;
  } // getOffendingComponent

  public boolean isValidationError()
  {
    return m_kind == VALIDATION_ERROR;
  } // isValidationError

  public boolean isImportExportError()
  {
    return m_kind == IMPORT_EXPORT_ERROR;
  } // isImportExportError

  public boolean isOutputToShow()
  {
    return m_kind == OUTPUT_TO_SHOW;
  } // isOutputToShow

  /**
   * Compared by the is... methods; a value other than the three constants makes all three of them
   * false.
   */
  private int m_kind;
  private String m_errorKey;
  private String m_message;
  private Component m_offendingPanel;
  private JComponent m_offendingComponent;
  /**
   * Its message, when it has one, is also folded into the text getError returns.
   */
  private Exception m_exception;
} // EifError
