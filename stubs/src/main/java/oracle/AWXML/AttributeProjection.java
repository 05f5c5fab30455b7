/* Stand-in for the maker's workspace metadata API (not available): an attribute of a dimension
   projected on a dimension, level, hierarchy or hierarchy level (named after the attribute). */
package oracle.AWXML;

public class AttributeProjection extends BaseObject
{
    AttributeProjection()
    {
    }

    AttributeProjection(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "AttributeProjections";
    }

    public Attribute getAttribute()
    {
        return (Attribute) ref("Attribute");
    }

    public void setAttribute(Attribute attribute)
    {
        ref("Attribute", attribute);
        if (getName() == null && attribute != null)
            setName(attribute.getName());
    }

    /** The hierarchy it is projected on (directly or through a hierarchy level), or null. */
    public Hierarchy getHierarchy()
    {
        BaseObject owner = getOwner();
        if (owner instanceof HierarchyLevelAssociation)
            owner = owner.getOwner();
        return owner instanceof Hierarchy ? (Hierarchy) owner : null;
    }

    /** The level it is projected on (directly or through a hierarchy level), or null. */
    public Level getLevel()
    {
        BaseObject owner = getOwner();
        if (owner instanceof HierarchyLevelAssociation)
            return ((HierarchyLevelAssociation) owner).getLevel();
        return owner instanceof Level ? (Level) owner : null;
    }
}
