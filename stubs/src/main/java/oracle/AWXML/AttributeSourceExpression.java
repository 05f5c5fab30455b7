/* Stand-in for the maker's workspace metadata API (not available): the mapping of an attribute
   projection (in one language, or all) from source columns. */
package oracle.AWXML;

public class AttributeSourceExpression extends ExternalSourceExpression
{
    AttributeSourceExpression()
    {
    }

    AttributeSourceExpression(BaseObject owner)
    {
        super(owner);
    }

    public Attribute getBaseAttribute()
    {
        return (Attribute) ref("BaseAttribute");
    }

    public void setBaseAttribute(Attribute attribute)
    {
        ref("BaseAttribute", attribute);
    }

    public BaseObject getTargetObject()
    {
        return ref("Target");
    }

    public void setTargetObject(AttributeProjection projection)
    {
        ref("Target", projection);
    }

    public String getLanguage()
    {
        return value("Language", null);
    }

    public void setLanguage(String language)
    {
        prop("Language", language);
    }

    /** The level of the mapped object (a level, or the level of a hierarchy level), or null. */
    public Level getLevel()
    {
        BaseObject mapped = getOwner() == null ? null : getOwner().getOwner();
        if (mapped instanceof HierarchyLevelAssociation)
            return ((HierarchyLevelAssociation) mapped).getLevel();
        return mapped instanceof Level ? (Level) mapped : null;
    }

    /** The hierarchy of the mapped object (a hierarchy, or that of a hierarchy level), or null. */
    public Hierarchy getHierarchy()
    {
        BaseObject mapped = getOwner() == null ? null : getOwner().getOwner();
        if (mapped instanceof HierarchyLevelAssociation)
            mapped = mapped.getOwner();
        return mapped instanceof Hierarchy ? (Hierarchy) mapped : null;
    }
}
