/* Stand-in for the maker's UI toolkit (not available): something that shows help for a component. */
package oracle.bali.ewt.help;

import java.awt.Component;

public interface HelpProvider
{
  public void showHelp(Component component) throws HelpUnavailableException;
}
