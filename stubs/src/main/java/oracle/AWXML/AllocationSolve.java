/* Stand-in for the maker's workspace metadata API (not available): a calculation plan step that
   allocates a measure by an allocation definition. */
package oracle.AWXML;

public class AllocationSolve extends Solve
{
    AllocationSolve()
    {
    }

    public AllocationSolve(SolveGroup group)
    {
        super(group);
    }

    public AllocationDefinition getAllocationDefinition()
    {
        return (AllocationDefinition) ref("AllocationDefinition");
    }

    public void setAllocationDefinition(AllocationDefinition definition)
    {
        ref("AllocationDefinition", definition);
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
