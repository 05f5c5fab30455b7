/* Stand-in for the maker's BI library (not available): a ratio or difference between two measures. */
package oracle.dss.selection.calcStep;

/**
 * A ratio or difference between two measures.
 */
public class RelationshipCalcStep extends CalcStep
{
  public static final String LEFT_OPERAND = "LeftOperand";
  public static final String RIGHT_OPERAND = "RightOperand";

  public RelationshipCalcStep(int type)
  {
    super(type);
  }

  public CalcValue getLeftOperand()
  {
    return getValue(LEFT_OPERAND);
  }

  public CalcValue getRightOperand()
  {
    return getValue(RIGHT_OPERAND);
  }
}
