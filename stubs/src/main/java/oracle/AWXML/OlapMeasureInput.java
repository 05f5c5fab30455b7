/* Stand-in for the maker's workspace metadata API (not available): an input of an OLAP measure,
   a referred object or a value, by keyword. */
package oracle.AWXML;

public class OlapMeasureInput extends BaseObject
{
    OlapMeasureInput()
    {
    }

    public OlapMeasureInput(OlapMeasure measure)
    {
        super(measure);
    }

    String getOwnerList()
    {
        return "OlapMeasureInputs";
    }

    public String getKeyWord()
    {
        return value("KeyWord", null);
    }

    public void setKeyWord(String keyWord)
    {
        prop("KeyWord", keyWord);
    }

    public String getScalarValue()
    {
        return value("ScalarValue", null);
    }

    public void setScalarValue(String value)
    {
        prop("ScalarValue", value);
    }

    public BaseObject getReferencedObj()
    {
        return ref("ReferencedObj");
    }

    public void setReferencedObj(BaseObject object)
    {
        ref("ReferencedObj", object);
    }
}
