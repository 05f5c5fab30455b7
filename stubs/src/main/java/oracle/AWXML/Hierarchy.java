/* Stand-in for the maker's workspace metadata API (not available): a hierarchy of a dimension,
   level based (its levels from top to bottom) or value based. */
package oracle.AWXML;

import java.util.Vector;

public class Hierarchy extends BaseObject
{
    Hierarchy()
    {
    }

    public Hierarchy(Dimension dimension)
    {
        super(dimension);
    }

    String getOwnerList()
    {
        return "Hierarchies";
    }

    /** The hierarchy's levels, from the top down. */
    public Vector getHierarchyLevels()
    {
        return list("HierarchyLevels");
    }

    public HierarchyLevelAssociation createHierarchyLevelAssociation()
    {
        return (HierarchyLevelAssociation) add("HierarchyLevels", new HierarchyLevelAssociation(this));
    }

    public void addHierarchyLevelAssociation(HierarchyLevelAssociation association)
    {
        add("HierarchyLevels", association);
    }

    public void removeHierarchyLevelAssociation(HierarchyLevelAssociation association)
    {
        getHierarchyLevels().remove(association);
    }

    public boolean getIsDefault()
    {
        return bool("IsDefault", false);
    }

    public void setIsDefault(boolean isDefault)
    {
        flag("IsDefault", isDefault);
    }

    public void setIsDefault(Boolean isDefault)
    {
        flag("IsDefault", isDefault != null && isDefault.booleanValue());
    }

    /** LEVEL or VALUE. */
    public String getType()
    {
        return value("Type", "LEVEL");
    }

    public void setType(String type)
    {
        prop("Type", type);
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
}
