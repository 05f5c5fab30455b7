/* Stand-in for the maker's UI toolkit (not available): told what happens in a wizard. */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardListener
  extends EventListener
{
  /**
   * Another page is shown (getPage).
   */
  public void wizardSelectionChanged(WizardEvent event);

  /**
   * The page (getPage) was left by Next or Finish after it validated; its state may be applied.
   */
  public void wizardApplyState(WizardEvent event);

  public void wizardFinished(WizardEvent event);

  public void wizardCanceled(WizardEvent event);
}
