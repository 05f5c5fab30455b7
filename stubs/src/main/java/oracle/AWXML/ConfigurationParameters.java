/* Stand-in for the maker's workspace metadata API (not available): an aggregation argument made
   of parameters. */
package oracle.AWXML;

import java.util.Vector;

public class ConfigurationParameters extends AggregationArgument
{
    ConfigurationParameters()
    {
    }

    ConfigurationParameters(BaseObject owner)
    {
        super(owner);
    }

    public Vector getParameters()
    {
        return list("Parameters");
    }

    public Parameter createParameter()
    {
        return (Parameter) add("Parameters", new Parameter(this));
    }
}
