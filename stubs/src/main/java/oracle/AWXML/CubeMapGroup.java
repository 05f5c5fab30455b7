/* Stand-in for the maker's workspace metadata API (not available): the source mappings of a cube
   from one fact table: key columns of its dimensions and the measure columns. */
package oracle.AWXML;

import java.util.Vector;

public class CubeMapGroup extends MappingGroup
{
    CubeMapGroup()
    {
    }

    CubeMapGroup(Cube cube)
    {
        super(cube);
    }

    public CubeDimensionSourceExpression CreateKeyMap()
    {
        return (CubeDimensionSourceExpression) add("KeyMaps", new CubeDimensionSourceExpression(this));
    }

    public Vector getKeyMaps()
    {
        return list("KeyMaps");
    }

    public void removeKeyMap(CubeDimensionSourceExpression map)
    {
        getKeyMaps().remove(map);
    }

    /** Makes a measure mapping. */
    public MeasureSourceExpression CreateAttributeMap()
    {
        return (MeasureSourceExpression) add("MeasureMaps", new MeasureSourceExpression(this));
    }

    public Vector getMeasureMaps()
    {
        return list("MeasureMaps");
    }
}
