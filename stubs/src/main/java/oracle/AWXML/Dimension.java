/* Stand-in for the maker's workspace metadata API (not available): a dimension of the workspace's
   model, with its levels, hierarchies, attributes, calculated members, models, indexes and
   source mappings. */
package oracle.AWXML;

import java.util.Vector;

public class Dimension extends BaseObject
{
    Dimension()
    {
    }

    public Dimension(AW aw)
    {
        super(aw);
    }

    String getOwnerList()
    {
        return "Dimensions";
    }

    public boolean isTime()
    {
        return bool("IsTime", false);
    }

    public void setIsTime(boolean time)
    {
        flag("IsTime", time);
    }

    /** True when the source keys are unique across levels (members are the keys themselves). */
    public boolean isNativeKeyUnique()
    {
        return bool("IsNativeKeyUnique", false);
    }

    public void setIsNativeKeyUnique(boolean unique)
    {
        flag("IsNativeKeyUnique", unique);
    }

    public boolean getUseNativeKey()
    {
        return isNativeKeyUnique();
    }

    public Vector getLevels()
    {
        return list("Levels");
    }

    public Vector getHierarchies()
    {
        return list("Hierarchies");
    }

    public Vector getAttributes()
    {
        return list("Attributes");
    }

    public Vector getCalculatedMembers()
    {
        return list("CalculatedMembers");
    }

    public Vector getModels()
    {
        return list("Models");
    }

    public Vector getIndexes()
    {
        return list("Indexes");
    }

    public Vector getSourceMapGroup()
    {
        return list("SourceMapGroups");
    }

    public void addLevel(Level level)
    {
        add("Levels", level);
    }

    public void addHierarchy(Hierarchy hierarchy)
    {
        add("Hierarchies", hierarchy);
    }

    public Hierarchy FindHierarchy(String name)
    {
        return (Hierarchy) find(getHierarchies(), name);
    }

    public Level FindLevel(String name)
    {
        return (Level) find(getLevels(), name);
    }

    public Attribute createAttribute()
    {
        return (Attribute) add("Attributes", new Attribute(this));
    }

    public Index createIndex()
    {
        return (Index) add("Indexes", new Index(this));
    }

    public AttributeProjection createAttributeProjection()
    {
        return (AttributeProjection) add("AttributeProjections", new AttributeProjection(this));
    }

    public void removeAttributeProjection(AttributeProjection projection)
    {
        list("AttributeProjections").remove(projection);
    }

    public DimensionMapGroup createSourceDimensionMapGroup()
    {
        return (DimensionMapGroup) add("SourceMapGroups", new DimensionMapGroup(this));
    }

    /** Reads the dimension's definition from its workspace unless it was read already. */
    public void readAWDefinitions(AWConnection conn, boolean all)
    {
        if (!DataRead())
            AWStore.reread(conn, this);
    }
}
