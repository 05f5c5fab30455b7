/* Stand-in for the maker's workspace metadata API (not available): a dimension a solve definition
   covers. */
package oracle.AWXML;

public class SolveDefDimRef extends BaseObject
{
    SolveDefDimRef()
    {
    }

    SolveDefDimRef(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "SolveDefDimRefs";
    }

    public Dimension getDimension()
    {
        return (Dimension) ref("Dimension");
    }

    public void setDimension(Dimension dimension)
    {
        ref("Dimension", dimension);
    }
}
