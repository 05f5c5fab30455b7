/* Stand-in for the maker's workspace metadata API (not available): an attribute of a dimension. */
package oracle.AWXML;

/**
 * Keeps an attribute's classification, data type (TEXT when unset) and two flags (false when
 * unset) as property strings.
 */
public class Attribute extends BaseObject
{
    Attribute()
    {
    }

    public Attribute(Dimension dimension)
    {
        super(dimension);
    }

    String getOwnerList()
    {
        return "Attributes";
    }

    /** USER, MEMBER_LONG_DESCRIPTION, MEMBER_SHORT_DESCRIPTION, TIME_SPAN, END_DATE ... */
    public String getClassification()
    {
        return value("Classification", null);
    }

    public void setClassification(String classification)
    {
        prop("Classification", classification);
    }

    public String getDataType()
    {
        return value("DataType", "TEXT");
    }

    public void setDataType(String dataType)
    {
        prop("DataType", dataType);
    }

    public boolean isMultiLingual()
    {
        return bool("IsMultiLingual", false);
    }

    public void setIsMultiLingual(boolean multiLingual)
    {
        flag("IsMultiLingual", multiLingual);
    }

    public boolean isDefaultOrder()
    {
        return bool("IsDefaultOrder", false);
    }

    public void setIsDefaultOrder(boolean defaultOrder)
    {
        flag("IsDefaultOrder", defaultOrder);
    }
}
