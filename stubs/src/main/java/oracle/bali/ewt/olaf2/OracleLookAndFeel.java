/* Stand-in for the maker's UI toolkit (not available): the newer look and feel the start-up names, on Swing's Metal. */
package oracle.bali.ewt.olaf2;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class OracleLookAndFeel
  extends MetalLookAndFeel
{
  public String getName()
  {
    return "Olaf2"; //$NON-NLS-1$
  }

  public String getID()
  {
    return "Olaf2"; //$NON-NLS-1$
  }

  public String getDescription()
  {
    return "Stand-in look and feel on Metal, second version"; //$NON-NLS-1$
  }

  public UIDefaults getDefaults()
  {
    UIDefaults defaults = super.getDefaults();
    oracle.bali.ewt.olaf.OracleLookAndFeel.addDefaults(defaults);
    return defaults;
  }
}
