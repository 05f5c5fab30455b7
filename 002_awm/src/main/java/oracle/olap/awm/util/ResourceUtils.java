package oracle.olap.awm.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides static methods for accessing application resources.
 *
 * Note that we first check for a resource in AwmResources. If not found, then check AwmResources2.
 * This is a deviation from the way traditional resource access is usually done.
 *
 */
public class ResourceUtils
{
  //----------------------------------------------------------
  // Constants
  //----------------------------------------------------------
  private final static String RESOURCE_FILE  = "oracle.olap.awm.app.AwmResources";
  /**
   * Keys not found in the first bundle fall back to this one; a missing key is only logged when
   * this bundle also lacks it.
   */
  private final static String RESOURCE_FILE2 = "oracle.olap.awm.app.AwmResources2";

  //----------------------------------------------------------
  // Public methods
  //----------------------------------------------------------
  /**
   * Returns a string resource.
   * @param key resource key
   * @return resource value
   */
  public static String getString(String key)
  {
    // return resource value
    return getStringFromResource(key);
  }

  /**
   * Returns a string resource.
   * @param key resource key
   * @param arg integer argument
   * @return resource value
   */
  public static String getString(String key, int arg)
  {
    // return resource value
    String templateString = getStringFromResource(key);
    // The int is turned into a string first, so MessageFormat inserts it as given, without locale
    // grouping, e.g. 12345 stays "12345" rather than "12,345".
    return java.text.MessageFormat.format(templateString, Integer.toString(arg));
  }

  /**
   * Returns a string resource.
   * @param key resource key
   * @param arg string argument
   * @return resource value
   */
  public static String getString(String key, String arg)
  {
    // return resource value
    String templateString = getStringFromResource(key);
    // Quotes in the template follow MessageFormat rules, so a literal apostrophe must be written
    // as two.
    return java.text.MessageFormat.format(templateString, arg);
  }

  /**
   * Returns a string resource.
   * @param key resource key
   * @param arg1 first string argument
   * @param arg2 second string argument
   * @return resource value
   */
  public static String getString(String key, String arg1, String arg2)
  {
    // return resource value
    String templateString = getStringFromResource(key);
    return java.text.MessageFormat.format(templateString, arg1, arg2);
  }

  //----------------------------------------------------------
  // Private members
  //----------------------------------------------------------

  /**
   * Disable constructor.
   */
  private ResourceUtils()
  {
    // nothing needs to be done
  }

  /**
   * Return a resource string looking it up first in AwmResources.properties, and then if not found,
   * look in AwmResources2.properties.
   * @param key resource key
   * @return resource value
   */
  private static String getStringFromResource(String key)
  {
    // lookup in Awm resources
    String retVal = getStringFromResource(key, RESOURCE_FILE);
    // A value equal to the key is taken to mean not found, so a key whose real value equals the
    // key text is always looked up a second time.
    if (key.equals(retVal))
    {
      // try second resource file
      retVal = getStringFromResource(key, RESOURCE_FILE2);
    }
    // return resource value
    return retVal;
  }

  /**
   * Returns a resource value by looking in the specified resource file.
   * @param key resource key
   * @param bundleName resource file
   * @return resource value
   */
  private static String getStringFromResource(String key, String bundleName)
  {
    // Starting with the key means a failed lookup returns the key itself, which the caller uses as
    // the not-found signal.
    String retVal = key;
    try
    {
      // lookup resource bundle
      ResourceBundle rb = ResourceBundle.getBundle(bundleName);

      // return resource string
      retVal = rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      // Always true here, since retVal only changes when getString succeeds; kept as a guard on
      // the not-found case.
      if (key.equals(retVal))
      {
        // Warn only on the second bundle, so a key found in the fallback leaves no warning from
        // the first miss.
        if (bundleName.equals(RESOURCE_FILE2))
        {
          Logger.logWarning("ResourceUtils.getString", //$NON-NLS-1$
              "Missing resource for key " + key + " in file " + bundleName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          e.printStackTrace();
        }
      }
    }

    // return resource value
    return retVal;
  }
}
