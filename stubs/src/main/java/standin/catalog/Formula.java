/* Stand-in for the database server's OLAP catalog (not available): the arithmetic of custom measures. */
package standin.catalog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A custom measure's formula: numbers, measure names, + - * / and parentheses. A name or a
 * division by zero without a value gives no value (NA).
 */
final class Formula
{
  Formula(String text)
  {
    m_tokens = tokens(text);
  }

  /** The measure names the formula uses; throws IllegalArgumentException when it is malformed. */
  Set<String> names()
  {
    m_names = new LinkedHashSet<String>();
    m_values = null;
    m_at = 0;
    sum();
    if (m_at != m_tokens.size())
    {
      throw new IllegalArgumentException("unexpected " + m_tokens.get(m_at)); //$NON-NLS-1$
    }
    return m_names;
  }

  /** The value with the given values of the measures (by upper-case name). */
  Double value(Map<String, Double> values)
  {
    m_names = new LinkedHashSet<String>();
    m_values = values;
    m_at = 0;
    try
    {
      return sum();
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  private Double sum()
  {
    Double value = product();
    while (peek("+") || peek("-")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      boolean plus = m_tokens.get(m_at++).equals("+"); //$NON-NLS-1$
      Double right = product();
      value = value == null || right == null ? null : Double.valueOf(plus ? value + right : value - right);
    }
    return value;
  }

  private Double product()
  {
    Double value = factor();
    while (peek("*") || peek("/")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      boolean times = m_tokens.get(m_at++).equals("*"); //$NON-NLS-1$
      Double right = factor();
      value = value == null || right == null || (!times && right.doubleValue() == 0) ? null
          : Double.valueOf(times ? value * right : value / right);
    }
    return value;
  }

  private Double factor()
  {
    if (m_at >= m_tokens.size())
    {
      throw new IllegalArgumentException("unexpected end"); //$NON-NLS-1$
    }
    String t = m_tokens.get(m_at++);
    if (t.equals("-")) //$NON-NLS-1$
    {
      Double v = factor();
      return v == null ? null : Double.valueOf(-v.doubleValue());
    }
    if (t.equals("(")) //$NON-NLS-1$
    {
      Double v = sum();
      if (!peek(")")) //$NON-NLS-1$
      {
        throw new IllegalArgumentException("missing )"); //$NON-NLS-1$
      }
      m_at++;
      return v;
    }
    if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.')
    {
      return Double.valueOf(t);
    }
    if (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_')
    {
      String name = Sql.name(t);
      m_names.add(name);
      return m_values == null ? Double.valueOf(1) : m_values.get(name);
    }
    throw new IllegalArgumentException("unexpected " + t); //$NON-NLS-1$
  }

  private boolean peek(String token)
  {
    return m_at < m_tokens.size() && m_tokens.get(m_at).equals(token);
  }

  private static List<String> tokens(String text)
  {
    List<String> tokens = new ArrayList<String>();
    int i = 0;
    while (i < text.length())
    {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      if (Character.isLetterOrDigit(c) || c == '_' || c == '.')
      {
        while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
                                     || text.charAt(i) == '.'))
        {
          i++;
        }
      }
      else if ("+-*/()".indexOf(c) >= 0) //$NON-NLS-1$
      {
        i++;
      }
      else
      {
        throw new IllegalArgumentException("unexpected " + c); //$NON-NLS-1$
      }
      tokens.add(text.substring(start, i));
    }
    return tokens;
  }

  private final List<String> m_tokens;
  private Set<String> m_names;
  private Map<String, Double> m_values;
  private int m_at;
}
