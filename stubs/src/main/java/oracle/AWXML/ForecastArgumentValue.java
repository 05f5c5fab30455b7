/* Stand-in for the maker's workspace metadata API (not available): the value of a forecast
   argument, under the argument's keyword. */
package oracle.AWXML;

public class ForecastArgumentValue extends BaseObject
{
    ForecastArgumentValue()
    {
    }

    ForecastArgumentValue(ForecastArgument argument)
    {
        super(argument);
    }

    public String getKeyWord()
    {
        return getOwner() instanceof ForecastArgument ? ((ForecastArgument) getOwner()).getForecastKeyWord() : null;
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
