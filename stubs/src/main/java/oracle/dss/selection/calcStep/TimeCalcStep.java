/* Stand-in for the maker's BI library (not available): a measure over time periods: prior, future, to date or moving values. */
package oracle.dss.selection.calcStep;

/**
 * A measure over time periods: prior, future, to date or moving values.
 */
public class TimeCalcStep extends CalcStep
{
  public static final String MEASURE = "Measure";
  public static final String OPERAND = "Operand";
  public static final String OPERAND_TIME_DIMENSION = "OperandTimeDimension";
  public static final String OPERAND_TIME_HIERARCHY = "OperandTimeHierarchy";
  public static final String OPERAND_TIME_LEVEL = "OperandTimeLevel";
  public static final String OPERAND_START_PERIOD = "OperandStartPeriod";
  public static final String OPERAND_END_PERIOD = "OperandEndPeriod";
  public static final String OPERAND_PERIOD = "OperandPeriod";
  public static final String OPERAND_PERIODS = "OperandPeriods";

  public TimeCalcStep(int type)
  {
    super(type);
  }

  public CalcValue getMeasure()
  {
    return getValue("Measure");
  }

  public CalcValue getOperand()
  {
    return getValue("Operand");
  }

  public CalcValue getOperandTimeDimension()
  {
    return getValue("OperandTimeDimension");
  }

  public CalcValue getOperandTimeHierarchy()
  {
    return getValue("OperandTimeHierarchy");
  }

  public CalcValue getOperandTimeLevel()
  {
    return getValue("OperandTimeLevel");
  }

  public CalcValue getOperandStartPeriod()
  {
    return getValue("OperandStartPeriod");
  }

  public CalcValue getOperandEndPeriod()
  {
    return getValue("OperandEndPeriod");
  }

  public CalcValue getOperandPeriod()
  {
    return getValue("OperandPeriod");
  }

  public CalcValue getOperandPeriods()
  {
    return getValue("OperandPeriods");
  }
}
