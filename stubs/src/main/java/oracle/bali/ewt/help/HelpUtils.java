/* Stand-in for the maker's UI toolkit (not available): help ids and help sets kept on components. */
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * A component's help id and help set are kept as client properties; help for a component is
 * shown by the default help provider.
 */
public class HelpUtils
{
  private HelpUtils()
  {
  }

  public static void setHelpID(JComponent component, String helpID)
  {
    component.putClientProperty(HELP_ID_KEY, helpID);
  }

  /**
   * The help id set on the component itself; null for none.
   */
  public static String getHelpID(Component component)
  {
    if (component instanceof JComponent)
      return (String)((JComponent)component).getClientProperty(HELP_ID_KEY);
    return null;
  }

  public static void setHelpSet(JComponent component, Object helpSet)
  {
    component.putClientProperty(HELP_SET_KEY, helpSet);
  }

  public static Object getHelpSet(Component component)
  {
    if (component instanceof JComponent)
      return ((JComponent)component).getClientProperty(HELP_SET_KEY);
    return null;
  }

  public static void setDefaultHelpProvider(HelpProvider provider)
  {
    _sDefaultProvider = provider;
  }

  /**
   * Asks the default help provider to show help for the component.
   */
  public static void showHelp(Component component) throws HelpUnavailableException
  {
    HelpProvider provider = _sDefaultProvider;
    if (provider == null)
      throw new HelpUnavailableException("No help provider"); //$NON-NLS-1$
    provider.showHelp(component);
  }

  private static final String HELP_ID_KEY = "oracle.bali.ewt.help.helpID"; //$NON-NLS-1$
  private static final String HELP_SET_KEY = "oracle.bali.ewt.help.helpSet"; //$NON-NLS-1$
  private static volatile HelpProvider _sDefaultProvider;
}
