/* Stand-in for the maker's JDBC driver (not available): turns the statement forms the embedded database can't take into forms it takes. */
package oracle.jdbc.driver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The driver's rewriting of the program's statements, all of it:
 * <ul>
 * <li>an anonymous block that is one call, {@code begin ? := f(args); end;} or
 * {@code begin p(args); end;}, becomes {@code {? = call f(args)}} / {@code {call p(args)}};</li>
 * <li>{@code SELECT UNIQUE} becomes {@code SELECT DISTINCT};</li>
 * <li>an outer join written with {@code (+)} between two tables becomes a
 * {@code LEFT OUTER JOIN}.</li>
 * </ul>
 * Anything else is handed on as it is.
 */
final class SqlRewriter
{
  static String rewrite(String sql)
  {
    if (sql == null)
    {
      return null;
    }
    Matcher block = BLOCK.matcher(sql);
    if (block.matches() && isOneCall(block.group(2)))
    {
      String call = block.group(2).trim();
      return "{" + (block.group(1) != null ? "? = " : "") + "call " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
          + call + (call.endsWith(")") ? "" : "()") + "}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
    String result = UNIQUE.matcher(sql).replaceFirst("$1DISTINCT"); //$NON-NLS-1$
    if (result.indexOf("(+)") >= 0) //$NON-NLS-1$
    {
      result = outerJoin(result);
    }
    return result;
  }

  /**
   * True for a statement that calls a routine; such a statement is run with execute even when
   * the program asks for an update count.
   */
  static boolean isCall(String sql)
  {
    return sql != null && CALL.matcher(sql).lookingAt();
  }

  /**
   * True when the text is a name with an optional argument list that runs to its end.
   */
  private static boolean isOneCall(String call)
  {
    String text = blankLiterals(call).trim();
    int open = text.indexOf('(');
    if (open < 0)
    {
      return NAME.matcher(text).matches();
    }
    if (!NAME.matcher(text.substring(0, open)).matches() || !text.endsWith(")")) //$NON-NLS-1$
    {
      return false;
    }
    int depth = 0;
    for (int i = open; i < text.length(); i++)
    {
      char c = text.charAt(i);
      depth += c == '(' ? 1 : c == ')' ? -1 : 0;
      if (c == ';' || (depth == 0 && i < text.length() - 1))
      {
        return false;
      }
    }
    return depth == 0;
  }

  /**
   * {@code FROM a x, b y WHERE ... x.c = y.c(+) ... [ORDER BY ...]}: the conditions marked
   * {@code (+)} become the ON clause of {@code x LEFT OUTER JOIN y}; the others stay in WHERE.
   * A text of another shape, or whose outer conditions hold a parameter (moving them would change
   * the parameters' order), is handed on unchanged.
   */
  private static String outerJoin(String sql)
  {
    Matcher m = OUTER.matcher(sql);
    if (!m.matches())
    {
      return sql;
    }
    List<String> on = new ArrayList<String>();
    List<String> where = new ArrayList<String>();
    String optional = null;
    for (String cond : splitAnd(m.group(5)))
    {
      Matcher marked = MARKED.matcher(cond);
      if (!marked.find())
      {
        where.add(cond);
        continue;
      }
      if ((optional != null && !optional.equalsIgnoreCase(marked.group(1))) || cond.indexOf('?') >= 0)
      {
        return sql;
      }
      optional = marked.group(1);
      on.add(cond.replaceAll("\\s*\\(\\+\\)", "")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    String first = m.group(2).trim();
    String second = m.group(3).trim();
    if (optional == null || !(alias(first).equalsIgnoreCase(optional) || alias(second).equalsIgnoreCase(optional)))
    {
      return sql;
    }
    if (alias(first).equalsIgnoreCase(optional))
    {
      String swap = first;
      first = second;
      second = swap;
    }
    return m.group(1) + first + " LEFT OUTER JOIN " + second + " ON " + String.join(" AND ", on) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + (where.isEmpty() ? "" : m.group(4) + String.join(" AND ", where)) //$NON-NLS-1$ //$NON-NLS-2$
        + (m.group(6) == null ? "" : m.group(6)); //$NON-NLS-1$
  }

  private static String alias(String table)
  {
    String[] parts = table.split("\\s+"); //$NON-NLS-1$
    return parts[parts.length - 1];
  }

  /**
   * Splits a condition at its top-level ANDs; a condition with a top-level OR is one piece that
   * holds no {@code (+)} mark the splitting could move.
   */
  private static List<String> splitAnd(String where)
  {
    List<String> parts = new ArrayList<String>();
    String blank = blankLiterals(where);
    String lower = blank.toLowerCase(Locale.ENGLISH);
    int depth = 0;
    int start = 0;
    for (int i = 0; i < blank.length(); i++)
    {
      char c = blank.charAt(i);
      depth += c == '(' ? 1 : c == ')' ? -1 : 0;
      if (depth == 0 && lower.startsWith("and", i) && i > 0 //$NON-NLS-1$
          && Character.isWhitespace(lower.charAt(i - 1)) && i + 3 < lower.length()
          && Character.isWhitespace(lower.charAt(i + 3)))
      {
        parts.add(where.substring(start, i).trim());
        start = i + 3;
      }
      if (depth == 0 && lower.startsWith("or", i) && i > 0 //$NON-NLS-1$
          && Character.isWhitespace(lower.charAt(i - 1)) && i + 2 < lower.length()
          && Character.isWhitespace(lower.charAt(i + 2)))
      {
        parts.clear();
        parts.add(where);
        return parts;
      }
    }
    parts.add(where.substring(start).trim());
    return parts;
  }

  /**
   * The text with the inside of every string literal replaced by blanks, so that characters in
   * literals don't count as syntax; positions stay the same.
   */
  private static String blankLiterals(String text)
  {
    StringBuilder b = new StringBuilder(text);
    boolean in = false;
    for (int i = 0; i < b.length(); i++)
    {
      if (b.charAt(i) == '\'')
      {
        in = !in;
      }
      else if (in)
      {
        b.setCharAt(i, ' ');
      }
    }
    return b.toString();
  }

  /** begin [? :=] body [;] end [;] */
  private static final Pattern BLOCK =
      Pattern.compile("(?is)\\s*begin\\s+(\\?\\s*:=\\s*)?(.*?)\\s*;?\\s*end\\s*;?\\s*"); //$NON-NLS-1$
  private static final Pattern NAME = Pattern.compile("\\s*[\\w$#]+(\\s*\\.\\s*[\\w$#]+)*\\s*"); //$NON-NLS-1$
  private static final Pattern UNIQUE = Pattern.compile("(?is)^(\\s*select\\s+)unique\\b"); //$NON-NLS-1$
  private static final Pattern CALL = Pattern.compile("(?is)\\s*(\\{\\s*)?(\\?\\s*=\\s*)?call\\b"); //$NON-NLS-1$
  /** prefix FROM, first table, second table, WHERE, conditions, ORDER BY ... */
  private static final Pattern OUTER = Pattern.compile("(?is)(.*?\\bfrom\\s+)([\\w$#.]+\\s+\\w+)\\s*,\\s*" //$NON-NLS-1$
      + "([\\w$#.]+\\s+\\w+)(\\s+where\\s+)(.*?)(\\s+order\\s+by\\s+.*)?"); //$NON-NLS-1$
  /** alias.column (+) */
  private static final Pattern MARKED = Pattern.compile("(\\w+)\\s*\\.\\s*[\\w$#]+\\s*\\(\\+\\)"); //$NON-NLS-1$

  private SqlRewriter()
  {
  }
}
