/* Stand-in for the maker's workspace metadata API (not available): how one dimension is
   allocated: hierarchy, operator, order and arguments. */
package oracle.AWXML;

/**
 * Keeps one referred hierarchy and at most one owned operator and argument, each create replacing
 * the last.
 */
public class AllocationHierarchySpecification extends CalculationSpecification
{
    AllocationHierarchySpecification()
    {
    }

    AllocationHierarchySpecification(AllocationDefinition definition)
    {
        super(definition);
    }

    public Hierarchy getHierarchy()
    {
        return (Hierarchy) ref("Hierarchy");
    }

    public void setHierarchy(Hierarchy hierarchy)
    {
        ref("Hierarchy", hierarchy);
    }

    public AllocationOperator createAllocationOperator()
    {
        return (AllocationOperator) replaceSingle("Operator", new AllocationOperator(this));
    }

    public AllocationOperator getAllocationOperator()
    {
        return (AllocationOperator) single("Operator");
    }

    public AllocationArgument createAllocationArgument()
    {
        return (AllocationArgument) replaceSingle("Argument", new AllocationArgument(this));
    }

    public AllocationArgument getAllocationArguments()
    {
        return (AllocationArgument) single("Argument");
    }
}
