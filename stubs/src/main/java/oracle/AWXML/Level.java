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

    /** Deletes the level; the hierarchies of its dimension lose their association with it. */
    public void Delete(AWConnection conn)
    {
        if (getOwner() instanceof Dimension)
        {
            for (Object h : ((Dimension) getOwner()).getHierarchies())
            {
                for (Object a : ((Hierarchy) h).getHierarchyLevels())
                {
                    if (((HierarchyLevelAssociation) a).getLevel() == this)
                        ((BaseObject) a).m_deleted = true;
                }
            }
        }
        super.Delete(conn);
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
