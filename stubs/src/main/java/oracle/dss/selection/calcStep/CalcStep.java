/* Stand-in for the maker's BI library (not available): a calculation built in the calculation builder. */
package oracle.dss.selection.calcStep;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.dss.selection.step.Step;
import oracle.dss.util.xml.ObjectNode;

/**
 * A calculation: its type code, its names and its operands by key. It is stored as XML
 * text and read back from it.
 */
public class CalcStep extends Step
{
  // simple math
  public static final int ADD = 200;
  public static final int DIVIDE = 201;
  public static final int MULTIPLY = 202;
  public static final int SUBTRACT = 203;
  public static final int MOD = 207;
  public static final int REM = 208;
  // relationships between measures and members
  public static final int RANK = 501;
  public static final int PERCENT_DIFFERENCE = 503;
  public static final int PERCENT_DIFFERENCE_REVERSE = 504;
  public static final int SHARE = 505;
  public static final int RATIO = 506;
  public static final int INDEX = 507;
  public static final int DIFFERENCE = 508;
  // time
  public static final int PRIOR_VALUE = 600;
  public static final int PERCENT_CHANGE_FROM_PRIOR = 601;
  public static final int CHANGE_FROM_PRIOR = 602;
  public static final int FUTURE_VALUE = 603;
  public static final int PERIOD_TO_DATE = 604;
  public static final int MOVING_AVERAGE = 606;
  public static final int MOVING_MINIMUM = 607;
  public static final int MOVING_MAXIMUM = 608;
  public static final int MOVING_TOTAL = 609;
  public static final int CUMULATIVE_TOTAL = 610;

  // operand keys read through the base class
  public static final String OPERAND_DIM_MEMBER = "OperandDimMember";
  public static final String OPERAND_TIME_DIM_MEMBER = "OperandTimeDimMember";
  public static final String OPERAND_HIERARCHY = "OperandHierarchy";
  public static final String OPERAND_LEVEL = "OperandLevel";

  protected CalcStep(int type)
  {
    m_type = type;
  }

  /**
   * A new, empty step of the class that serves the type, or null for an unknown type.
   */
  public static CalcStep createStep(int type)
  {
    switch (type)
    {
      case ADD: case DIVIDE: case MULTIPLY: case SUBTRACT: case MOD: case REM:
        return new SimpleMathCalcStep(type);
      case PERCENT_DIFFERENCE: case PERCENT_DIFFERENCE_REVERSE: case RATIO: case DIFFERENCE:
        return new RelationshipCalcStep(type);
      case RANK:
        return new RankStep(type);
      case SHARE:
        return new RelationshipShareStep(type);
      case INDEX:
        return new RelationshipIndexStep(type);
      case CUMULATIVE_TOTAL:
        return new TimeCumulativeTotalStep(type);
      case PRIOR_VALUE: case PERCENT_CHANGE_FROM_PRIOR: case CHANGE_FROM_PRIOR: case FUTURE_VALUE:
      case PERIOD_TO_DATE: case MOVING_AVERAGE: case MOVING_MINIMUM: case MOVING_MAXIMUM:
      case MOVING_TOTAL:
        return new TimeCalcStep(type);
      default:
        return null;
    }
  }

  /**
   * The step a stored definition describes.
   * @param node the root node read from the step's XML text
   * @param context unused
   */
  public static CalcStep getInstance(ObjectNode node, Object context)
  {
    if (node == null || !"CalcStep".equals(node.getName()))
      throw new IllegalArgumentException("not a calculation: " + (node == null ? null : node.getName()));
    CalcStep step = createStep(Integer.parseInt(node.getAttribute("type")));
    if (step == null)
      throw new IllegalArgumentException("unknown calculation type " + node.getAttribute("type"));
    step.setName(node.getAttribute("name"));
    step.setLongLabel(node.getAttribute("longLabel"));
    step.setShortLabel(node.getAttribute("shortLabel"));
    step.setDescription(node.getAttribute("description"));
    for (int i = 0; i < node.getChildren().size(); i++)
    {
      ObjectNode value = (ObjectNode)node.getChildren().get(i);
      step.setValue(value.getAttribute("key"), CalcValue.fromNode(value));
    }
    return step;
  }

  public int getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getLongLabel()
  {
    return m_longLabel;
  }

  public void setLongLabel(String label)
  {
    m_longLabel = label;
  }

  public String getShortLabel()
  {
    return m_shortLabel;
  }

  public void setShortLabel(String label)
  {
    m_shortLabel = label;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public CalcValue getOperandDimMember()
  {
    return getValue(OPERAND_DIM_MEMBER);
  }

  public CalcValue getOperandTimeDimMember()
  {
    return getValue(OPERAND_TIME_DIM_MEMBER);
  }

  public CalcValue getOperandHierarchy()
  {
    return getValue(OPERAND_HIERARCHY);
  }

  public CalcValue getOperandLevel()
  {
    return getValue(OPERAND_LEVEL);
  }

  /**
   * The operand stored under a key, or null.
   */
  public CalcValue getValue(String key)
  {
    return (CalcValue)m_values.get(key);
  }

  /**
   * Stores an operand; a null value removes it.
   */
  public void setValue(String key, CalcValue value)
  {
    if (value == null || value.getValue() == null)
      m_values.remove(key);
    else
      m_values.put(key, value);
  }

  /**
   * The step as XML text, read back by XMLObjectReader and getInstance.
   */
  public String getXMLAsString()
  {
    ObjectNode node = new ObjectNode("CalcStep");
    node.setAttribute("type", String.valueOf(m_type));
    node.setAttribute("name", m_name);
    node.setAttribute("longLabel", m_longLabel);
    node.setAttribute("shortLabel", m_shortLabel);
    node.setAttribute("description", m_description);
    for (Iterator i = m_values.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry)i.next();
      node.addChild(((CalcValue)e.getValue()).toNode((String)e.getKey()));
    }
    return node.toXML();
  }

  public String toString()
  {
    return m_name;
  }

  private int m_type;
  private String m_name;
  private String m_longLabel;
  private String m_shortLabel;
  private String m_description;
  private LinkedHashMap m_values = new LinkedHashMap();
}
