/* Stand-in for the maker's workspace metadata API (not available): a calculated member of a
   dimension. */
package oracle.AWXML;

public class CalculatedMember extends BaseObject
{
    CalculatedMember()
    {
    }

    CalculatedMember(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "CalculatedMembers";
    }

    public String getExpressionText()
    {
        return value("ExpressionText", "");
    }

    public void setExpressionText(String text)
    {
        prop("ExpressionText", text);
    }
}
