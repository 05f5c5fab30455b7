package oracle.olap.awm.dataobject.aw.parser;

import java.util.Set;
import java.util.Vector;

/**
 * One element of the grammar of a DEFINE statement as the engine describes it. An element is
 * either a leaf that reads one or two items of the text, a series (its children in order, each
 * optional) or a domain (the first of its children that matches).
 * <p>
 * A leaf is built from a list of keywords and a form:
 * <ul>
 * <li>no keywords and no delimiter: any single word, kept as value 0 (a name);</li>
 * <li>no keywords and a delimiter ('&lt;', '(' or '\u0001'): the text enclosed by that delimiter
 * and its closing partner ('&gt;', ')' or '\u0002'), kept as value 0;</li>
 * <li>keywords: one of the keywords (any case); value 0 is the keyword as listed. The form adds
 * {@link #PREFIX} (a number may stand before the keyword, "2 WEEK": the number becomes value 0 and
 * the keyword value 1), {@link #ARGUMENT} (the keyword may be followed by a number or a bracketed
 * "(...)" text, or, when a delimiter is given, by the delimited text: it becomes the next value) and
 * {@link #WORD} (the keyword may be followed by any word that is not a keyword of the grammar, or
 * a bracketed "(...)" text).</li>
 * </ul>
 * {@link #setStringDomainExclusive()} turns a keyword leaf around: it then takes any single word
 * except its keywords.
 * <p>
 * The values are kept in the element after {@link Parser#parseDocument}; getValue0 and getValue1
 * return "" for a value that was not read.
 */
public class SyntaxElement
{
  /** Form bit: an optional number before the keyword. */
  public static final int PREFIX = 1;
  /** Form bit: an optional number, "(...)" text or delimited text after the keyword. */
  public static final int ARGUMENT = 2;
  /** Form bit: an optional word or "(...)" text after the keyword. */
  public static final int WORD = 4;

  static final int LEAF = 0;
  static final int SERIES = 1;
  static final int DOMAIN = 2;

  public SyntaxElement(String[] keywords)
  {
    this(keywords, 0, '\0');
  }

  public SyntaxElement(String[] keywords, int form)
  {
    this(keywords, form, '\0');
  }

  public SyntaxElement(String[] keywords, int form, char delimiter)
  {
    m_keywords = keywords;
    m_form = form;
    m_delimiter = delimiter;
  }

  private SyntaxElement(int kind, SyntaxElement[] children)
  {
    this(null, 0, '\0');
    m_kind = kind;
    m_children = children;
  }

  /**
   * An element that reads its children one after the other; each child may be missing.
   */
  public static SyntaxElement fromSeriesElements(SyntaxElement... elements)
  {
    return new SyntaxElement(SERIES, elements);
  }

  /**
   * An element that reads the first of its children that matches.
   */
  public static SyntaxElement fromDomainElements(SyntaxElement... elements)
  {
    return new SyntaxElement(DOMAIN, elements);
  }

  /**
   * Makes this leaf take any single word except its keywords.
   *
   * @return this element
   */
  public SyntaxElement setStringDomainExclusive()
  {
    m_exclusive = true;
    return this;
  }

  public Vector getValues()
  {
    return m_values;
  }

  public String getValue0()
  {
    return getValue(0);
  }

  public String getValue1()
  {
    return getValue(1);
  }

  private String getValue(int i)
  {
    return (m_values.size() > i) ? (String)m_values.elementAt(i) : ""; //$NON-NLS-1$
  }

  /**
   * Clears the values of this element and of its children.
   */
  void clear()
  {
    m_values.clear();
    if (m_children != null)
    {
      for (int i = 0; i < m_children.length; i++)
      {
        m_children[i].clear();
      }
    }
  }

