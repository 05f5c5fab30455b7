/* Stand-in for the maker's workspace metadata API (not available): an extension the workspace
   records for one of its objects (by the object's id). */
package oracle.AWXML;

public class ExtendedProperty extends BaseObject
{
    ExtendedProperty()
    {
    }

    ExtendedProperty(AW aw)
    {
        super(aw);
    }

    String getOwnerList()
    {
        return "ExtendedProperties";
    }

    public String getExtensionName()
    {
        return value("ExtensionName", "");
    }

    void setExtensionName(String name)
    {
        prop("ExtensionName", name);
    }

    public String getReferencedObjectId()
    {
        return value("ReferencedObjectId", "");
    }

    void setReferencedObjectId(String id)
    {
        prop("ReferencedObjectId", id);
    }
}
