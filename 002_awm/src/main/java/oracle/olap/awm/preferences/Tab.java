package oracle.olap.awm.preferences;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * A tab of the preferences dialog. Each tab fills its fields from the stored preferences, checks
 * them, and saves them back, reporting what changed.
 */
public abstract class Tab extends JPanel
{
  /**
   * @param helpID the help topic shown for this tab
   */
  public Tab(String helpID)
  {
    m_helpID = helpID;
    // The help topic is tied to the tab itself, so help asked for on it shows this topic.
    AwmHelp.getInstance().setHelpID(this, helpID);
  }

  /**
   * Fills the tab's fields from the stored preferences.
   */
  public abstract void populateFromPreferences();

  /**
   * Saves the tab's fields into the preferences.
   * @return the change made, or null when nothing changed
   */
  public abstract PreferenceChangeEvent savePreferences();

  /**
   * Checks the tab's fields before they are saved.
   * @return the first error found, or null when the fields are valid
   */
  public ValidationError validateFields()
  {
    // By default there are no checks, so a tab passes unless it overrides this.
    return null;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  private String m_helpID;
}
