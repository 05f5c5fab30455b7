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
    return getValue("Operand");
  }

  public CalcValue getOperandDimension()
  {
    return getValue("OperandDimension");
  }

  public CalcValue getOperandMember()
  {
    return getValue("OperandMember");
  }

  public CalcValue getOperandMemberType()
  {
    return getValue("OperandMemberType");
  }

  public CalcValue getRankDimension()
  {
    return getValue("RankDimension");
  }

  public CalcValue getRankHierarchy()
  {
    return getValue("RankHierarchy");
  }

  public CalcValue getRankLevel()
  {
    return getValue("RankLevel");
  }

  public CalcValue getRankMeasure()
  {
    return getValue("RankMeasure");
  }

  public CalcValue getRankOrder()
  {
    return getValue("RankOrder");
  }

  public CalcValue getRankWithin()
  {
    return getValue("RankWithin");
  }

  public CalcValue getRankWithinType()
  {
    return getValue("RankWithinType");
  }
}
