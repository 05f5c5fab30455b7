/* Stand-in for the maker's workspace metadata API (not available): a model's use of a calculated
   member. */
package oracle.AWXML;

public class CalculatedMemberRef extends BaseObject
{
    CalculatedMemberRef()
    {
    }

    CalculatedMemberRef(Model model)
    {
        super(model);
    }

    String getOwnerList()
    {
        return "CalculatedMemberRefs";
    }

    public CalculatedMember getCalculatedMember()
    {
        return (CalculatedMember) ref("CalculatedMember");
    }

    public void setCalculatedMember(CalculatedMember member)
    {
        ref("CalculatedMember", member);
        if (getName() == null && member != null)
            setName(member.getName());
    }
}
