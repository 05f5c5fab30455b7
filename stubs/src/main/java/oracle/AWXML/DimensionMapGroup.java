/* Stand-in for the maker's workspace metadata API (not available): the source mappings of a
   dimension, level, hierarchy or hierarchy level from one table: the member key column, the
   parent key column and the attribute columns. */
package oracle.AWXML;

import java.util.Vector;

public class DimensionMapGroup extends MappingGroup
{
    DimensionMapGroup()
    {
    }

    DimensionMapGroup(BaseObject owner)
    {
        super(owner);
    }

    public DimensionKeySourceExpression CreateKeyMap()
    {
        return (DimensionKeySourceExpression) replaceSingle("KeyMap", new DimensionKeySourceExpression(this));
    }

    public DimensionKeySourceExpression getKeyMap()
    {
        return (DimensionKeySourceExpression) single("KeyMap");
    }

    public HierarchicalParentSourceExpression CreateParentMap()
    {
        return (HierarchicalParentSourceExpression) replaceSingle("ParentMap", new HierarchicalParentSourceExpression(this));
    }

    public HierarchicalParentSourceExpression getParentMap()
    {
        return (HierarchicalParentSourceExpression) single("ParentMap");
    }

    public AttributeSourceExpression CreateAttributeMap()
    {
        return (AttributeSourceExpression) add("AttributeMaps", new AttributeSourceExpression(this));
    }

    public Vector getAttributeMaps()
    {
        return list("AttributeMaps");
    }
}
