/* Stand-in for the maker's workspace metadata API (not available): a calculation plan step that
   aggregates measures by an aggregation definition. */
package oracle.AWXML;

import java.util.Vector;

public class AggregationSolve extends Solve
{
    AggregationSolve()
    {
    }

    public AggregationSolve(SolveGroup group)
    {
        super(group);
    }

    public AggregationDefinition getAggregationDefinition()
    {
        return (AggregationDefinition) ref("AggregationDefinition");
    }

    public void setAggregationDefinition(AggregationDefinition definition)
    {
        ref("AggregationDefinition", definition);
    }

    /** The measures aggregated. */
    public Vector getTargets()
    {
        return refs("Targets");
    }

    public void addTarget(Measure measure)
    {
        if (!getTargets().contains(measure))
            getTargets().add(measure);
    }
}
