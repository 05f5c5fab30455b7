/* Stand-in for the maker's workspace metadata API (not available): how a cube's measures are
   aggregated: per dimension, the hierarchies, operator, order and levels to precompute. */
package oracle.AWXML;

import java.util.Vector;

public class AggregationDefinition extends BaseObject
{
    AggregationDefinition()
    {
    }

    AggregationDefinition(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "SolveDefinitions";
    }

    public Vector getCalculationSpecification()
    {
        return list("CalculationSpecifications");
    }

    public AggregationHierarchySpecification createAggregationHierarchySpecification()
    {
        return (AggregationHierarchySpecification) add("CalculationSpecifications", new AggregationHierarchySpecification(this));
    }

    public Vector getSolveDefDimRefs()
    {
        return list("SolveDefDimRefs");
    }

    public SolveDefDimRef createSolveDefDimRef()
    {
        return (SolveDefDimRef) add("SolveDefDimRefs", new SolveDefDimRef(this));
    }

    /** STORE, SESSION, NOSTORE, NONE or DEFAULT. */
    public String getCacheStore()
    {
        return value("CacheStore", "DEFAULT");
    }

    public void setCacheStore(String store)
    {
        prop("CacheStore", store);
    }

    /** NA when NA results are cached. */
    public String getCacheNa()
    {
        return value("CacheNa", "NONA");
    }
}
