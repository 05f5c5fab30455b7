/* Stand-in for the maker's workspace metadata API (not available): the members of a dimension an
   aggregation precomputes (levels included or excluded). */
package oracle.AWXML;

import java.util.Vector;

public class PreComputeClause extends BaseObject
{
    PreComputeClause()
    {
    }

    PreComputeClause(BaseObject owner)
    {
        super(owner);
    }

    public Vector getDimensionMemberExpressions()
    {
        return list("DimensionMemberExpressions");
    }

    public DimensionMemberExpression createDimensionMemberExpression()
    {
        return (DimensionMemberExpression) add("DimensionMemberExpressions", new DimensionMemberExpression(this));
    }
}
