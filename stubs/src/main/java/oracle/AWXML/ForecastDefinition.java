/* Stand-in for the maker's workspace metadata API (not available): how a cube's values are
   forecast along its time dimension (arguments such as METHOD, HISTPERIODS, NUMFORECASTPERIODS). */
package oracle.AWXML;

import java.util.Vector;

public class ForecastDefinition extends BaseObject
{
    ForecastDefinition()
    {
    }

    ForecastDefinition(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "SolveDefinitions";
    }

    public Vector getForecastArguments()
    {
        return list("ForecastArguments");
    }

    public ForecastArgument createForecastArgument()
    {
        return (ForecastArgument) add("ForecastArguments", new ForecastArgument(this));
    }

    public void setTimeDimension(Dimension dimension)
    {
        ref("TimeDimension", dimension);
    }
}
