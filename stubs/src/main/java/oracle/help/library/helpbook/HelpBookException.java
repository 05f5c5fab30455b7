/* Stand-in for the maker's help system (not available): a help book could not be read. */
package oracle.help.library.helpbook;

public class HelpBookException extends Exception
{
  public HelpBookException(String message)
  {
    super(message);
  }
}
