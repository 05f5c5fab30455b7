/* Stand-in for the maker's workspace metadata API (not available): a model (set of calculated
   members) of a dimension. */
package oracle.AWXML;

import java.util.Vector;

public class Model extends BaseObject
{
    Model()
    {
    }

    public Model(Dimension dimension)
    {
        super(dimension);
    }

    String getOwnerList()
    {
        return "Models";
    }

    public Vector getCalculatedMemberRefs()
    {
        return list("CalculatedMemberRefs");
    }

    public CalculatedMemberRef createCalculatedMemberRef()
    {
        return (CalculatedMemberRef) add("CalculatedMemberRefs", new CalculatedMemberRef(this));
    }
}
