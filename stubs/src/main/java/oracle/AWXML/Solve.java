/* Stand-in for the maker's workspace metadata API (not available): a step of a calculation plan,
   with its place in the plan's order and the dimension members it works on. */
package oracle.AWXML;

import java.util.Vector;

public class Solve extends BaseObject
{
    Solve()
    {
    }

    Solve(SolveGroup group)
    {
        super(group);
    }

    String getOwnerList()
    {
        return "Solves";
    }

    public int getSolveOrder()
    {
        return number("SolveOrder", 0);
    }

    public void setSolveOrder(int order)
    {
        prop("SolveOrder", String.valueOf(order));
    }

    public Vector getDimensionMemberSelection()
    {
        return list("DimensionMemberSelections");
    }

    public DimensionMemberSelection createDimensionMemberSelection()
    {
        return (DimensionMemberSelection) add("DimensionMemberSelections", new DimensionMemberSelection(this));
    }
}
