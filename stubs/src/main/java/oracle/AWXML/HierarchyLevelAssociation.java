/* Stand-in for the maker's workspace metadata API (not available): a level in a hierarchy, named
   after its level, with the attributes projected there and its source mappings. */
package oracle.AWXML;

import java.util.Vector;

public class HierarchyLevelAssociation extends BaseObject
{
    HierarchyLevelAssociation()
    {
    }

    public HierarchyLevelAssociation(Hierarchy hierarchy)
    {
        super(hierarchy);
    }

    String getOwnerList()
    {
        return "HierarchyLevels";
    }

    public Level getLevel()
    {
        return (Level) ref("Level");
    }

    public void setLevel(Level level)
    {
        ref("Level", level);
        setName(level == null ? null : level.getName());
    }

    public String getName()
    {
        Level level = getLevel();
        return level != null ? level.getName() : super.getName();
    }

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

    public void removeSourceMappingGroup(DimensionMapGroup group)
    {
        getSourceMapGroup().remove(group);
    }
}
