/* Stand-in for the maker's UI toolkit (not available): a page of a wizard. */
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.awt.Image;

/**
 * A page: the component shown, its label (the page title) and an image shown beside it. A
 * hidden page is skipped by Back and Next. A page that cannot go back or advance turns off
 * Back, or Next and Finish, while it is shown. Before the wizard leaves the page by Next or
 * Finish it calls wizardValidatePage; a page that cancels the event stays.
 */
public class WizardPage
{
  public WizardPage()
  {
  }

  public Component getContent()
  {
    return m_content;
  }

  public void setContent(Component content)
  {
    m_content = content;
    _changed(true);
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
    _changed(true);
  }

  public Image getImage()
  {
    return m_image;
  }

  public void setImage(Image image)
  {
    m_image = image;
    _changed(true);
  }

  /**
   * The wizard the page was added to; null while it is in none.
   */
  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  public boolean isVisible()
  {
    return m_visible;
  }

  public void setVisible(boolean visible)
  {
    m_visible = visible;
    _changed(false);
  }

  public boolean getCanGoBack()
  {
    return m_canGoBack;
  }

  public void setCanGoBack(boolean canGoBack)
  {
    m_canGoBack = canGoBack;
    _changed(false);
  }

  public boolean getCanAdvance()
  {
    return m_canAdvance;
  }

  public void setCanAdvance(boolean canAdvance)
  {
    m_canAdvance = canAdvance;
    _changed(false);
  }

  /**
   * Called before the wizard leaves this page by Next or Finish; cancel the event to stay.
   */
  public void wizardValidatePage(WizardEvent event)
  {
  }

  void setWizard(BaseWizard wizard)
  {
    m_wizard = wizard;
  }

  private void _changed(boolean looks)
  {
    if (m_wizard instanceof Wizard)
      ((Wizard)m_wizard).pageChanged(this, looks);
  }

  private Component m_content;
  private String m_label;
  private Image m_image;
  private BaseWizard m_wizard;
  private boolean m_visible = true;
  private boolean m_canGoBack = true;
  private boolean m_canAdvance = true;
}
