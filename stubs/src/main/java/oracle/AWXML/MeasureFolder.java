/* Stand-in for the maker's workspace metadata API (not available): a folder that groups measures
   of the workspace's cubes. */
package oracle.AWXML;

import java.util.Vector;

public class MeasureFolder extends BaseObject
{
    MeasureFolder()
    {
    }

    public MeasureFolder(AW aw)
    {
        super(aw);
    }

    String getOwnerList()
    {
        return "MeasureFolders";
    }

    public Vector getMeasures()
    {
        return refs("Measures");
    }

    public void addMeasure(Measure measure)
    {
        if (!getMeasures().contains(measure))
            getMeasures().add(measure);
    }
}
