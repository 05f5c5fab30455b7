/* Stand-in for the maker's workspace metadata API (not available): a calculated member kept in
   the dimension, computed on the fly or stored. */
package oracle.AWXML;

public class PermanentCalculatedMember extends CalculatedMember
{
    PermanentCalculatedMember()
    {
    }

    public PermanentCalculatedMember(Dimension dimension)
    {
        super(dimension);
    }

    public String getStorageType()
    {
        return value("StorageType", "DYNAMIC");
    }

    public void setStorageType(String type)
    {
        prop("StorageType", type);
    }
}
