/* Stand-in for the maker's globalization library (not available): maps database language names to Java. */
package oracle.i18n.util;

/**
 * Maps the database's language names to Java language codes.
 */
public class LocaleMapper
{
  /**
   * The Java language code of a database language name ("FRENCH" gives "fr"), or null
   * when the name is unknown.
   */
  public static String getJavaLangFromOraLang(String oraLanguage)
  {
    if (oraLanguage == null)
      return null;
    String name = oraLanguage.trim();
    for (int i = 0; i < OraLocaleInfo.LANGUAGES.length; i++)
      if (OraLocaleInfo.LANGUAGES[i][0].equalsIgnoreCase(name))
        return OraLocaleInfo.LANGUAGES[i][1];
    return null;
  }
}
