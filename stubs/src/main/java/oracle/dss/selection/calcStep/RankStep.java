/* Stand-in for the maker's BI library (not available): the rank of members by a measure within a hierarchy. */
package oracle.dss.selection.calcStep;

/**
 * The rank of members by a measure within a hierarchy.
 */
public class RankStep extends CalcStep
{
  public static final String OPERAND = "Operand";
  public static final String OPERAND_DIMENSION = "OperandDimension";
  public static final String OPERAND_MEMBER = "OperandMember";
  public static final String OPERAND_MEMBER_TYPE = "OperandMemberType";
  public static final String RANK_DIMENSION = "RankDimension";
  public static final String RANK_HIERARCHY = "RankHierarchy";
  public static final String RANK_LEVEL = "RankLevel";
  public static final String RANK_MEASURE = "RankMeasure";
  public static final String RANK_ORDER = "RankOrder";
  public static final String RANK_WITHIN = "RankWithin";
  public static final String RANK_WITHIN_TYPE = "RankWithinType";

  public RankStep(int type)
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

  public CalcValue getRankDimension()
  {
    return getValue(RANK_DIMENSION);
  }

  public CalcValue getRankHierarchy()
  {
    return getValue(RANK_HIERARCHY);
  }

  public CalcValue getRankLevel()
  {
    return getValue(RANK_LEVEL);
  }

  public CalcValue getRankMeasure()
  {
    return getValue(RANK_MEASURE);
  }

  public CalcValue getRankOrder()
  {
    return getValue(RANK_ORDER);
  }

  public CalcValue getRankWithin()
  {
    return getValue(RANK_WITHIN);
  }

  public CalcValue getRankWithinType()
  {
    return getValue(RANK_WITHIN_TYPE);
  }
}
