/* Stand-in for the maker's BI library (not available): a measure indexed to its value at chosen members. */
package oracle.dss.selection.calcStep;

/**
 * A measure indexed to its value at chosen members.
 */
public class RelationshipIndexStep extends CalcStep
{
  public static final String OPERAND = "Operand";

  public RelationshipIndexStep(int type)
  {
    super(type);
  }

  public CalcValue getOperand()
  {
    return getValue(OPERAND);
  }
}
