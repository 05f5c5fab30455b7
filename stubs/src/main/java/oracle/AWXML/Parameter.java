/* Stand-in for the maker's workspace metadata API (not available): a keyword and value of a solve
   specification (e.g. WEIGHTBY and the weighting measure's id). */
package oracle.AWXML;

public class Parameter extends BaseObject
{
    Parameter()
    {
    }

    Parameter(BaseObject owner)
    {
        super(owner);
    }

    public String getKeyWord()
    {
        return value("KeyWord", null);
    }

    public void setKeyWord(String keyWord)
    {
        prop("KeyWord", keyWord);
    }

    public String getValue()
    {
        return value("Value", null);
    }

    public void setValue(String value)
    {
        prop("Value", value);
    }
}