  /**
   * Adds the keywords of this element and of its children to the set (upper case).
   */
  void collectKeywords(Set keywords)
  {
    if (m_kind == LEAF && m_keywords != null && !m_exclusive)
    {
      for (int i = 0; i < m_keywords.length; i++)
      {
        keywords.add(m_keywords[i].toUpperCase());
      }
    }
    if (m_children != null)
    {
      for (int i = 0; i < m_children.length; i++)
      {
        m_children[i].collectKeywords(keywords);
      }
    }
  }

  boolean isSeries()
  {
    return m_kind == SERIES;
  }

  SyntaxElement[] getChildren()
  {
    return m_children;
  }

  /**
   * Reads this element at position pos of the items.
   *
   * @return the position after what was read, or -1 when the element does not match there
   */
  int match(Vector items, int pos, Set keywords)
  {
    if (m_kind == SERIES)
    {
      int p = pos;
      for (int i = 0; i < m_children.length; i++)
      {
        int next = m_children[i].match(items, p, keywords);
        if (next != -1)
        {
          p = next;
        }
      }
      return (p == pos) ? -1 : p;
    }
    if (m_kind == DOMAIN)
    {
      for (int i = 0; i < m_children.length; i++)
      {
        int next = m_children[i].match(items, pos, keywords);
        if (next != -1)
        {
          return next;
        }
      }
      return -1;
    }
    return matchLeaf(items, pos, keywords);
  }

  private int matchLeaf(Vector items, int pos, Set keywords)
  {
    Parser.Item item = Parser.itemAt(items, pos);
    if (item == null)
    {
      return -1;
    }
    if (m_keywords == null)
    {
      if (m_delimiter != '\0')
      {
        if (item.isGroup(m_delimiter))
        {
          m_values.addElement(item.getText());
          return pos + 1;
        }
        return -1;
      }
      if (item.isWord())
      {
        m_values.addElement(item.getText());
        return pos + 1;
      }
      return -1;
    }
    if (m_exclusive)
    {
      if (item.isWord() && keywordOf(item) == null)
      {
        m_values.addElement(item.getText());
        return pos + 1;
      }
      return -1;
    }

    int p = pos;
    String prefix = null;
    String keyword = keywordOf(item);
    if (keyword == null && (m_form & PREFIX) != 0 && item.isNumber())
    {
      keyword = keywordOf(Parser.itemAt(items, pos + 1));
      if (keyword != null)
      {
        prefix = item.getText();
        p++;
      }
    }
    if (keyword == null)
    {
      return -1;
    }
    if (prefix != null)
    {
      m_values.addElement(prefix);
    }
    m_values.addElement(keyword);
    p++;

    Parser.Item arg = Parser.itemAt(items, p);
    if (arg != null)
    {
      String value = null;
      if ((m_form & ARGUMENT) != 0)
      {
        if (m_delimiter != '\0')
        {
          value = arg.isGroup(m_delimiter) ? arg.getText() : null;
        }
        else if (arg.isGroup('(') || arg.isNumber())
        {
          value = arg.getText();
        }
      }
      if (value == null && (m_form & WORD) != 0)
      {
        if (arg.isGroup('(') ||
            (arg.isWord() && !keywords.contains(arg.getText().toUpperCase())))
        {
          value = arg.getText();
        }
      }
      if (value != null)
      {
        m_values.addElement(value);
        p++;
      }
    }
    return p;
  }

  /**
   * Returns the keyword (as listed) that the item is, or null.
   */
  private String keywordOf(Parser.Item item)
  {
    if (item == null || !item.isWord() || item.isQuoted())
    {
      return null;
    }
    for (int i = 0; i < m_keywords.length; i++)
    {
      if (m_keywords[i].equalsIgnoreCase(item.getText()))
      {
        return m_keywords[i];
      }
    }
    return null;
  }

  private int m_kind = LEAF;
  private SyntaxElement[] m_children = null;
  private String[] m_keywords;
  private int m_form;
  private char m_delimiter;
  private boolean m_exclusive = false;
  private Vector m_values = new Vector();
}
