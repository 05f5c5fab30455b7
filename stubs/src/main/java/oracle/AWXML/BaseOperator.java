/* Stand-in for the maker's workspace metadata API (not available): the operator of a solve
   specification (SUM, AVERAGE, MAX, MIN, FIRST, LAST, NOAGG, the weighted ones ...). */
package oracle.AWXML;

public class BaseOperator extends BaseObject
{
    BaseOperator()
    {
    }

    BaseOperator(BaseObject owner)
    {
        super(owner);
    }

    public String getOpcode()
    {
        return value("Opcode", null);
    }

    public void setOpcode(String opcode)
    {
        prop("Opcode", opcode);
    }
}
