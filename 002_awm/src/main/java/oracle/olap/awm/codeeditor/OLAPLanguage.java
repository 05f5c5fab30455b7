/*
 * Supplies the OLAP DML syntax rules the editor highlights with. It keeps one shared instance,
 * whose keyword set is fetched by running "show reserved" on a connection and parsing the output.
 * Keywords match case-insensitively, and a dot counts as part of a keyword. Double quotes mark
 * comment spans and single quotes mark strings.
 */
package oracle.olap.awm.codeeditor;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.bali.kodiak.KeywordSet;
import oracle.bali.kodiak.TextStyleMap;
import oracle.bali.kodiak.lang.Language;
import oracle.olap.awm.util.AwUtils;

class OLAPLanguage extends Language
{

  /**
   * Built by the first successful getInstance call; later calls with other connections reuse it
   * unchanged.
   */
  private static OLAPLanguage s_instance = null;
  private KeywordSet[] m_keywordSet = new KeywordSet[0];

  /**
   * Creation is double-checked under a lock on the class object cached in languageClass, so
   * concurrent first calls build only one instance.
   */
  public static OLAPLanguage getInstance(Connection conn) throws SQLException
  {
    if (s_instance == null)
    {
      Class mutex;
      if (languageClass == null)
      {
        mutex = loadClass("oracle.olap.awm.codeeditor.OLAPLanguage");
        languageClass = mutex;
      }
      else
      {
        mutex = languageClass;
      }
      synchronized (mutex)
      {
        if (s_instance == null)
        {
          s_instance = new OLAPLanguage(conn);
          s_instance.determineKeywords(conn);
        }
      }
    }
    return s_instance;
  }

  public synchronized static boolean isInstanceLoaded()
  {
    return s_instance != null;
  }

  public boolean isCaseSensitive()
  {
    return false;
  }

  /**
   * Example: in "x.y$z" the dot keeps "x.y" as one word, while '$' ends it. Every other character
   * follows Java identifier rules.
   */
  public boolean isKeywordCharacter(char c)
  {
    switch (c)
    {
      case '.':
        return true;

      case '$':
        return false;

      default:
    }
    return Character.isJavaIdentifierPart(c);
  }

  public KeywordSet[] getKeywordSets()
  {
    return m_keywordSet;
  }

  public String[] getSingleLineComments()
  {
    return new String[0];
  }

  public String[][] getMultiLineComments()
  {
    // A double quote opens a comment that closes at the next double quote or at a newline.
    return new String[][]
      { new String[] {"\"", "\""}, new String[] {"\"", "\n"}, };
  }

  public String[][] getQuotes()
  {
    return new String[][]
      { new String[] {"'", "'", "'"} };
  }

  private OLAPLanguage(Connection conn) throws SQLException
  {
    determineKeywords(conn);
  }


  /**
   * The whole command output is parsed into a single keyword set drawn in the keyword style. A
   * failing query throws SQLException before the field is assigned, so the previous set stays.
   */
  private void determineKeywords(Connection conn) throws SQLException
  {
    String reserved = AwUtils.executeDMLGetOutput(conn,
        "show reserved");

    KeywordSet[] keywordSets
      = new KeywordSet[]
        { new KeywordSet(parseToArray(reserved),
                          TextStyleMap.KEYWORD_STYLEKEY),
        };
    m_keywordSet = keywordSets;
  }

  static Class<?> languageClass;

  /**
   * Wraps Class.forName so that a missing class surfaces as NoClassDefFoundError.
   */
  static Class<?> loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
