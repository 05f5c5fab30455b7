/* Stand-in for the maker's UI toolkit (not available): no help could be shown. */
package oracle.bali.ewt.help;

public class HelpUnavailableException
  extends Exception
{
  public HelpUnavailableException(String message)
  {
    super(message);
  }
}
