package oracle.olap.XCAModule;

/**
 * Receives the text a command produces.
 */
public interface TextDataSink
{
  /**
   * Given the same text the command stores as its result.
   */
  void setText(String text);
}
