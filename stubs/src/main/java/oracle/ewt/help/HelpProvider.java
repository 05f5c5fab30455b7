/* Stand-in for the maker's lightweight UI toolkit (not available): something that shows help
   topics (the help system's Help window is one). */
package oracle.ewt.help;

import oracle.help.library.Book;

public interface HelpProvider
{
  /**
   * Shows the topic of the book; a null or empty topic shows the book's first page.
   */
  void showTopic(Book book, String topicID);
}
