/* Stand-in for the maker's workspace metadata API (not available): a calculation plan step that
   forecasts a measure by a forecast definition. */
package oracle.AWXML;

public class ForecastSolve extends Solve
{
    ForecastSolve()
    {
    }

    public ForecastSolve(SolveGroup group)
    {
        super(group);
    }

    public ForecastDefinition getForecastDefinition()
    {
        return (ForecastDefinition) ref("ForecastDefinition");
    }

    public void setForecastDefinition(ForecastDefinition definition)
    {
        ref("ForecastDefinition", definition);
    }

    public void setSource(Measure measure)
    {
        ref("Source", measure);
    }

    public void setTarget(Measure measure)
    {
        ref("Target", measure);
    }
}
