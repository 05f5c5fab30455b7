/* Stand-in for the maker's BI library (not available): a running total of a measure over time. */
package oracle.dss.selection.calcStep;

/**
 * A running total of a measure over time.
 */
public class TimeCumulativeTotalStep extends TimeCalcStep
{
  public static final String TOTAL_WITHIN_TYPE = "TotalWithinType";

  public TimeCumulativeTotalStep(int type)
  {
    super(type);
  }

  public CalcValue getTotalWithinType()
  {
    return getValue(TOTAL_WITHIN_TYPE);
  }
}
