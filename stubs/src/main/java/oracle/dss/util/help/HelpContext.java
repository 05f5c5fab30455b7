/* Stand-in for the maker's BI library (not available): a component that names its help topic. */
package oracle.dss.util.help;

/**
 * A component that names the help topic shown for it.
 */
public interface HelpContext
{
  public String getHelpContextID();
}
