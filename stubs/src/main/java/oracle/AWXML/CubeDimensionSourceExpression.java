/* Stand-in for the maker's workspace metadata API (not available): the key column of a cube's
   fact table for one dimension, with the levels its values belong to. */
package oracle.AWXML;

import java.util.Vector;

public class CubeDimensionSourceExpression extends ExternalSourceExpression
{
    CubeDimensionSourceExpression()
    {
    }

    CubeDimensionSourceExpression(CubeMapGroup group)
    {
        super(group);
    }

    public void setTargetObject(Dimension dimension)
    {
        ref("Target", dimension);
    }

    public Dimension getDimension()
    {
        BaseObject d = ref("Dimension");
        return (Dimension) (d != null ? d : ref("Target"));
    }

    public void setDimension(Dimension dimension)
    {
        ref("Dimension", dimension);
    }

    public Vector getLevels()
    {
        return refs("Levels");
    }

    public void addLevel(Level level)
    {
        if (!getLevels().contains(level))
            getLevels().add(level);
    }
}
