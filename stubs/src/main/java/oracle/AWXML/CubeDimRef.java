/* Stand-in for the maker's workspace metadata API (not available): a dimension of a cube. */
package oracle.AWXML;

public class CubeDimRef extends BaseObject
{
    CubeDimRef()
    {
    }

    CubeDimRef(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "CubeDimRefs";
    }

    public Dimension getDimension()
    {
        return (Dimension) ref("Dimension");
    }

    public void setDimension(Dimension dimension)
    {
        ref("Dimension", dimension);
        setName(dimension == null ? null : dimension.getName());
    }

    public boolean isSparse()
    {
        return bool("Sparse", false);
    }

    public void setSparse(boolean sparse)
    {
        flag("Sparse", sparse);
    }

    public void setSparse(Boolean sparse)
    {
        flag("Sparse", sparse != null && sparse.booleanValue());
    }
}
