/* Stand-in for the maker's BI library (not available): a node of a stored object definition. */
package oracle.dss.util.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of a stored definition: a name, attributes and child nodes.
 */
public class ObjectNode
{
  public ObjectNode(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String getAttribute(String name)
  {
    return (String)m_attributes.get(name);
  }

  public void setAttribute(String name, String value)
  {
    if (value != null)
      m_attributes.put(name, value);
  }

  public Map getAttributes()
  {
    return m_attributes;
  }

  public List getChildren()
  {
    return m_children;
  }

  public ObjectNode addChild(ObjectNode child)
  {
    m_children.add(child);
    return child;
  }

  /**
   * The first child with the given name, or null.
   */
  public ObjectNode getChild(String name)
  {
    for (int i = 0; i < m_children.size(); i++)
    {
      ObjectNode child = (ObjectNode)m_children.get(i);
      if (child.getName().equals(name))
        return child;
    }
    return null;
  }

  /**
   * This node and its children as XML text.
   */
  public String toXML()
  {
    StringBuffer b = new StringBuffer();
    _write(b);
    return b.toString();
  }

  private void _write(StringBuffer b)
  {
    b.append('<').append(m_name);
    for (java.util.Iterator i = m_attributes.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry)i.next();
      b.append(' ').append(e.getKey()).append("=\"").append(_escape((String)e.getValue())).append('"');
    }
    if (m_children.isEmpty())
    {
      b.append("/>");
      return;
    }
    b.append('>');
    for (int i = 0; i < m_children.size(); i++)
      ((ObjectNode)m_children.get(i))._write(b);
    b.append("</").append(m_name).append('>');
  }

  private static String _escape(String s)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\n': b.append("&#10;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  private String m_name;
  private LinkedHashMap m_attributes = new LinkedHashMap();
  private ArrayList m_children = new ArrayList();
}
