/* Stand-in for the maker's workspace metadata API (not available): a calculation plan, the steps
   (solves) run in order. */
package oracle.AWXML;

import java.util.Vector;

public class SolveGroup extends BaseObject
{
    SolveGroup()
    {
    }

    public SolveGroup(AW aw)
    {
        super(aw);
    }

    String getOwnerList()
    {
        return "SolveGroups";
    }

    public Vector getSolves()
    {
        return list("Solves");
    }

    public void addSolve(Solve solve)
    {
        add("Solves", solve);
    }

    public void removeSolve(Solve solve)
    {
        getSolves().remove(solve);
    }

    /** Reads the plan's definition from its workspace unless it was read already. */
    public void readAWDefinitions(AWConnection conn, AW aw)
    {
        if (!DataRead())
            AWStore.reread(conn, this);
    }
}
