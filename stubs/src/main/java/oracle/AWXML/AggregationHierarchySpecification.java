/* Stand-in for the maker's workspace metadata API (not available): how one dimension of a cube is
   aggregated: over which hierarchies (all when none is named), with which operator (SUM when none
   is set), in which order, and which levels are precomputed. */
package oracle.AWXML;

import java.util.Vector;

public class AggregationHierarchySpecification extends CalculationSpecification
{
    AggregationHierarchySpecification()
    {
    }

    public AggregationHierarchySpecification(AggregationDefinition definition)
    {
        super(definition);
    }

    /** The hierarchies aggregated over. */
    public Vector getHierarchy()
    {
        return refs("Hierarchies");
    }

    public void addHierarchy(Hierarchy hierarchy)
    {
        if (!getHierarchy().contains(hierarchy))
            getHierarchy().add(hierarchy);
    }

    public AggregationOperator createBaseOperator()
    {
        return (AggregationOperator) replaceSingle("Operator", new AggregationOperator(this));
    }

    public AggregationOperator getAggregationOperator()
    {
        return (AggregationOperator) single("Operator");
    }

    public ConfigurationParameters createConfigurationParameters()
    {
        return (ConfigurationParameters) replaceSingle("Argument", new ConfigurationParameters(this));
    }

    public AggregationArgument getAggregationArgument()
    {
        return (AggregationArgument) single("Argument");
    }

    public PreComputeClause createPreComputeClause()
    {
        return (PreComputeClause) replaceSingle("PreComputeClause", new PreComputeClause(this));
    }

    public PreComputeClause getPreComputeClause()
    {
        return (PreComputeClause) single("PreComputeClause");
    }
}
