/* Stand-in for the maker's workspace metadata API (not available): one argument of a forecast. */
package oracle.AWXML;

public class ForecastArgument extends BaseObject
{
    ForecastArgument()
    {
    }

    ForecastArgument(ForecastDefinition definition)
    {
        super(definition);
    }

    String getOwnerList()
    {
        return "ForecastArguments";
    }

    public String getForecastKeyWord()
    {
        return value("ForecastKeyWord", null);
    }

    public void setForecastKeyWord(String keyWord)
    {
        prop("ForecastKeyWord", keyWord);
    }

    public ForecastArgumentValue createForecastAgrumentValue()
    {
        return (ForecastArgumentValue) replaceSingle("Value", new ForecastArgumentValue(this));
    }

    public ForecastArgumentValue getForecastArgumentValue()
    {
        return (ForecastArgumentValue) single("Value");
    }
}
