/* Stand-in for the maker's workspace metadata API (not available): an index on an attribute. */
package oracle.AWXML;

public class Index extends BaseObject
{
    Index()
    {
    }

    Index(Dimension dimension)
    {
        super(dimension);
    }

    String getOwnerList()
    {
        return "Indexes";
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
}
