/* Stand-in for the maker's workspace metadata API (not available): the argument of an
   aggregation specification. */
package oracle.AWXML;

public class AggregationArgument extends BaseObject
{
    AggregationArgument()
    {
    }

    AggregationArgument(BaseObject owner)
    {
        super(owner);
    }
}
