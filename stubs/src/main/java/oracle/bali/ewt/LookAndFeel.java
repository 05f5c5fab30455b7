/* Stand-in for the maker's UI toolkit (not available): names of look and feel colours. */
package oracle.bali.ewt;

/**
 * Keys of the UIManager / UIDefaults colours the program reads.
 */
public class LookAndFeel
{
  private LookAndFeel()
  {
  }

  public static final String TEXT = "text"; //$NON-NLS-1$
  public static final String TEXT_HIGHLIGHT = "textHighlight"; //$NON-NLS-1$
}
