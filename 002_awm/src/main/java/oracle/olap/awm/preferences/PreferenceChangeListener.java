package oracle.olap.awm.preferences;

import java.util.EventListener;

/**
 * Listens for changes made in the preferences dialog.
 */
public interface PreferenceChangeListener extends EventListener
{
  /**
   * Receives which preference changed and its new value.
   */
  public void preferenceChange(PreferenceChangeEvent event);
}
