/* Stand-in for the maker's BI library (not available): an arithmetic calculation of two operands (measures or numbers). */
package oracle.dss.selection.calcStep;

/**
 * An arithmetic calculation of two operands (measures or numbers).
 */
public class SimpleMathCalcStep extends CalcStep
{
  public static final String LEFT_OPERAND = "LeftOperand";
  public static final String RIGHT_OPERAND = "RightOperand";

  public SimpleMathCalcStep(int type)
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
