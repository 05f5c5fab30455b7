/*
 * One inspector row holds a display name and a string value. They are given directly, or derived
 * from a getter by dropping its three-letter prefix, spacing the words and invoking the getter on
 * the object. Rows compare by display name so that the model can sort them.
 */
package oracle.olap.awm.navigator.inspector;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import oracle.olap.awm.util.Comparable;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

class RowData
  implements Comparable
{
  /**
   * m must take no arguments and have a name of at least three characters; if invoke throws, the
   * error is logged and m_value keeps its empty default.
   */
  public RowData(Method m, Object obj)
  {
    String name = m.getName();

    Object value = null;

    m_name = name.substring(3);

    m_name = massageName(m_name);

    m_obj  = obj;
    try
    {
      value = m.invoke(obj);
      // Concatenation turns a null result into the text "null".
      m_value = "" + value;
    }
    catch (Exception ex)
    {
      Logger.logError("RowData.RowData", ex);
    }
  }


  public RowData(String name, String value)
  {
    m_name  = name;
    m_value = value;
  }


  // The compareTo method for sorting on the Java Method name.
  public int compareTo(Object o)
  {
    RowData methodO = (RowData) o,
            methodT = this;

    return methodT.getName().compareTo(methodO.getName());
  }


  public String getName()
  {
    return (m_name);
  }


  public String getValue()
  {
    return (m_value);
  }

  /**
   * Inserts a space before each uppercase letter after the first, so ParentId becomes Parent Id; p
   * skips the inserted space so the same letter is not split again, and the result is then placed
   * into a message pattern loaded from resources.
   */
  private String massageName(String name)
  {
    int p = 0;
    for ( ; p < name.length(); p++)
    {
      if (p > 0 && Character.isUpperCase(name.charAt(p)))
      {
        name = name.substring(0, p) + " " + name.substring(p);
        p++;
      }
    }

    MessageFormat fmt =
      new MessageFormat(ResourceUtils.getString("INSPECTOR.DISPLAY_PROPERTY_NAME.OBJECT_NAME"));

    String[] namePlaceHolder = { name };

    return fmt.format(namePlaceHolder);
  }

  private String m_name = "";
  private String m_value = "";
  private Object m_obj = null;
}
