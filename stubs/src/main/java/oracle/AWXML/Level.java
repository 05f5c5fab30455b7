/* Stand-in for the maker's workspace metadata API (not available): a level of a dimension. */
package oracle.AWXML;

import java.util.Vector;

public class Level extends BaseObject
{
    Level()
    {
    }

    public Level(Dimension dimension)
    {
        super(dimension);
    }

    String getOwnerList()
    {
        return "Levels";
    }

    /** The attribute projections of the level. */
    public Vector getAttributes()
    {
        return list("AttributeProjections");
    }

    public AttributeProjection createAttributeProjection()
    {
        return (AttributeProjection) add("AttributeProjections", new AttributeProjection(this));
    }

    public void removeAttributeProjection(AttributeProjection projection)
    {
        getAttributes().remove(projection);
    }

    public Vector getSourceMapGroup()
    {
        return list("SourceMapGroups");
    }

    public DimensionMapGroup createSourceDimensionMapGroup()
    {
        return (DimensionMapGroup) add("SourceMapGroups", new DimensionMapGroup(this));
    }
}
