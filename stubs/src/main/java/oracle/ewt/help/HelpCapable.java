/* Stand-in for the maker's lightweight UI toolkit (not available): a component that names its own
   help book, provider and topic. */
package oracle.ewt.help;

public interface HelpCapable
{
  Object getHelpBook();

  HelpProvider getHelpProvider();

  String getHelpTopic();
}
