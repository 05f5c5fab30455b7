/* Stand-in for the maker's UI toolkit (not available): the look and feel the start-up names, on Swing's Metal. */
package oracle.bali.ewt.olaf;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class OracleLookAndFeel
  extends MetalLookAndFeel
{
  public String getName()
  {
    return "Olaf"; //$NON-NLS-1$
  }

  public String getID()
  {
    return "Olaf"; //$NON-NLS-1$
  }

  public String getDescription()
  {
    return "Stand-in look and feel on Metal"; //$NON-NLS-1$
  }

  public UIDefaults getDefaults()
  {
    UIDefaults defaults = super.getDefaults();
    addDefaults(defaults);
    return defaults;
  }

  /**
   * Colour keys the program's painters read beside the standard ones.
   */
  public static void addDefaults(UIDefaults defaults)
  {
    defaults.put("controlShadowDark", defaults.getColor("controlDkShadow")); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
