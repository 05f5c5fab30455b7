package oracle.olap.awm.dataobject.aw.parser;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import oracle.olap.awm.dataobject.aw.Property;

/**
 * Reads the text of one object's describe output, as AwUtils.fragmentDescribeOutput leaves it,
 * into the elements of a grammar (see {@link SyntaxElement}).
 * <p>
 * The text is read as items: words separated by blanks, quoted texts ('...', with backslash
 * escapes), and bracketed texts: "&lt;...&gt;" and "(...)" (nested brackets of the same kind are
 * kept inside), and the sections that fragmentDescribeOutput encloses in '\u0001' ... '\u0002'
 * (LD text, EQ expression, PROGRAM, MODEL, AGGMAP and ALLOCMAP bodies).
 */
public class Parser
{
  public static Parser getInstance()
  {
    return s_instance;
  }

  /**
   * Reads the text into the grammar's elements. The top element is read from the start of the
   * text; when it is a series, each of its elements is looked for in turn, and an item that no
   * remaining element takes is passed over.
   *
   * @param text the describe output of one object
   * @param document the grammar
   */
  public void parseDocument(String text, SyntaxElement document)
  {
    document.clear();
    Vector items = tokenize(text);
    Set keywords = new HashSet();
    document.collectKeywords(keywords);

    if (!document.isSeries())
    {
      for (int pos = 0; pos < items.size(); pos++)
      {
        if (document.match(items, pos, keywords) != -1)
        {
          return;
        }
      }
      return;
    }

    SyntaxElement[] elements = document.getChildren();
    int pos = 0;
    int next = 0;
    while (pos < items.size() && next < elements.length)
    {
      boolean found = false;
      for (int i = next; i < elements.length && !found; i++)
      {
        int p = elements[i].match(items, pos, keywords);
        if (p != -1)
        {
          pos = p;
          next = i + 1;
          found = true;
        }
      }
      if (!found)
      {
        pos++;
      }
    }
  }

  /**
   * Returns the properties of the describe output: each PROPERTY keyword followed by a name and
   * a value.
   *
   * @param text the describe output of one object
   * @return a Vector of Property
   */
  public Vector parseProperties(String text)
  {
    Vector properties = new Vector();
    Vector items = tokenize(text);
    for (int i = 0; i + 2 < items.size(); i++)
    {
      Item item = (Item)items.elementAt(i);
      Item name = (Item)items.elementAt(i + 1);
      Item value = (Item)items.elementAt(i + 2);
      if (item.isWord() && !item.isQuoted() && item.getText().equalsIgnoreCase("PROPERTY") && //$NON-NLS-1$
          name.isWord() && value.isWord())
      {
        properties.addElement(new Property(name.getText(), value.getText()));
        i += 2;
      }
    }
    return properties;
  }

  /**
   * Splits the text into items.
   */
  static Vector tokenize(String text)
  {
    Vector items = new Vector();
    if (text == null)
    {
      return items;
    }
    int n = text.length();
    int i = 0;
    while (i < n)
    {
      char c = text.charAt(i);
      if (Character.isWhitespace(c) || c == ',')
      {
        i++;
      }
      else if (c == '<' || c == '(' || c == '\u0001')
      {
        char close = (c == '<') ? '>' : (c == '(') ? ')' : '\u0002';
        int depth = 1;
        int j = i + 1;
        while (j < n && depth > 0)
        {
          char d = text.charAt(j);
          if (d == close)
          {
            depth--;
          }
          else if (d == c && c != '\u0001')
          {
            depth++;
          }
          j++;
        }
        int end = (depth == 0) ? j - 1 : n;
        String inner = text.substring(i + 1, end);
        // The sections keep their lines; only the line breaks around them are dropped.
        inner = (c == '\u0001') ? trimLineBreaks(inner) : inner.trim();
        items.addElement(new Item(c, inner, false));
        i = j;
      }
      else if (c == '\'')
      {
        StringBuffer buf = new StringBuffer();
        int j = i + 1;
        while (j < n && text.charAt(j) != '\'')
        {
          if (text.charAt(j) == '\\' && j + 1 < n)
          {
            j++;
          }
          buf.append(text.charAt(j));
          j++;
        }
        items.addElement(new Item('\0', buf.toString(), true));
        i = j + 1;
      }
      else
      {
        int j = i;
        while (j < n)
        {
          char d = text.charAt(j);
          if (Character.isWhitespace(d) || d == ',' || d == '<' || d == '(' || d == '\u0001' ||
              d == '\'')
          {
            break;
          }
          j++;
        }
        items.addElement(new Item('\0', text.substring(i, j), false));
        i = j;
      }
    }
    return items;
  }

  private static String trimLineBreaks(String s)
  {
    int start = 0;
    int end = s.length();
    while (start < end && (s.charAt(start) == '\n' || s.charAt(start) == '\r'))
    {
      start++;
    }
    while (end > start && Character.isWhitespace(s.charAt(end - 1)))
    {
      end--;
    }
    return s.substring(start, end);
  }

  static Item itemAt(Vector items, int pos)
  {
    return (pos >= 0 && pos < items.size()) ? (Item)items.elementAt(pos) : null;
  }

  /**
   * One item of the text: a word (perhaps quoted) or a bracketed text.
   */
  static class Item
  {
    Item(char bracket, String text, boolean quoted)
    {
      m_bracket = bracket;
      m_text = text;
      m_quoted = quoted;
    }

    boolean isWord()
    {
      return m_bracket == '\0';
    }

    boolean isQuoted()
    {
      return m_quoted;
    }

    boolean isGroup(char bracket)
    {
      return m_bracket == bracket;
    }

    boolean isNumber()
    {
      return isWord() && !m_quoted && m_text.length() > 0 && Character.isDigit(m_text.charAt(0));
    }

    String getText()
    {
      return m_text;
    }

    private char m_bracket;
    private String m_text;
    private boolean m_quoted;
  }

  private Parser()
  {
  }

  private static Parser s_instance = new Parser();
}
