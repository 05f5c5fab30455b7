/* Stand-in for the maker's BI library (not available): an operand value of a calculation step. */
package oracle.dss.selection.calcStep;

import java.util.Enumeration;

import oracle.dss.util.QDR;
import oracle.dss.util.xml.ObjectNode;

/**
 * One operand of a calculation: a qualified data reference (a measure or dimension
 * members), a name, or a number.
 */
public class CalcValue
{
  public CalcValue(Object value)
  {
    m_value = value;
  }

  public Object getValue()
  {
    return m_value;
  }

  public String getValueString()
  {
    return (m_value == null) ? null : m_value.toString();
  }

  public QDR getValueQDR()
  {
    return (m_value instanceof QDR) ? (QDR)m_value : null;
  }

  public Integer getValueInt()
  {
    return (m_value instanceof Number) ? Integer.valueOf(((Number)m_value).intValue()) : null;
  }

  public Long getValueLong()
  {
    return (m_value instanceof Number) ? Long.valueOf(((Number)m_value).longValue()) : null;
  }

  public Double getValueDouble()
  {
    return (m_value instanceof Number) ? Double.valueOf(((Number)m_value).doubleValue()) : null;
  }

  public Float getValueFloat()
  {
    return (m_value instanceof Number) ? Float.valueOf(((Number)m_value).floatValue()) : null;
  }

  public String toString()
  {
    return getValueString();
  }

  ObjectNode toNode(String key)
  {
    ObjectNode node = new ObjectNode("Value");
    node.setAttribute("key", key);
    if (m_value instanceof QDR)
    {
      QDR qdr = (QDR)m_value;
      node.setAttribute("kind", "QDR");
      for (Enumeration e = qdr.getDimensions(); e.hasMoreElements();)
      {
        String dim = (String)e.nextElement();
        ObjectNode member = node.addChild(new ObjectNode("Member"));
        member.setAttribute("dimension", dim);
        member.setAttribute("value", String.valueOf(qdr.getDimMember(dim).getData()));
      }
    }
    else if (m_value != null)
    {
      String kind = m_value.getClass().getName();
      node.setAttribute("kind", kind.substring(kind.lastIndexOf('.') + 1));
      node.setAttribute("value", m_value.toString());
    }
    return node;
  }

  static CalcValue fromNode(ObjectNode node)
  {
    String kind = node.getAttribute("kind");
    String value = node.getAttribute("value");
    if ("QDR".equals(kind))
    {
      QDR qdr = new QDR();
      for (int i = 0; i < node.getChildren().size(); i++)
      {
        ObjectNode member = (ObjectNode)node.getChildren().get(i);
        qdr.addDimMemberPair(member.getAttribute("dimension"), member.getAttribute("value"));
      }
      return new CalcValue(qdr);
    }
    if ("Integer".equals(kind))
      return new CalcValue(Integer.valueOf(value));
    if ("Long".equals(kind))
      return new CalcValue(Long.valueOf(value));
    if ("Double".equals(kind))
      return new CalcValue(Double.valueOf(value));
    if ("Float".equals(kind))
      return new CalcValue(Float.valueOf(value));
    return new CalcValue(value);
  }

  private Object m_value;
}
