/* Stand-in for the maker's workspace metadata API (not available): an aggregation operator. */
package oracle.AWXML;

public class AggregationOperator extends BaseOperator
{
    AggregationOperator()
    {
    }

    AggregationOperator(BaseObject owner)
    {
        super(owner);
    }
}
