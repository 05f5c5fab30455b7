/* Stand-in for the maker's UI toolkit (not available): something that happens in a wizard. */
package oracle.bali.ewt.wizard;

import java.util.EventObject;

import oracle.bali.ewt.event.Cancelable;

/**
 * An event about a page of a wizard. A page validating itself cancels the event to stay where
 * it is.
 */
public class WizardEvent
  extends EventObject
  implements Cancelable
{
  public static final int SELECTION_CHANGED = 1;
  public static final int APPLY_STATE = 2;
  public static final int FINISHED = 3;
  public static final int CANCELED = 4;
  public static final int VALIDATE_PAGE = 5;

  public WizardEvent(BaseWizard wizard, int id, WizardPage page)
  {
    super(wizard);
    m_id = id;
    m_page = page;
  }

  public int getID()
  {
    return m_id;
  }

  public WizardPage getPage()
  {
    return m_page;
  }

  public void cancel()
  {
    m_cancelled = true;
  }

  public boolean isCancelled()
  {
    return m_cancelled;
  }

  private final int m_id;
  private final WizardPage m_page;
  private boolean m_cancelled;
}
