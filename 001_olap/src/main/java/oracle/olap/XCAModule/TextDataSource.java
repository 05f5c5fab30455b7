package oracle.olap.XCAModule;

/**
 * Supplies the text a store command sends.
 */
public abstract class TextDataSource
{
  /**
   * Read when the store command is sent; its result is the text stored.
   */
  public abstract String getText();
}
