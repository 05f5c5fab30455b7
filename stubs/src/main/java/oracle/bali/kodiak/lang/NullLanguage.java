/* Stand-in for the maker's code editor (not available): the language of plain text (nothing is
   coloured). */
package oracle.bali.kodiak.lang;

public class NullLanguage extends Language
{
  private static final NullLanguage s_language = new NullLanguage();

  private NullLanguage()
  {
  }

  public static Language getLanguage()
  {
    return s_language;
  }
}
