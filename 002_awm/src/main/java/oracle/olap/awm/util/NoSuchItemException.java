package oracle.olap.awm.util;

/**
 * Thrown when an item that should result from an action (for example the object read from a
 * template file) does not exist.
 */
public class NoSuchItemException extends Exception
{
  /**
   * Without a message, getMessage() returns null.
   */
  public NoSuchItemException()
  {
    super();
  }

  public NoSuchItemException(String message)
  {
    super(message);
  }
}
