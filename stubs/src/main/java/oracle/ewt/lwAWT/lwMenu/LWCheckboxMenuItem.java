/* Stand-in for the maker's lightweight UI toolkit (not available): a menu item with a check
   mark; choosing it flips the mark before the action listeners run. */
package oracle.ewt.lwAWT.lwMenu;

public class LWCheckboxMenuItem extends LWMenuItem
{
  private boolean m_state;

  public LWCheckboxMenuItem()
  {
  }

  public LWCheckboxMenuItem(String label, boolean state)
  {
    super(label);
    m_state = state;
  }

  public boolean getState()
  {
    return m_state;
  }

  public void setState(boolean state)
  {
    m_state = state;
  }

  public void activate()
  {
    if (!isEnabled())
      return;
    m_state = !m_state;
    super.activate();
  }
}
