/* Stand-in for the maker's workspace metadata API (not available): the argument of an
   allocation specification, made of parameters. */
package oracle.AWXML;

import java.util.Vector;

public class AllocationArgument extends BaseObject
{
    AllocationArgument()
    {
    }

    AllocationArgument(BaseObject owner)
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
