/* Stand-in for the maker's workspace metadata API (not available): how a cube's values are
   allocated down its hierarchies. */
package oracle.AWXML;

import java.util.Vector;

public class AllocationDefinition extends BaseObject
{
    AllocationDefinition()
    {
    }

    AllocationDefinition(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "SolveDefinitions";
    }

    public Vector getAllocations()
    {
        return list("CalculationSpecifications");
    }

    public AllocationHierarchySpecification createAllocateHierarchySpecification()
    {
        return (AllocationHierarchySpecification) add("CalculationSpecifications", new AllocationHierarchySpecification(this));
    }
}
