/* Stand-in for the maker's workspace metadata API (not available): a stored measure of a cube
   (its id is CUBE.MEASURE). */
package oracle.AWXML;

import java.util.Vector;

public class Measure extends BaseObject
{
    Measure()
    {
    }

    public Measure(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "Measures";
    }

    public String getDataType()
    {
        return value("DataType", "DECIMAL");
    }

    public void setDataType(String dataType)
    {
        prop("DataType", dataType);
    }

    /** The measure's own solve definition (an aggregation definition of its cube), or null. */
    public BaseObject getSolveDefinition()
    {
        return ref("SolveDefinition");
    }

    public void setSolveDefinition(AggregationDefinition definition)
    {
        ref("SolveDefinition", definition);
    }

    public void setAutoSolve(String autoSolve)
    {
        prop("AutoSolve", autoSolve);
    }

    /** The dimensions of the measure: those of its cube. */
    public Vector getCubeDimRef()
    {
        return getOwner() instanceof Cube ? ((Cube) getOwner()).getCubeDimRefs() : new Vector();
    }
}
