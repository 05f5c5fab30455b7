/* Stand-in for the maker's globalization library (not available): the database's language names. */
package oracle.i18n.util;

import java.util.Locale;

/**
 * The languages the database knows, by their database names.
 */
public class OraLocaleInfo
{
  /**
   * Each database language name and the Java locale (language and country) it stands for.
   */
  static final String[][] LANGUAGES = {
    { "AMERICAN", "en", "US" }, { "ARABIC", "ar", "" }, { "BENGALI", "bn", "" },
    { "BRAZILIAN PORTUGUESE", "pt", "BR" }, { "BULGARIAN", "bg", "" },
    { "CANADIAN FRENCH", "fr", "CA" }, { "CATALAN", "ca", "" }, { "CROATIAN", "hr", "" },
    { "CZECH", "cs", "" }, { "DANISH", "da", "" }, { "DUTCH", "nl", "" },
    { "EGYPTIAN", "ar", "EG" }, { "ENGLISH", "en", "GB" }, { "ESTONIAN", "et", "" },
    { "FINNISH", "fi", "" }, { "FRENCH", "fr", "" }, { "GERMAN", "de", "" },
    { "GREEK", "el", "" }, { "HEBREW", "iw", "" }, { "HUNGARIAN", "hu", "" },
    { "ICELANDIC", "is", "" }, { "INDONESIAN", "in", "" }, { "ITALIAN", "it", "" },
    { "JAPANESE", "ja", "" }, { "KOREAN", "ko", "" },
    { "LATIN AMERICAN SPANISH", "es", "" }, { "LATVIAN", "lv", "" },
    { "LITHUANIAN", "lt", "" }, { "MALAY", "ms", "" }, { "MEXICAN SPANISH", "es", "MX" },
    { "NORWEGIAN", "no", "" }, { "POLISH", "pl", "" }, { "PORTUGUESE", "pt", "" },
    { "ROMANIAN", "ro", "" }, { "RUSSIAN", "ru", "" },
    { "SIMPLIFIED CHINESE", "zh", "CN" }, { "SLOVAK", "sk", "" }, { "SLOVENIAN", "sl", "" },
    { "SPANISH", "es", "ES" }, { "SWEDISH", "sv", "" }, { "THAI", "th", "" },
    { "TRADITIONAL CHINESE", "zh", "TW" }, { "TURKISH", "tr", "" },
    { "UKRAINIAN", "uk", "" }, { "VIETNAMESE", "vi", "" },
  };

  /**
   * Row 0: the database language names; row 1: their names in the given locale.
   */
  public static String[][] getAvailableLanguages(Locale locale)
  {
    String[][] result = new String[2][LANGUAGES.length];
    for (int i = 0; i < LANGUAGES.length; i++)
    {
      result[0][i] = LANGUAGES[i][0];
      result[1][i] = new Locale(LANGUAGES[i][1], LANGUAGES[i][2]).getDisplayName(locale);
    }
    return result;
  }
}
