/* Stand-in for the maker's help system (not available): a help topic could not be shown. */
package oracle.help.topicDisplay;

public class TopicDisplayException extends RuntimeException
{
  public TopicDisplayException(String message)
  {
    super(message);
  }
}
