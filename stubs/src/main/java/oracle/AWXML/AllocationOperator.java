/* Stand-in for the maker's workspace metadata API (not available): an allocation operator. */
package oracle.AWXML;

public class AllocationOperator extends BaseOperator
{
    AllocationOperator()
    {
    }

    AllocationOperator(BaseObject owner)
    {
        super(owner);
    }
}
