/* Stand-in for the maker's workspace metadata API (not available): the members of one dimension a
   calculation plan step works on. */
package oracle.AWXML;

import java.util.Vector;

public class DimensionMemberSelection extends BaseObject
{
    DimensionMemberSelection()
    {
    }

    DimensionMemberSelection(Solve solve)
    {
        super(solve);
    }

    String getOwnerList()
    {
        return "DimensionMemberSelections";
    }

    public Dimension getDimension()
    {
        return (Dimension) ref("Dimension");
    }

    public void setDimension(Dimension dimension)
    {
        ref("Dimension", dimension);
    }

    public Vector getDimensionMemberExpression()
    {
        return list("DimensionMemberExpressions");
    }

    public DimensionMemberExpression createDimensionMemberExpression()
    {
        return (DimensionMemberExpression) add("DimensionMemberExpressions", new DimensionMemberExpression(this));
    }
}
