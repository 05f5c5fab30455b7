/* Stand-in for the maker's UI toolkit (not available): the browser-style look and feel the start-up names, on Swing's Metal. */
package oracle.bali.ewt.olaf;

public class BrowserLookAndFeel
  extends OracleLookAndFeel
{
  public String getName()
  {
    return "OlafBrowser"; //$NON-NLS-1$
  }

  public String getID()
  {
    return "OlafBrowser"; //$NON-NLS-1$
  }

  public String getDescription()
  {
    return "Stand-in browser look and feel on Metal"; //$NON-NLS-1$
  }
}
