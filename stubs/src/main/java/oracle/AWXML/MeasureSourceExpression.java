/* Stand-in for the maker's workspace metadata API (not available): the fact column of a measure. */
package oracle.AWXML;

public class MeasureSourceExpression extends ExternalSourceExpression
{
    MeasureSourceExpression()
    {
    }

    MeasureSourceExpression(CubeMapGroup group)
    {
        super(group);
    }

    public BaseObject getTargetObject()
    {
        return ref("Target");
    }

    public void setTargetObject(Measure measure)
    {
        ref("Target", measure);
    }
}
