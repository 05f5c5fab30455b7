package oracle.olap.awm.ui.wizard;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.olap.awm.util.MiscUtils;

/**
 * A page of one of the program's wizards. A page shows a WizardPanel under a title and an image.
 * The wizard calls onEnterPage when the page is shown and onLeavePage when another page is
 * selected; before it moves on with Next or Finish it asks wizardValidatePage, which refuses the
 * move when validateFields returns a message, and shows the message.
 */
public class WizardPage extends oracle.bali.ewt.wizard.WizardPage
{
  public WizardPage()
  {
    super();
  }

  /**
   * Sets the page's content, image and title.
   *
   * @param panel the page's content
   * @param image the name of the image shown beside the content (in the program's images), or
   *              null for none
   * @param title the page's title, shown in the wizard's title bar
   */
  protected void initialise(WizardPanel panel, String image, String title)
  {
    setContent(panel);
    // With a null image name, setImage is not called.
    if (image != null)
      setImage(MiscUtils.getImage(image));
    setLabel(title);
  }

  /**
   * Returns the wizard this page has been added to, or null before it is added.
   */
  public Wizard getWizard()
  {
    // The cast holds only for pages added to this program's Wizard.
    return (Wizard)super.getWizard();
  }

  /**
   * Asked by the wizard before it leaves the page with Next or Finish: a message from
   * validateFields is shown and the move is cancelled.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    String message = validateFields();
    // An empty message counts as valid, the same as null.
    if (message != null && message.length() > 0)
    {
      // The message is shown only when the page is in a wizard, but the move is cancelled either
      // way.
      if (getWizard() != null)
        getWizard().showErrorMessage(message, null);
      ((Cancelable)event).cancel();
    }
  }

  /**
   * Checks the page's entries.
   * @return null when they are valid, otherwise the message to show
   */
  protected String validateFields()
  {
    // By default every page is valid unless a subclass overrides this.
    return null;
  }

  /**
   * Called when the page is shown.
   */
  protected void onEnterPage()
  {
  }

  /**
   * Called when another page is selected.
   */
  protected void onLeavePage()
  {
  }
}
