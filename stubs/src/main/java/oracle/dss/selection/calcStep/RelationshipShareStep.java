/* Stand-in for the maker's BI library (not available): a measure's share of its total, parent, level or a member. */
package oracle.dss.selection.calcStep;

/**
 * A measure's share of its total, parent, level or a member.
 */
public class RelationshipShareStep extends CalcStep
{
  public static final String OPERAND = "Operand";
  public static final String OPERAND_DIMENSION = "OperandDimension";
  public static final String OPERAND_MEMBER = "OperandMember";
  public static final String OPERAND_MEMBER_TYPE = "OperandMemberType";
  public static final String SHARE_DIMENSION_MEMBER = "ShareDimensionMember";
  public static final String SHARE_MEMBER = "ShareMember";

  public RelationshipShareStep(int type)
  {
    super(type);
  }

  public CalcValue getOperand()
  {
    return getValue(OPERAND);
  }

  public CalcValue getOperandDimension()
  {
    return getValue(OPERAND_DIMENSION);
  }

  public CalcValue getOperandMember()
  {
    return getValue(OPERAND_MEMBER);
  }

  public CalcValue getOperandMemberType()
  {
    return getValue(OPERAND_MEMBER_TYPE);
  }

  public CalcValue getShareDimensionMember()
  {
    return getValue(SHARE_DIMENSION_MEMBER);
  }

  public CalcValue getShareMember()
  {
    return getValue(SHARE_MEMBER);
  }
}
