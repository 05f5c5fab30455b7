/* Stand-in for the maker's workspace metadata API (not available): a group of source mappings
   from one source table to an object of the model. */
package oracle.AWXML;

public class MappingGroup extends BaseObject
{
    MappingGroup()
    {
    }

    MappingGroup(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "SourceMapGroups";
    }
}
