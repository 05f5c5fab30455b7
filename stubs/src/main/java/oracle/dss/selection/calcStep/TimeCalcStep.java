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
    return getValue(MEASURE);
  }

  public CalcValue getOperand()
  {
    return getValue(OPERAND);
  }

  public CalcValue getOperandTimeDimension()
  {
    return getValue(OPERAND_TIME_DIMENSION);
  }

  public CalcValue getOperandTimeHierarchy()
  {
    return getValue(OPERAND_TIME_HIERARCHY);
  }

  public CalcValue getOperandTimeLevel()
  {
    return getValue(OPERAND_TIME_LEVEL);
  }

  public CalcValue getOperandStartPeriod()
  {
    return getValue(OPERAND_START_PERIOD);
  }

  public CalcValue getOperandEndPeriod()
  {
    return getValue(OPERAND_END_PERIOD);
  }

  public CalcValue getOperandPeriod()
  {
    return getValue(OPERAND_PERIOD);
  }

  public CalcValue getOperandPeriods()
  {
    return getValue(OPERAND_PERIODS);
  }
}
